/*
 * Loads an AppLovin MAX banner for the request's view, or hands a request tagged Full to a
 * separate full-screen host built from the same settings. The loaded view is kept in adView. show
 * puts it into request.view through showLoaded and showInline, which check that it is loaded,
 * start the unit's frequency cap and report the show. destroy clears the base state before it
 * releases the MAX view.
 */
package app.mediation.applovin

import applovin.AppLovinFullScreenBannerHost
import com.applovin.mediation.ads.MaxAdView
import core.AdController
import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.base.BannerAdRequest
import io.weldero.mobile.ads.base.BannerBaseAd
import model.AdConfig
import util.AdRequestUtils

/**
 * An AppLovin MAX banner in the request's view, bid on through Prebid mediation; a Full banner is
 * loaded and shown full screen by AppLovinFullScreenBannerHost.
 */
class AppLovinBannerHost(
    unit: String,
    adKey: String,
    app: String,
    timeDelay: Long,
    loadTimeout: Long,
    expireTime: Long,
    private val extraArguments: AdConfig?
) : BannerBaseAd(unit, adKey, app, timeDelay, loadTimeout, expireTime) {
    @JvmField
    val adController = AdController(adKey, extraArguments)
    @JvmField
    var adView: MaxAdView? = null

    override fun fullScreenHost() =
        AppLovinFullScreenBannerHost(id, getAdCode(), appKeyId, timeDelay, timeoutMillis, expireTime, extraArguments)

    override fun load(request: AdRequest, isToShow: Boolean) {
        val tag = AdRequestUtils.getAdTag(request)
        // A Full tag returns here, so this host neither prepares a view nor sets adView for that
        // request.
        if (tag == BannerAdRequest.AdTag.Full) return loadFullScreen(request, isToShow)
        request.view?.let { prepareView(request.context, it, appKeyId, getAdCode(), tag) }
        loadMaxBanner(request, isToShow, extraArguments) { view ->
            adView = view
            AppLovinBannerMediation(this, view)
        }
    }

    override fun show(request: AdRequest) = showLoaded(request, adView) { showInline(request, it) }

    override fun destroy() {
        super.destroy()
        adView?.destroy()
        adView = null
    }
}
