/*
 * Loads an AdMob native ad into nativeAd and shows it in the request's view. Show builds the view
 * with nativeAdView, and destroy only drops the reference after the base teardown.
 */
package admob

import app.mediation.admob.loadAdMobNative
import app.mediation.admob.nativeAdView
import com.google.android.gms.ads.nativead.NativeAd
import core.NativeAdBase
import io.weldero.mobile.ads.base.AdRequest
import model.AdConfig

/**
 * An AdMob native ad in the request's view.
 */
class AdMobNativeAdHost(
    unit: String,
    adKey: String,
    app: String,
    timeDelay: Long,
    loadTimeout: Long,
    expireTime: Long,
    private val extraArguments: AdConfig?
) : NativeAdBase(unit, adKey, app, timeDelay, loadTimeout, expireTime) {
    private var nativeAd: NativeAd? = null

    /**
     * onAd stores the ad before loadAdMobNative reports loaded, so nativeAd is already set once
     * the host counts as loaded.
     */
    override fun load(request: AdRequest, isToShow: Boolean) =
        loadAdMobNative(request, isToShow, extraArguments) { nativeAd = it }

    override fun show(request: AdRequest) = showLoaded(request, nativeAd) { showInline(request, nativeAdView(request, it)) }

    override fun destroy() {
        super.destroy()
        nativeAd = null
    }
}
