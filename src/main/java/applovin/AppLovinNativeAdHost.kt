/*
 * Loads an AppLovin MAX native ad, keeping its view from loadMaxNative's callback, and shows it
 * inline: showInline empties request.view, adds the view and reports the show. destroy lets the
 * base empty that container, then drops the reference.
 */
package applovin

import app.mediation.applovin.loadMaxNative
import com.applovin.mediation.nativeAds.MaxNativeAdView
import core.NativeAdBase
import io.weldero.mobile.ads.base.AdRequest
import model.AdConfig

/**
 * An AppLovin MAX native ad in the request's view.
 */
class AppLovinNativeAdHost(
    unit: String,
    adKey: String,
    app: String,
    timeDelay: Long,
    loadTimeout: Long,
    expireTime: Long,
    private val extraArguments: AdConfig?
) : NativeAdBase(unit, adKey, app, timeDelay, loadTimeout, expireTime) {
    private var nativeView: MaxNativeAdView? = null

    override fun load(request: AdRequest, isToShow: Boolean) =
        loadMaxNative(request, isToShow, extraArguments) { nativeView = it }

    override fun show(request: AdRequest) = showLoaded(request, nativeView) { showInline(request, it) }

    override fun destroy() {
        super.destroy()
        nativeView = null
    }
}
