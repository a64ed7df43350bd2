package ogury

import core.PlainAdHost
import core.PlainAdHost.Format
import evdador.AdNetwork

/*
 * The Ogury hosts: each loads and shows one ad of its unit through PlainAdHost.
 */

/** A Ogury interstitial. */
class OguryInterstitialAd(unit: String, adKey: String, app: String, timeDelay: Long, loadTimeout: Long, expireTime: Long) :
    PlainAdHost(unit, adKey, app, timeDelay, loadTimeout, expireTime, AdNetwork.OguryBid, Format.Interstitial)
