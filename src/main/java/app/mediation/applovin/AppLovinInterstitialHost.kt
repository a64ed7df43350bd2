/*
 * Loads and shows an AppLovin MAX interstitial. load goes through loadThrough, which answers from
 * the frequency cap or from a ready ad. Otherwise, once the AppLovin SDK has started, it runs the
 * load timeout and then the block. The block builds the ad, stores it and asks for a mediation
 * bid, with loadAd passed as the last lambda. show reuses the stored ad over the request's
 * activity, and destroy releases it.
 */
package app.mediation.applovin

import app.mediation.fetchMediationBid
import app.mediation.showOverActivity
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
        // The ad is stored before the bid is fetched, so destroy can release it even if its load
        // never ends.
        interstitialAd = ad
        val utils = AppLovinInterstitialMediation(this, ad)
        fetchMediationBid(request.context, extraArguments, utils::setResponseToLocalExtras, utils::handleKeywordsUpdate, fullScreen = true) {
            ad.loadAd()
        }
    }

    override fun show(request: AdRequest) = showOverActivity(request, interstitialAd) { ad, activity ->
        ad.setListener(maxListener(request, false))
        ad.showAd(activity)
    }

    override fun destroy() {
        super.destroy()
        interstitialAd?.destroy()
        interstitialAd = null
    }
}
