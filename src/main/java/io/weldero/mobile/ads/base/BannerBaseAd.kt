package io.weldero.mobile.ads.base

import android.content.Context
import android.view.ViewGroup
import core.AdsGlobals
import util.Logger

/**
 * The base of banner hosts.
 */
abstract class BannerBaseAd(
    id: String,
    adCode: String,
    appKeyId: String,
    timeDelay: Long,
    loadTimeout: Long,
    expireTime: Long
) : AdsGlobals(id, adCode, appKeyId, timeDelay, loadTimeout, expireTime) {

    /**
     * A Full banner is loaded for a full-screen show rather than into the request's view.
     */
    open fun loadFullScreen(request: AdRequest) {
        TODO("Prebid helper: load for a full-screen show")
    }

    companion object {
        /**
         * Empties the container and gives it the banner height of the tag while the ad loads.
         */
        @JvmStatic
        fun prepareView(context: Context, container: ViewGroup, appKeyId: String, adCode: String, adTag: BannerAdRequest.AdTag) {
            val heightDp = when (adTag) {
                BannerAdRequest.AdTag.MRec, BannerAdRequest.AdTag.Big -> 250
                BannerAdRequest.AdTag.Medium -> 100
                else -> 50
            }
            container.removeAllViews()
            container.minimumHeight = (heightDp * context.resources.displayMetrics.density).toInt()
            Logger.log("banner $appKeyId/$adCode prepared for $adTag")
        }
    }
}
