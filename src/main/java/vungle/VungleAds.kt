package vungle

import core.PlainAdHost
import core.PlainAdHost.Format
import evdador.AdNetwork

/*
 * The Vungle hosts: each loads and shows one ad of its unit through PlainAdHost.
 */

/** A Vungle native ad shown full screen in an interstitial slot. */
class VungleNativeFullScreenAd(unit: String, adKey: String, app: String, timeDelay: Long, loadTimeout: Long, expireTime: Long) :
    PlainAdHost(unit, adKey, app, timeDelay, loadTimeout, expireTime, AdNetwork.Vungle, Format.NativeFullScreen)

/** A Vungle banner shown full screen in an interstitial slot. */
class VungleFullScreenBannerAd(unit: String, adKey: String, app: String, timeDelay: Long, loadTimeout: Long, expireTime: Long) :
    PlainAdHost(unit, adKey, app, timeDelay, loadTimeout, expireTime, AdNetwork.Vungle, Format.BannerFullScreen)

/** A Vungle interstitial. */
class VungleInterstitialAd(unit: String, adKey: String, app: String, timeDelay: Long, loadTimeout: Long, expireTime: Long) :
    PlainAdHost(unit, adKey, app, timeDelay, loadTimeout, expireTime, AdNetwork.Vungle, Format.Interstitial)

/** A Vungle rewarded ad. */
class VungleRewardedAd(unit: String, adKey: String, app: String, timeDelay: Long, loadTimeout: Long, expireTime: Long) :
    PlainAdHost(unit, adKey, app, timeDelay, loadTimeout, expireTime, AdNetwork.Vungle, Format.Rewarded)

/** A Vungle native ad, shown in the request's view. */
class VungleNativeAd(unit: String, adKey: String, app: String, timeDelay: Long, loadTimeout: Long, expireTime: Long) :
    PlainAdHost(unit, adKey, app, timeDelay, loadTimeout, expireTime, AdNetwork.Vungle, Format.Native)

/** A Vungle banner, shown in the request's view. */
class VungleBannerAd(unit: String, adKey: String, app: String, timeDelay: Long, loadTimeout: Long, expireTime: Long) :
    PlainAdHost(unit, adKey, app, timeDelay, loadTimeout, expireTime, AdNetwork.Vungle, Format.Banner)
