package adagio

import app.ads.prebid.PrebidInterstitialAd

/**
 * AdagioInterstitialAd - Adagio interstitial: a Prebid interstitial whose ad unit and controller
 * are never refreshed.
 */
class AdagioInterstitialAd(
    id: String,
    adCode: String,
    appKeyId: String,
    timeDelay: Long,
    loadTimeout: Long,
    expireTime: Long
) : PrebidInterstitialAd(id, adCode, appKeyId, timeDelay, loadTimeout, expireTime)
