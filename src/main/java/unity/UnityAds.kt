package unity

import core.PlainAdHost
import core.PlainAdHost.Format
import evdador.AdNetwork

/*
 * The Unity Ads hosts: each loads and shows one ad of its unit through PlainAdHost.
 * A loaded ad is reused for cacheTime at most.
 */

/** A Unity Ads native ad shown full screen in an interstitial slot. */
class UnityNativeFullScreenAd(unit: String, adKey: String, app: String, timeDelay: Long, loadTimeout: Long, expireTime: Long, cacheTime: Long) :
    PlainAdHost(unit, adKey, app, timeDelay, loadTimeout, expireTime, AdNetwork.UnityAd, Format.NativeFullScreen, cacheTime = cacheTime)

/** A Unity Ads banner shown full screen in an interstitial slot. */
class UnityFullScreenBannerAd(unit: String, adKey: String, app: String, timeDelay: Long, loadTimeout: Long, expireTime: Long, cacheTime: Long) :
    PlainAdHost(unit, adKey, app, timeDelay, loadTimeout, expireTime, AdNetwork.UnityAd, Format.BannerFullScreen, cacheTime = cacheTime)

/** A Unity Ads interstitial. */
class UnityInterstitialAd(unit: String, adKey: String, app: String, timeDelay: Long, loadTimeout: Long, expireTime: Long, cacheTime: Long) :
    PlainAdHost(unit, adKey, app, timeDelay, loadTimeout, expireTime, AdNetwork.UnityAd, Format.Interstitial, cacheTime = cacheTime)

/** A Unity Ads rewarded ad. */
class UnityRewardedAd(unit: String, adKey: String, app: String, timeDelay: Long, loadTimeout: Long, expireTime: Long, cacheTime: Long) :
    PlainAdHost(unit, adKey, app, timeDelay, loadTimeout, expireTime, AdNetwork.UnityAd, Format.Rewarded, cacheTime = cacheTime)

/** A Unity Ads native ad, shown in the request's view. */
class UnityNativeAd(unit: String, adKey: String, app: String, timeDelay: Long, loadTimeout: Long, expireTime: Long, cacheTime: Long) :
    PlainAdHost(unit, adKey, app, timeDelay, loadTimeout, expireTime, AdNetwork.UnityAd, Format.Native, cacheTime = cacheTime)

/** A Unity Ads banner, shown in the request's view. */
class UnityBannerAd(unit: String, adKey: String, app: String, timeDelay: Long, loadTimeout: Long, expireTime: Long, cacheTime: Long) :
    PlainAdHost(unit, adKey, app, timeDelay, loadTimeout, expireTime, AdNetwork.UnityAd, Format.Banner, cacheTime = cacheTime)
