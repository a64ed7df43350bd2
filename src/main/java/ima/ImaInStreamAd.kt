package ima

import core.PlainAdHost
import core.PlainAdHost.Format
import evdador.AdNetwork

/**
 * An in-stream video ad played in the request's view, through PlainAdHost; the unit is placementId
 * when it is set. IMA units arrive through the Facebook and Amazon size-type routing.
 */
class ImaInStreamAd(unit: String, adKey: String, app: String, timeDelay: Long, loadTimeout: Long, expireTime: Long, placementId: String?) :
    PlainAdHost(unit, adKey, app, timeDelay, loadTimeout, expireTime, AdNetwork.Amazon, Format.InStream, placement = placementId)
