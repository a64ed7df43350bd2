package ogury

import core.PlainAdHost
import core.PlainAdHost.Format
import evdador.AdNetwork

/**
 * An Ogury interstitial, loaded and shown through PlainAdHost: the only Ogury format EvdaDorLoader routes.
 */
class OguryInterstitialAd(unit: String, adKey: String, app: String, timeDelay: Long, loadTimeout: Long, expireTime: Long) :
    PlainAdHost(unit, adKey, app, timeDelay, loadTimeout, expireTime, AdNetwork.OguryBid, Format.Interstitial)
