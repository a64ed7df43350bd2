// Stand-in for the Mintegral SDK's interstitial listener: load and show callbacks of an
// MBNewInterstitialHandler.
package com.mbridge.msdk.newinterstitial.out

interface NewInterstitialListener {
    fun onLoadSuccess()
    fun onLoadFailed(message: String)
    fun onAdShow()
    fun onAdClicked()
    fun onAdClose()
    fun onShowFail(message: String)
}
