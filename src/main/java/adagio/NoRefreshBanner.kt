package adagio

import app.ads.prebid.PrebidBannerAd
import evdador.AdagioOptions

/**
 * NoRefreshBanner - Adagio banner: a Prebid banner that is never refreshed and carries the Adagio
 * options as its impression's ORTB config.
 */
class NoRefreshBanner(
    unit: String,
    adKey: String,
    app: String,
    timeDelay: Long,
    loadTimeout: Long,
    expireTime: Long,
    private val options: AdagioOptions?
) : PrebidBannerAd(unit, adKey, app, timeDelay, loadTimeout, expireTime) {

    override fun getOrtbConfig(): String? = options?.ortbConfig
}
