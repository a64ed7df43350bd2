package amazon

import core.PlainAdHost
import core.PlainAdHost.Format
import evdador.AdNetwork

/*
 * The Amazon hosts: each loads and shows one ad through PlainAdHost; the unit is placementId when
 * it is set, the partner unit's code otherwise.
 */

/** An Amazon full-screen ad; it is given neither a load timeout nor an expiry. */
class AmazonFullScreenAd(unit: String, adKey: String, app: String, timeDelay: Long, placementId: String?) :
    PlainAdHost(unit, adKey, app, timeDelay, 0L, 0L, AdNetwork.Amazon, Format.Interstitial, placement = placementId)

/** An Amazon banner or native ad, shown in the request's view. */
class AmazonInlineAd(unit: String, adKey: String, app: String, timeDelay: Long, loadTimeout: Long, expireTime: Long, placementId: String?) :
    PlainAdHost(unit, adKey, app, timeDelay, loadTimeout, expireTime, AdNetwork.Amazon, Format.Banner, placement = placementId)
