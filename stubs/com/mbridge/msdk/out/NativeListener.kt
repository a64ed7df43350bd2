// Stand-in for the Mintegral SDK's NativeListener: the callbacks of a native load.
package com.mbridge.msdk.out

class NativeListener {
    interface NativeAdListener {
        fun onAdLoaded(campaigns: List<Campaign>, template: Int)
        fun onAdLoadError(message: String)
        fun onAdClick(campaign: Campaign)
        fun onLoggingImpression(adSourceType: Int)
    }
}
