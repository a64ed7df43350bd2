// Stand-in for AppLovin MAX's interstitial: loads a placeholder for a non-empty unit and shows it
// over the given activity.
package com.applovin.mediation.ads

import android.app.Activity
import android.content.Context
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxPlaceholders

class MaxInterstitialAd(override val adUnitId: String, context: Context) : MaxAd {
    private var listener: MaxAdListener? = null
    private val extras = HashMap<String, Any?>()

    fun setListener(listener: MaxAdListener?) {
        this.listener = listener
    }

    fun setLocalExtraParameter(key: String, value: Any?) {
        extras[key] = value
    }

    fun loadAd() =
        MaxPlaceholders.fill(adUnitId, { listener?.onAdLoaded(this) }, { listener?.onAdLoadFailed(adUnitId, it) })

    fun showAd(activity: Activity) = MaxPlaceholders.present(activity, this, "AppLovin interstitial ad") { listener }

    fun destroy() {
        listener = null
    }
}
