package mintegral

import util.AdRequestUtils

/**
 * A Mintegral interactive unit: a full-screen ad loaded and shown through the interstitial handler.
 */
class MintegralInteractiveAd(
    id: String,
    adCode: String,
    appKeyId: String,
    timeDelay: Long,
    loadTimeout: Long,
    expireTime: Long
) : MintegralInterstitialAd(id, adCode, appKeyId, timeDelay, loadTimeout, expireTime) {

    override val adName: String
        get() = AdRequestUtils.adName("MintegralInteractive")
}
