package applovin

import app.mediation.applovin.AppLovinInterstitialHost

/**
 * An Interactive AppLovin unit: shown as a MAX interstitial, without a Prebid bid.
 */
class AppLovinInteractiveHost(
    unit: String,
    adKey: String,
    app: String,
    timeDelay: Long,
    loadTimeout: Long,
    expireTime: Long
) : AppLovinInterstitialHost(unit, adKey, app, timeDelay, loadTimeout, expireTime, null)
