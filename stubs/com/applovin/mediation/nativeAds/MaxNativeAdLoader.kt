// Stand-in for AppLovin MAX's native ad loader, listener and view: a loaded placeholder native ad
// comes as a ready view that reports clicks on it.
package com.applovin.mediation.nativeAds

import android.content.Context
import android.widget.FrameLayout
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxPlaceholders

class MaxNativeAdView(context: Context) : FrameLayout(context)

abstract class MaxNativeAdListener {
    open fun onNativeAdLoaded(view: MaxNativeAdView?, ad: MaxAd) {}
    open fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {}
    open fun onNativeAdClicked(ad: MaxAd) {}
}

class MaxNativeAdLoader(override val adUnitId: String, private val context: Context) : MaxAd {
    private var listener: MaxNativeAdListener? = null

    fun setNativeAdListener(listener: MaxNativeAdListener?) {
        this.listener = listener
    }

    fun loadAd() = MaxPlaceholders.fill(adUnitId, {
        val view = MaxNativeAdView(context)
        view.addView(MaxPlaceholders.creative(context, "AppLovin native ad") { listener?.onNativeAdClicked(this) })
        listener?.onNativeAdLoaded(view, this)
    }, { listener?.onNativeAdLoadFailed(adUnitId, it) })
}
