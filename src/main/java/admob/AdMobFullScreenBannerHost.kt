package admob

import app.mediation.admob.AdMobBannerMediationB
import app.mediation.admob.AdMobInterstitialListener
import app.mediation.admob.loadAdMobBanner
import com.google.android.gms.ads.AdView
import core.AdController
import core.AdsGlobals
import io.weldero.mobile.ads.base.AdRequest
import model.AdConfig

/**
 * An AdMob banner shown on a screen of its own (an Interstitial slot served by a Banner unit); the
 * banner is paused while that screen is up.
 */
class AdMobFullScreenBannerHost(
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
    var adView: AdView? = null

    override fun load(request: AdRequest, isToShow: Boolean) =
        loadAdMobBanner(request, isToShow, extraArguments) { extras, view ->
            adView = view
            AdMobBannerMediationB(extras, this, view)
        }

    override fun show(request: AdRequest) = showLoaded(request, adView) {
        showFullScreen(request, it, AdMobInterstitialListener(this, request, request.context))
    }

    override fun destroy() {
        super.destroy()
        adView?.destroy()
        adView = null
    }
}
