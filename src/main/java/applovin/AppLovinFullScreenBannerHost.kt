/*
 * Loads an AppLovin MAX banner into adView and shows it on a screen of its own. show, through
 * showLoaded, moves the view out of any parent, wraps it in a new FrameLayout and launches it with
 * FullScreenLauncher. An AppLovinInterstitialListener hears that screen's events. destroy clears
 * the base state, then releases the view.
 */
package applovin

import app.mediation.applovin.AppLovinBannerMediationB
import app.mediation.applovin.AppLovinInterstitialListener
import app.mediation.applovin.loadMaxBanner
import com.applovin.mediation.ads.MaxAdView
import core.AdController
import core.AdsGlobals
import io.weldero.mobile.ads.base.AdRequest
import model.AdConfig

/**
 * An AppLovin MAX banner shown on a screen of its own (an Interstitial slot served by a Banner unit).
 */
class AppLovinFullScreenBannerHost(
    unit: String,
    adKey: String,
    app: String,
    timeDelay: Long,
    loadTimeout: Long,
    expireTime: Long,
    private val extraArguments: AdConfig?
) : AdsGlobals(unit, adKey, app, timeDelay, loadTimeout, expireTime) {
    @JvmField
    val adController = AdController(adKey, extraArguments)
    @JvmField
    var adView: MaxAdView? = null

    override fun load(request: AdRequest, isToShow: Boolean) =
        loadMaxBanner(request, isToShow, extraArguments) { view ->
            adView = view
            AppLovinBannerMediationB(this, view)
        }

    /**
     * Nothing is shown, and an error is reported, when adView is null or the load has expired.
     */
    override fun show(request: AdRequest) = showLoaded(request, adView) {
        showFullScreen(request, it, AppLovinInterstitialListener(this, request, request.context))
    }

    override fun destroy() {
        super.destroy()
        adView?.destroy()
        adView = null
    }
}
