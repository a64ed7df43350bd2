package app.mediation.applovin

import android.app.Activity
import app.mediation.canShowAd
import app.mediation.fetchMediationBid
import app.mediation.loadThrough
import app.mediation.unitId
import com.applovin.mediation.ads.MaxInterstitialAd
import core.AdController
import core.AdsGlobals
import evdador.AdNetwork
import io.weldero.mobile.ads.base.AdRequest
import model.AdConfig

/**
 * An AppLovin MAX interstitial, bid on through Prebid mediation and shown by the SDK over the
 * request's activity.
 */
open class AppLovinInterstitialHost(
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
    var interstitialAd: MaxInterstitialAd? = null

    override fun load(request: AdRequest, isToShow: Boolean) = loadThrough(AdNetwork.AppLovin, request, isToShow) {
        val ad = MaxInterstitialAd(extraArguments.unitId(getAdCode()), request.context)
        ad.setListener(maxListener(request, isToShow))
        interstitialAd = ad
        val utils = AppLovinInterstitialMediation(this, ad)
        fetchMediationBid(request.context, extraArguments, utils::setResponseToLocalExtras, utils::handleKeywordsUpdate, fullScreen = true) {
            ad.loadAd()
        }
    }

    /**
     * The SDK shows the ad over an activity, so the request's context must be one.
     */
    override fun show(request: AdRequest) {
        val ad = interstitialAd
        val activity = request.context as? Activity
        if (!canShowAd(request, ad != null && activity != null)) return
        ad!!.setListener(maxListener(request, false))
        ad.showAd(activity!!)
    }

    override fun destroy() {
        super.destroy()
        interstitialAd?.destroy()
        interstitialAd = null
    }
}
