package mintegral

import util.AdRequestUtils

/**
 * A Mintegral rewarded unit, loaded and shown through the interstitial handler: the SDK reports no
 * reward that the request's listeners could take.
 */
class MintegralRewardedAd(
    id: String,
    adCode: String,
    appKeyId: String,
    timeDelay: Long,
    loadTimeout: Long,
    expireTime: Long
) : MintegralInterstitialAd(id, adCode, appKeyId, timeDelay, loadTimeout, expireTime) {

    override val adName: String
        get() = AdRequestUtils.adName("MintegralRewarded")
}
