// Stand-in for AppLovin MAX's ad, error and listener types (com.applovin.mediation), and the
// stand-in's own placeholder ads: a unit loads a placeholder unless its id is empty; answers come
// on the main thread.
package com.applovin.mediation

import android.content.Context
import android.graphics.Color
import com.applovin.mediation.nativeAds.MaxNativeAd
import placeholder.Placeholder

interface MaxAd {
    val adUnitId: String
    val nativeAd: MaxNativeAd? get() = null
}

class MaxError

interface MaxAdListener {
    fun onAdLoaded(ad: MaxAd)
    fun onAdLoadFailed(adUnitId: String, error: MaxError)
    fun onAdDisplayed(ad: MaxAd)
    fun onAdHidden(ad: MaxAd)
    fun onAdClicked(ad: MaxAd)
}

/**
 * The stand-in's own placeholder ads (not an SDK API).
 */
internal object MaxPlaceholders {
    fun fill(unitId: String, loaded: () -> Unit, failed: (MaxError) -> Unit) =
        Placeholder.post { if (unitId.isEmpty()) failed(MaxError()) else loaded() }

    fun creative(context: Context, label: String, onClick: () -> Unit) = Placeholder.creative(context, label, Color.rgb(0x1B, 0x6F, 0xB5), onClick)
}
