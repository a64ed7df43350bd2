package mobvista

import core.PlainAdHost
import core.PlainAdHost.Format
import evdador.AdNetwork

/*
 * The Mobvista hosts: each loads and shows one ad of its unit through PlainAdHost.
 */

/** A Mobvista native ad shown full screen in an interstitial slot. */
class MobvistaNativeFullScreenAd(unit: String, adKey: String, app: String, timeDelay: Long, loadTimeout: Long, expireTime: Long) :
    PlainAdHost(unit, adKey, app, timeDelay, loadTimeout, expireTime, AdNetwork.Mobvista, Format.NativeFullScreen)

/** A Mobvista banner shown full screen in an interstitial slot. */
class MobvistaFullScreenBannerAd(unit: String, adKey: String, app: String, timeDelay: Long, loadTimeout: Long, expireTime: Long) :
    PlainAdHost(unit, adKey, app, timeDelay, loadTimeout, expireTime, AdNetwork.Mobvista, Format.BannerFullScreen)

/** A Mobvista interstitial. */
class MobvistaInterstitialAd(unit: String, adKey: String, app: String, timeDelay: Long, loadTimeout: Long, expireTime: Long) :
    PlainAdHost(unit, adKey, app, timeDelay, loadTimeout, expireTime, AdNetwork.Mobvista, Format.Interstitial)

/** A Mobvista rewarded ad. */
class MobvistaRewardedAd(unit: String, adKey: String, app: String, timeDelay: Long, loadTimeout: Long, expireTime: Long) :
    PlainAdHost(unit, adKey, app, timeDelay, loadTimeout, expireTime, AdNetwork.Mobvista, Format.Rewarded)

/** A Mobvista native ad, shown in the request's view. */
class MobvistaNativeAd(unit: String, adKey: String, app: String, timeDelay: Long, loadTimeout: Long, expireTime: Long) :
    PlainAdHost(unit, adKey, app, timeDelay, loadTimeout, expireTime, AdNetwork.Mobvista, Format.Native)

/** A Mobvista interactive (playable) ad. */
class MobvistaInteractiveAd(unit: String, adKey: String, app: String, timeDelay: Long, loadTimeout: Long, expireTime: Long) :
    PlainAdHost(unit, adKey, app, timeDelay, loadTimeout, expireTime, AdNetwork.Mobvista, Format.Interactive)

/** A Mobvista banner, shown in the request's view. */
class MobvistaBannerAd(unit: String, adKey: String, app: String, timeDelay: Long, loadTimeout: Long, expireTime: Long) :
    PlainAdHost(unit, adKey, app, timeDelay, loadTimeout, expireTime, AdNetwork.Mobvista, Format.Banner)
