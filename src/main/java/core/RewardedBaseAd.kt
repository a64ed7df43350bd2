package core

/**
 * The base of rewarded hosts.
 */
abstract class RewardedBaseAd(
    id: String,
    adCode: String,
    appKeyId: String,
    timeDelay: Long,
    loadTimeout: Long,
    expireTime: Long
) : AdsGlobals(id, adCode, appKeyId, timeDelay, loadTimeout, expireTime)
