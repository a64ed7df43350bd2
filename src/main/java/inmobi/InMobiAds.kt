package inmobi

import core.PlainAdHost
import core.PlainAdHost.Format
import evdador.AdNetwork

/*
 * The InMobi hosts: each loads and shows one ad of its unit through PlainAdHost.
 */

/** An InMobi native ad shown full screen in an interstitial slot. */
class InMobiNativeFullScreenAd(unit: String, adKey: String, app: String, timeDelay: Long, loadTimeout: Long, expireTime: Long) :
    PlainAdHost(unit, adKey, app, timeDelay, loadTimeout, expireTime, AdNetwork.InMobi, Format.NativeFullScreen)

/** An InMobi banner shown full screen in an interstitial slot. */
class InMobiFullScreenBannerAd(unit: String, adKey: String, app: String, timeDelay: Long, loadTimeout: Long, expireTime: Long) :
    PlainAdHost(unit, adKey, app, timeDelay, loadTimeout, expireTime, AdNetwork.InMobi, Format.BannerFullScreen)

/** An InMobi interstitial. */
class InMobiInterstitialAd(unit: String, adKey: String, app: String, timeDelay: Long, loadTimeout: Long, expireTime: Long) :
    PlainAdHost(unit, adKey, app, timeDelay, loadTimeout, expireTime, AdNetwork.InMobi, Format.Interstitial)

/** An InMobi rewarded ad. */
class InMobiRewardedAd(unit: String, adKey: String, app: String, timeDelay: Long, loadTimeout: Long, expireTime: Long) :
    PlainAdHost(unit, adKey, app, timeDelay, loadTimeout, expireTime, AdNetwork.InMobi, Format.Rewarded)

/** An InMobi native ad, shown in the request's view. */
class InMobiNativeAd(unit: String, adKey: String, app: String, timeDelay: Long, loadTimeout: Long, expireTime: Long) :
    PlainAdHost(unit, adKey, app, timeDelay, loadTimeout, expireTime, AdNetwork.InMobi, Format.Native)

/** An InMobi banner, shown in the request's view. */
class InMobiBannerAd(unit: String, adKey: String, app: String, timeDelay: Long, loadTimeout: Long, expireTime: Long) :
    PlainAdHost(unit, adKey, app, timeDelay, loadTimeout, expireTime, AdNetwork.InMobi, Format.Banner)
