// Stand-in for the Mintegral SDK's banner listener: load and click callbacks of an MBBannerView.
package com.mbridge.msdk.out

interface BannerAdListener {
    fun onLoadSuccess()
    fun onLoadFailed(message: String)
    fun onClick()
}
