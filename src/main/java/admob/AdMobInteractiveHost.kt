package admob

import app.mediation.admob.AdMobInterstitialHost

/**
 * An Interactive AdMob unit: shown as an AdMob interstitial, without a Prebid bid.
 */
class AdMobInteractiveHost(
    unit: String,
    adKey: String,
    app: String,
    timeDelay: Long,
    loadTimeout: Long,
    expireTime: Long
) : AdMobInterstitialHost(unit, adKey, app, timeDelay, loadTimeout, expireTime, null)
