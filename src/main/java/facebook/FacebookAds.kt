package facebook

import core.PlainAdHost
import core.PlainAdHost.Format
import evdador.AdConfig
import evdador.AdNetwork

/*
 * The Facebook Audience Network hosts: each loads and shows one ad of its unit through PlainAdHost.
 * The unit is the placement of the partner unit's config when it has one.
 */

/** A Facebook Audience Network interstitial. */
class FacebookInterstitialAd(unit: String, adKey: String, app: String, timeDelay: Long, loadTimeout: Long, expireTime: Long, adConfig: AdConfig?) :
    PlainAdHost(unit, adKey, app, timeDelay, loadTimeout, expireTime, AdNetwork.FacebookAudienceNetwork, Format.Interstitial, placement = adConfig?.partner?.unit?.placementId)

/** A Facebook Audience Network rewarded ad. */
class FacebookRewardedAd(unit: String, adKey: String, app: String, timeDelay: Long, loadTimeout: Long, expireTime: Long, adConfig: AdConfig?) :
    PlainAdHost(unit, adKey, app, timeDelay, loadTimeout, expireTime, AdNetwork.FacebookAudienceNetwork, Format.Rewarded, placement = adConfig?.partner?.unit?.placementId)

/** A Facebook Audience Network native ad, shown in the request's view. */
class FacebookNativeAd(unit: String, adKey: String, app: String, timeDelay: Long, loadTimeout: Long, expireTime: Long, adConfig: AdConfig?) :
    PlainAdHost(unit, adKey, app, timeDelay, loadTimeout, expireTime, AdNetwork.FacebookAudienceNetwork, Format.Native, placement = adConfig?.partner?.unit?.placementId)

/** A Facebook Audience Network interactive (playable) ad. */
class FacebookInteractiveAd(unit: String, adKey: String, app: String, timeDelay: Long, loadTimeout: Long, expireTime: Long, adConfig: AdConfig?) :
    PlainAdHost(unit, adKey, app, timeDelay, loadTimeout, expireTime, AdNetwork.FacebookAudienceNetwork, Format.Interactive, placement = adConfig?.partner?.unit?.placementId)

/** A Facebook Audience Network banner, shown in the request's view. */
class FacebookBannerAd(unit: String, adKey: String, app: String, timeDelay: Long, loadTimeout: Long, expireTime: Long, adConfig: AdConfig?) :
    PlainAdHost(unit, adKey, app, timeDelay, loadTimeout, expireTime, AdNetwork.FacebookAudienceNetwork, Format.Banner, placement = adConfig?.partner?.unit?.placementId)
