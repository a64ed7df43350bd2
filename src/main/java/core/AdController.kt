package core

import model.AdConfig
import org.prebid.mobile.eventhandlers.AdEvent
import org.prebid.mobile.rendering.bidding.data.bid.BidResponse

/**
 * Keeps a Prebid host's winning bid and what it earns once the ad server picks it.
 */
open class AdController(id: String, @JvmField val adConfig: AdConfig?) {
    @JvmField
    var bidResponse: BidResponse? = null
    @JvmField
    var earningEnabled = false
    @JvmField
    var earningValue = 0.0
    val adCode: String = id

    fun updateBidResponse(response: BidResponse?) {
        bidResponse = response
    }

    /**
     * A loaded or received ad-server event makes the winning bid's price (CPM) an earning.
     */
    fun handleEvent(event: AdEvent) {
        val price = bidResponse?.winningBid?.price ?: return
        if (event == AdEvent.LOADED || event == AdEvent.APP_EVENT_RECEIVED) {
            earningEnabled = true
            earningValue = price / 1000.0
        }
    }

    open fun isNoRefresh(): Boolean = false

    fun clear() {
        bidResponse = null
        earningEnabled = false
        earningValue = 0.0
    }
}
