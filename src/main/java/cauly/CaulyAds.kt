package cauly

import core.PlainAdHost
import core.PlainAdHost.Format
import evdador.AdNetwork

/*
 * The Cauly hosts: each loads and shows one ad of its unit through PlainAdHost.
 * A loaded ad is reused for cacheTime at most.
 */

/** A Cauly native ad shown full screen in an interstitial slot. */
class CaulyNativeFullScreenAd(unit: String, adKey: String, app: String, timeDelay: Long, loadTimeout: Long, expireTime: Long, cacheTime: Long) :
    PlainAdHost(unit, adKey, app, timeDelay, loadTimeout, expireTime, AdNetwork.Cauly, Format.NativeFullScreen, cacheTime = cacheTime)

/** A Cauly banner shown full screen in an interstitial slot. */
class CaulyFullScreenBannerAd(unit: String, adKey: String, app: String, timeDelay: Long, loadTimeout: Long, expireTime: Long, cacheTime: Long) :
    PlainAdHost(unit, adKey, app, timeDelay, loadTimeout, expireTime, AdNetwork.Cauly, Format.BannerFullScreen, cacheTime = cacheTime)

/** A Cauly interstitial. */
class CaulyInterstitialAd(unit: String, adKey: String, app: String, timeDelay: Long, loadTimeout: Long, expireTime: Long, cacheTime: Long) :
    PlainAdHost(unit, adKey, app, timeDelay, loadTimeout, expireTime, AdNetwork.Cauly, Format.Interstitial, cacheTime = cacheTime)

/** A Cauly rewarded ad. */
class CaulyRewardedAd(unit: String, adKey: String, app: String, timeDelay: Long, loadTimeout: Long, expireTime: Long, cacheTime: Long) :
    PlainAdHost(unit, adKey, app, timeDelay, loadTimeout, expireTime, AdNetwork.Cauly, Format.Rewarded, cacheTime = cacheTime)

/** A Cauly native ad, shown in the request's view. */
class CaulyNativeAd(unit: String, adKey: String, app: String, timeDelay: Long, loadTimeout: Long, expireTime: Long, cacheTime: Long) :
    PlainAdHost(unit, adKey, app, timeDelay, loadTimeout, expireTime, AdNetwork.Cauly, Format.Native, cacheTime = cacheTime)

/** A Cauly banner, shown in the request's view. */
class CaulyBannerAd(unit: String, adKey: String, app: String, timeDelay: Long, loadTimeout: Long, expireTime: Long, cacheTime: Long) :
    PlainAdHost(unit, adKey, app, timeDelay, loadTimeout, expireTime, AdNetwork.Cauly, Format.Banner, cacheTime = cacheTime)
