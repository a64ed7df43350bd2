package pangle

import core.PlainAdHost
import core.PlainAdHost.Format
import evdador.AdNetwork

/*
 * The Pangle hosts: each loads and shows one ad of its unit through PlainAdHost.
 */

/** A Pangle native ad shown full screen in an interstitial slot. */
class PangleNativeFullScreenAd(unit: String, adKey: String, app: String, timeDelay: Long, loadTimeout: Long, expireTime: Long) :
    PlainAdHost(unit, adKey, app, timeDelay, loadTimeout, expireTime, AdNetwork.Pangle, Format.NativeFullScreen)

/** A Pangle banner shown full screen in an interstitial slot. */
class PangleFullScreenBannerAd(unit: String, adKey: String, app: String, timeDelay: Long, loadTimeout: Long, expireTime: Long) :
    PlainAdHost(unit, adKey, app, timeDelay, loadTimeout, expireTime, AdNetwork.Pangle, Format.BannerFullScreen)

/** A Pangle interstitial. */
class PangleInterstitialAd(unit: String, adKey: String, app: String, timeDelay: Long, loadTimeout: Long, expireTime: Long) :
    PlainAdHost(unit, adKey, app, timeDelay, loadTimeout, expireTime, AdNetwork.Pangle, Format.Interstitial)

/** A Pangle rewarded ad. */
class PangleRewardedAd(unit: String, adKey: String, app: String, timeDelay: Long, loadTimeout: Long, expireTime: Long) :
    PlainAdHost(unit, adKey, app, timeDelay, loadTimeout, expireTime, AdNetwork.Pangle, Format.Rewarded)

/** A Pangle native ad, shown in the request's view. */
class PangleNativeAd(unit: String, adKey: String, app: String, timeDelay: Long, loadTimeout: Long, expireTime: Long) :
    PlainAdHost(unit, adKey, app, timeDelay, loadTimeout, expireTime, AdNetwork.Pangle, Format.Native)

/** A Pangle interactive (playable) ad. */
class PangleInteractiveAd(unit: String, adKey: String, app: String, timeDelay: Long, loadTimeout: Long, expireTime: Long) :
    PlainAdHost(unit, adKey, app, timeDelay, loadTimeout, expireTime, AdNetwork.Pangle, Format.Interactive)

/** A Pangle banner, shown in the request's view. */
class PangleBannerAd(unit: String, adKey: String, app: String, timeDelay: Long, loadTimeout: Long, expireTime: Long) :
    PlainAdHost(unit, adKey, app, timeDelay, loadTimeout, expireTime, AdNetwork.Pangle, Format.Banner)
