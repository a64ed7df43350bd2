// Not a Prebid Mobile API: what the stand-ins for Prebid's AdMob and MAX mediation utils share. Each
// puts a bid response and its keywords in the local extras of its ad, through put.
package org.prebid.mobile

import org.prebid.mobile.rendering.bidding.data.bid.BidResponse

abstract class MediationUtils internal constructor(private val put: (String, String?) -> Unit) {
    open fun setResponseToLocalExtras(response: BidResponse?) = put("bid_response", response?.responseJson)

    open fun handleKeywordsUpdate(keywords: HashMap<String, String>?) {
        keywords?.forEach(put)
    }
}
