// Stand-in for Google Mobile Ads' native ad and its view: the assets of a placeholder native ad; the
// view it is set on reports clicks on it.
package com.google.android.gms.ads.nativead

import android.content.Context
import android.widget.FrameLayout

class NativeAd internal constructor(
    val headline: String,
    val body: String,
    val callToAction: String,
    internal val onClick: () -> Unit
) {
    fun interface OnNativeAdLoadedListener {
        fun onNativeAdLoaded(ad: NativeAd)
    }
}

class NativeAdView(context: Context) : FrameLayout(context) {
    fun setNativeAd(ad: NativeAd) = setOnClickListener { ad.onClick() }
}
