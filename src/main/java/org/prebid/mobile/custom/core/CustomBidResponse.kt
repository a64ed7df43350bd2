/*
 * Chooses the winning bid. When the loader is enabled, it is the first bid of the first seatbid,
 * or null if either list is missing or empty. Otherwise the base class makes the choice.
 */
package org.prebid.mobile.custom.core

import org.prebid.mobile.configuration.AdUnitConfiguration
import org.prebid.mobile.rendering.bidding.data.bid.Bid
import org.prebid.mobile.rendering.bidding.data.bid.BidResponse

class CustomBidResponse(
    string: String?,
    configuration: AdUnitConfiguration?,
    private val wrapper: CustomBidLoaderWrapper
) : BidResponse(string, configuration) {
    override fun getWinningBid(): Bid? {
        return if (wrapper.loader.isEnabled()) {
            if (seatbids == null || seatbids.isEmpty() || seatbids[0].bids.isNullOrEmpty()) {
                null
            } else {
                seatbids[0].bids[0]
            }
        } else {
            super.getWinningBid()
        }
    }


}
