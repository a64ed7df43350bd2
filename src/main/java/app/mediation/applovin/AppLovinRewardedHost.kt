/*
 * Loads and shows an AppLovin MAX rewarded ad the same way as the interstitial host. loadThrough
 * gates the load by the frequency cap, a ready ad and the SDK start. The block builds and stores
 * the MaxRewardedAd and hands loadAd to fetchMediationBid. show swaps in a listener built with
 * isToShow false before showAd, and destroy clears the base state and releases the ad.
 */
package app.mediation.applovin

import app.mediation.fetchMediationBid
import app.mediation.showOverActivity
import app.mediation.unitId
import com.applovin.mediation.ads.MaxRewardedAd
import core.AdController
import core.RewardedBaseAd
import evdador.AdNetwork
import io.weldero.mobile.ads.base.AdRequest
import model.AdConfig

/**
 * An AppLovin MAX rewarded ad, bid on through Prebid mediation and shown by the SDK over the
 * request's activity.
 */
class AppLovinRewardedHost(
    unit: String,
    adKey: String,
    app: String,
    timeDelay: Long,
    loadTimeout: Long,
    expireTime: Long,
    private val extraArguments: AdConfig?
) : RewardedBaseAd(unit, adKey, app, timeDelay, loadTimeout, expireTime) {
    @JvmField
    val adController = AdController(adKey, extraArguments)
    private var rewardedAd: MaxRewardedAd? = null

    override fun load(request: AdRequest, isToShow: Boolean) = loadThrough(AdNetwork.AppLovin, request, isToShow) {
        val ad = MaxRewardedAd(extraArguments.unitId(getAdCode()), request.context)
        ad.setListener(maxListener(request, isToShow))
        rewardedAd = ad
        val utils = AppLovinRewardedMediation(this, ad)
        // Unlike the interstitial host, this call passes two positional true flags rather than the
        // named fullScreen one.
        fetchMediationBid(request.context, extraArguments, utils::setResponseToLocalExtras, utils::handleKeywordsUpdate, true, true) {
            ad.loadAd()
        }
    }

    override fun show(request: AdRequest) = showOverActivity(request, rewardedAd) { ad, activity ->
        ad.setListener(maxListener(request, false))
        ad.showAd(activity)
    }

    override fun destroy() {
        super.destroy()
        rewardedAd?.destroy()
        rewardedAd = null
    }
}
