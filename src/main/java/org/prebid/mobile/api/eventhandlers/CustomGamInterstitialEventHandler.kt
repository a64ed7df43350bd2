package org.prebid.mobile.api.eventhandlers

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.AdValue
import org.prebid.mobile.api.exceptions.AdException
import org.prebid.mobile.eventhandlers.AdEvent
import org.prebid.mobile.rendering.bidding.data.bid.Bid

/**
 * The ad-server step of a full-screen unit: the GAM unit loads (LOADED) unless its id is empty, and
 * a bid carrying hb_pb matches the Prebid line item (APP_EVENT_RECEIVED), so the unit renders it.
 * h hears the paid value, i the clicks.
 */
open class CustomGamInterstitialEventHandler(val activity: Activity, private val gamAdUnitId: String) {
    @JvmField
    var h: ((AdValue) -> Unit)? = null

    @JvmField
    var i: AdClickListener? = null

    private val main = Handler(Looper.getMainLooper())
    private var bid: Bid? = null
    private var result: ((AdException?) -> Unit)? = null

    internal fun requestAdWithBid(bid: Bid?, result: (AdException?) -> Unit) {
        this.bid = bid
        this.result = result
        main.post {
            if (gamAdUnitId.isEmpty()) {
                onEvent(AdEvent.FAILED)
            } else {
                onEvent(AdEvent.LOADED)
                if (bid?.targeting?.containsKey("hb_pb") == true) onEvent(AdEvent.APP_EVENT_RECEIVED)
                else finish(AdException("No Prebid line item matched on $gamAdUnitId"))
            }
        }
    }

    open fun onEvent(adEvent: AdEvent) {
        when (adEvent) {
            AdEvent.APP_EVENT_RECEIVED -> {
                bid?.let { h?.invoke(AdValue(Math.round(it.price * 1000), "USD")) }
                finish(null)
            }
            AdEvent.FAILED -> finish(AdException("Ad Manager: no ad for an empty unit"))
            AdEvent.CLICKED -> i?.a()
            AdEvent.LOADED -> {}
        }
    }

    internal fun destroy() {
        main.removeCallbacksAndMessages(null)
        result = null
    }

    private fun finish(error: AdException?) {
        val done = result ?: return
        result = null
        done(error)
    }
}
