package app.mediation.applovin

import com.applovin.mediation.nativeAds.MaxNativeAdView
import core.AdsGlobals
import io.weldero.mobile.ads.base.AdRequest
import model.AdConfig

/**
 * An AppLovin MAX native ad shown on a screen of its own (an Interstitial slot served by a Native
 * unit).
 */
class AppLovinNativeHost(
    unit: String,
    adKey: String,
    app: String,
    timeDelay: Long,
    loadTimeout: Long,
    expireTime: Long,
    private val extraArguments: AdConfig?
) : AdsGlobals(unit, adKey, app, timeDelay, loadTimeout, expireTime) {
    private var nativeView: MaxNativeAdView? = null

    override fun load(request: AdRequest, isToShow: Boolean) =
        loadMaxNative(request, isToShow, extraArguments) { nativeView = it }

    override fun show(request: AdRequest) = showLoaded(request, nativeView) {
        showFullScreen(request, it, AppLovinRewardedListener(this, request, request.context))
    }

    override fun destroy() {
        super.destroy()
        nativeView = null
    }
}
