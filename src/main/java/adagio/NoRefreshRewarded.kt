package adagio

import app.ads.prebid.PrebidRewardedAd

/**
 * NoRefreshRewarded - Adagio rewarded ad: a Prebid rewarded ad that is never refreshed.
 */
class NoRefreshRewarded(
    unit: String,
    adKey: String,
    app: String,
    timeDelay: Long,
    loadTimeout: Long,
    expireTime: Long
) : PrebidRewardedAd(unit, adKey, app, timeDelay, loadTimeout, expireTime)
