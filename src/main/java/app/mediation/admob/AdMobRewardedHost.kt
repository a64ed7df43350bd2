/*
 * Loads an AdMob rewarded ad after an optional Prebid mediation bid and shows it over the
 * request's activity. The bid reaches AdMob as extras for the Prebid rewarded adapter, and the
 * loaded ad waits in rewardedAd. The show callback reports shown, closed and clicks to the host.
 */
package app.mediation.admob

import android.os.Bundle
import app.mediation.fetchMediationBid
import app.mediation.showOverActivity
import app.mediation.unitId
import com.google.android.gms.ads.AdRequest as AdMobRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.rewarded.RewardedAd
import core.AdController
import core.RewardedBaseAd
import evdador.AdNetwork
import event.AdEvent2
import io.weldero.mobile.ads.base.AdRequest
import model.AdConfig
import org.prebid.mobile.admob.PrebidRewardedAdapter

/**
 * An AdMob (Adx) rewarded ad, bid on through Prebid mediation and shown by the SDK over the
 * request's activity.
 */
class AdMobRewardedHost(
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
    private var rewardedAd: RewardedAd? = null

    override fun load(request: AdRequest, isToShow: Boolean) = loadThrough(AdNetwork.Adx, request, isToShow) {
        val extras = Bundle()
        val utils = AdMobRewardedMediation(extras, this)
        // The two trues mark the auction unit as full screen and rewarded.
        fetchMediationBid(request.context, extraArguments, utils::setResponseToLocalExtras, utils::handleKeywordsUpdate, true, true) {
            RewardedAd.load(request.context, extraArguments.unitId(getAdCode()),
                AdMobRequest.Builder().addNetworkExtrasBundle(PrebidRewardedAdapter::class.java, extras).build(),
                adMobLoaded(request, isToShow) { rewardedAd = it })
        }
    }

    override fun show(request: AdRequest) = showOverActivity(request, rewardedAd) { ad, activity ->
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdShowedFullScreenContent() {
                onAdShown(request)
                afterAdShown(activity)
            }

            override fun onAdDismissedFullScreenContent() {
                // Dropping the ad on dismissal means showOverActivity refuses to show it again
                // until the next load sets it.
                rewardedAd = null
                onAdClosed(request)
            }

            override fun onAdClicked() = sendEvent(AdEvent2.Click, null)
        }
        ad.show(activity)
    }

    override fun destroy() {
        super.destroy()
        // There is no view to destroy here, so only the reference is dropped.
        rewardedAd = null
    }
}
