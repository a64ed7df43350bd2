// Stand-in for AppLovin MAX's interstitial and rewarded ads: each loads a placeholder for a
// non-empty unit and shows it over the given activity.
package com.applovin.mediation.ads

import android.app.Activity
import android.content.Context
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxPlaceholders
import placeholder.Placeholder

class MaxInterstitialAd(adUnitId: String, context: Context) : FullScreenPlaceholderAd(adUnitId, "AppLovin interstitial ad")

class MaxRewardedAd(adUnitId: String, context: Context) : FullScreenPlaceholderAd(adUnitId, "AppLovin rewarded ad")

/**
 * What the two share (not an SDK API).
 */
abstract class FullScreenPlaceholderAd internal constructor(override val adUnitId: String, private val label: String) : MaxAd {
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

    fun showAd(activity: Activity) = Placeholder.present(activity,
        MaxPlaceholders.creative(activity, label) { listener?.onAdClicked(this) },
        { listener?.onAdDisplayed(this) }, { listener?.onAdHidden(this) })

    fun destroy() {
        listener = null
    }
}
