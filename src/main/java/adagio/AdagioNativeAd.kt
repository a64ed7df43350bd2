package adagio

import app.ads.prebid.PrebidNativeAd

/**
 * AdagioNativeAd - Adagio native ad, loaded and shown as a Prebid native ad.
 */
class AdagioNativeAd(
    id: String,
    adCode: String,
    appKeyId: String,
    timeDelay: Long,
    loadTimeout: Long,
    expireTime: Long
) : PrebidNativeAd(id, adCode, appKeyId, timeDelay, loadTimeout, expireTime)
