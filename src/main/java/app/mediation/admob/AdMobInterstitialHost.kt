/*
 * Loads an AdMob interstitial after an optional Prebid mediation bid and shows it over the
 * request's activity. The bid goes into a Bundle of extras through the mediation utils. The extras
 * travel on the AdMob request for the Prebid adapter, and the loaded ad is kept in interstitialAd
 * for show. A null config, as AdMobInteractiveHost passes, loads with no bid and uses the host's
 * ad code as the unit.
 */
package app.mediation.admob

import android.os.Bundle
import app.mediation.fetchMediationBid
import app.mediation.showOverActivity
import app.mediation.unitId
import com.google.android.gms.ads.AdRequest as AdMobRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import core.AdController
import core.AdsGlobals
import evdador.AdNetwork
import io.weldero.mobile.ads.base.AdRequest
import model.AdConfig
import org.prebid.mobile.admob.PrebidInterstitialAdapter

/**
 * An AdMob (Adx) interstitial, bid on through Prebid mediation and shown by the SDK over the
 * request's activity.
 */
open class AdMobInterstitialHost(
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
    var interstitialAd: InterstitialAd? = null

    override fun load(request: AdRequest, isToShow: Boolean) = loadThrough(AdNetwork.Adx, request, isToShow) {
        val extras = Bundle()
        val utils = AdMobInterstitialMediation(extras, this)
        // fullScreen marks the auction unit as interstitial, and no size is passed.
        fetchMediationBid(request.context, extraArguments, utils::setResponseToLocalExtras, utils::handleKeywordsUpdate, fullScreen = true) {
            InterstitialAd.load(request.context, extraArguments.unitId(getAdCode()),
                AdMobRequest.Builder().addNetworkExtrasBundle(PrebidInterstitialAdapter::class.java, extras).build(),
                adMobLoaded(request, isToShow) { interstitialAd = it })
        }
    }

    override fun show(request: AdRequest) = showOverActivity(request, interstitialAd) { ad, activity ->
        ad.fullScreenContentCallback = AdMobFullScreenCallback(this, request, activity)
        ad.show(activity)
    }

    override fun destroy() {
        super.destroy()
        interstitialAd = null
    }
}
