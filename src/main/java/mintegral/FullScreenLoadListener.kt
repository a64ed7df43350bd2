package mintegral

import io.weldero.mobile.ads.base.AdRequest

/**
 * Keeps the loaded campaign on the full-screen native ad and reports the load.
 */
class FullScreenLoadListener(fullScreenAd: MintegralNativeFullScreenAd, adRequest: AdRequest, isToShow: Boolean) :
    NativeLoadListener(fullScreenAd, adRequest, isToShow, { fullScreenAd.campaign = it })
