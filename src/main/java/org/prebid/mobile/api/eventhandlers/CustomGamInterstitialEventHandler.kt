package org.prebid.mobile.api.eventhandlers

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback
import com.google.android.gms.ads.admanager.AppEventListener
import org.prebid.mobile.api.exceptions.AdException
import org.prebid.mobile.eventhandlers.AdEvent
import org.prebid.mobile.rendering.bidding.data.bid.Bid

/**
 * The ad-server step of a full-screen unit: it asks Ad Manager for the GAM unit with the winning
 * bid's targeting and passes its answer on: LOADED, APP_EVENT_RECEIVED (the Prebid line item won,
 * so the unit renders the bid) or FAILED. paidEventListener hears the paid value, clickListener the clicks.
 */
open class CustomGamInterstitialEventHandler(val activity: Activity, private val gamAdUnitId: String) {
    @JvmField
    var paidEventListener: ((AdValue) -> Unit)? = null

    @JvmField
    var clickListener: AdClickListener? = null

    private val main = Handler(Looper.getMainLooper())
    private var result: ((AdException?) -> Unit)? = null

    internal fun requestAdWithBid(bid: Bid?, result: (AdException?) -> Unit) {
        this.result = result
        val request = AdManagerAdRequest.Builder()
        bid?.targeting?.forEach { (key, value) -> request.addCustomTargeting(key, value) }
        AdManagerInterstitialAd.load(activity, gamAdUnitId, request.build(), object : AdManagerInterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: AdManagerInterstitialAd) {
                ad.onPaidEventListener = OnPaidEventListener { paidEventListener?.invoke(it) }
                ad.appEventListener = AppEventListener { _, _ -> onEvent(AdEvent.APP_EVENT_RECEIVED) }
                onEvent(AdEvent.LOADED)
                // Without the Prebid app event Ad Manager's own ad won, which this unit does not show.
                main.postDelayed({ finish(AdException("No Prebid line item matched on $gamAdUnitId")) }, APP_EVENT_WAIT_MS)
            }

            override fun onAdFailedToLoad(error: LoadAdError) = onEvent(AdEvent.FAILED)
        })
    }

    open fun onEvent(adEvent: AdEvent) {
        when (adEvent) {
            AdEvent.APP_EVENT_RECEIVED -> finish(null)
            AdEvent.FAILED -> finish(AdException("Ad Manager: no ad for $gamAdUnitId"))
            AdEvent.CLICKED -> clickListener?.onAdClicked()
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

    private companion object {
        const val APP_EVENT_WAIT_MS = 600L
    }
}
