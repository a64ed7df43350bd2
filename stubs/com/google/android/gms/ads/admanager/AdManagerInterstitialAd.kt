// Stand-in for Google Mobile Ads' Ad Manager interstitial (com.google.android.gms.ads.admanager):
// the request with custom targeting, the ad, its load callback and app-event listener, as the
// Prebid full-screen units call them. A unit loads unless its id is empty. The Prebid line item
// matches a request whose targeting carries hb_pb: the ad then earns hb_pb (CPM) for one impression
// and sends the Prebid app event. Answers come on the main thread.
package com.google.android.gms.ads.admanager

import android.content.Context
import com.google.android.gms.ads.AdLoadCallback
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.Placeholders

class AdManagerAdRequest private constructor(internal val targeting: Map<String, String>) {
    class Builder {
        private val targeting = HashMap<String, String>()

        fun addCustomTargeting(key: String, value: String) = apply { targeting[key] = value }
        fun build() = AdManagerAdRequest(targeting)
    }
}

fun interface AppEventListener {
    fun onAppEvent(name: String, data: String)
}

abstract class AdManagerInterstitialAdLoadCallback : AdLoadCallback<AdManagerInterstitialAd>()

class AdManagerInterstitialAd private constructor() {
    var appEventListener: AppEventListener? = null
    var onPaidEventListener: OnPaidEventListener? = null

    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdManagerAdRequest, callback: AdManagerInterstitialAdLoadCallback) =
            Placeholders.fill(adUnitId, {
                val ad = AdManagerInterstitialAd()
                callback.onAdLoaded(ad)
                request.targeting["hb_pb"]?.toDoubleOrNull()?.let { price ->
                    ad.onPaidEventListener?.onPaidEvent(AdValue(Math.round(price * 1000), "USD"))
                    ad.appEventListener?.onAppEvent("PrebidAppEvent", "")
                }
            }, callback::onAdFailedToLoad)
    }
}
