// Stand-in for AppLovin MAX's native ad loader, listener, ad and view: a loaded placeholder native
// ad comes as a ready view that reports clicks on it, with its assets for a view the app renders.
package com.applovin.mediation.nativeAds

import android.content.Context
import android.widget.FrameLayout
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxPlaceholders

class MaxNativeAdView(context: Context) : FrameLayout(context)

class MaxNativeAd(val title: String?, val body: String?, val callToAction: String?)

abstract class MaxNativeAdListener {
    open fun onNativeAdLoaded(view: MaxNativeAdView?, ad: MaxAd) {}
    open fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {}
    open fun onNativeAdClicked(ad: MaxAd) {}
}

class MaxNativeAdLoader(override val adUnitId: String, private val context: Context) : MaxAd {
    private var listener: MaxNativeAdListener? = null
    override var nativeAd: MaxNativeAd? = null
        private set

    fun setNativeAdListener(listener: MaxNativeAdListener?) {
        this.listener = listener
    }

    fun loadAd() = MaxPlaceholders.fill(adUnitId, {
        nativeAd = MaxNativeAd("AppLovin native ad", "Placeholder of $adUnitId", "Open")
        val view = MaxNativeAdView(context)
        view.addView(MaxPlaceholders.creative(context, "AppLovin native ad") { listener?.onNativeAdClicked(this) })
        listener?.onNativeAdLoaded(view, this)
    }, { listener?.onNativeAdLoadFailed(adUnitId, it) })

    /**
     * Makes the given view report clicks on the ad.
     */
    fun render(view: MaxNativeAdView, ad: MaxAd): Boolean {
        view.setOnClickListener { listener?.onNativeAdClicked(ad) }
        return true
    }
}
