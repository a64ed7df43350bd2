package app.mediation.admob

import com.google.android.gms.ads.nativead.NativeAd
import core.AdsGlobals
import io.weldero.mobile.ads.base.AdRequest
import model.AdConfig

/**
 * An AdMob native ad shown on a screen of its own (an Interstitial slot served by a Native unit).
 */
class AdMobNativeHost(
    unit: String,
    adKey: String,
    app: String,
    timeDelay: Long,
    loadTimeout: Long,
    expireTime: Long,
    private val extraArguments: AdConfig?
) : AdsGlobals(unit, adKey, app, timeDelay, loadTimeout, expireTime) {
    private var nativeAd: NativeAd? = null

    override fun load(request: AdRequest, isToShow: Boolean) =
        loadAdMobNative(request, isToShow, extraArguments) { nativeAd = it }

    override fun show(request: AdRequest) = showLoaded(request, nativeAd) {
        showFullScreen(request, nativeAdView(request, it), AdMobRewardedListener(this, request, request.context))
    }

    override fun destroy() {
        super.destroy()
        nativeAd = null
    }
}
