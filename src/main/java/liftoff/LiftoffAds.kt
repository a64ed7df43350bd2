package liftoff

import core.PlainAdHost
import core.PlainAdHost.Format
import evdador.AdNetwork

/*
 * The Liftoff hosts: each loads and shows one ad of its unit through PlainAdHost.
 */

/** A Liftoff banner shown full screen in an interstitial slot. */
class LiftoffFullScreenBannerAd(unit: String, adKey: String, app: String, timeDelay: Long, loadTimeout: Long, expireTime: Long) :
    PlainAdHost(unit, adKey, app, timeDelay, loadTimeout, expireTime, AdNetwork.Liftoff, Format.BannerFullScreen)

/** A Liftoff interstitial. */
class LiftoffInterstitialAd(unit: String, adKey: String, app: String, timeDelay: Long, loadTimeout: Long, expireTime: Long) :
    PlainAdHost(unit, adKey, app, timeDelay, loadTimeout, expireTime, AdNetwork.Liftoff, Format.Interstitial)

/** A Liftoff rewarded ad. */
class LiftoffRewardedAd(unit: String, adKey: String, app: String, timeDelay: Long, loadTimeout: Long, expireTime: Long) :
    PlainAdHost(unit, adKey, app, timeDelay, loadTimeout, expireTime, AdNetwork.Liftoff, Format.Rewarded)

/** A Liftoff banner, shown in the request's view. */
class LiftoffBannerAd(unit: String, adKey: String, app: String, timeDelay: Long, loadTimeout: Long, expireTime: Long) :
    PlainAdHost(unit, adKey, app, timeDelay, loadTimeout, expireTime, AdNetwork.Liftoff, Format.Banner)
