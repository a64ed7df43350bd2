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
     * The host a Full banner is loaded and shown through, or null where the network has none.
     */
    protected open fun fullScreenHost(): AdsGlobals? = null

    /**
     * A Full banner is loaded for a full-screen show rather than into the request's view: the
     * full-screen host loads it and reports to this host's loader, which keeps it for the show; a
     * load for showing shows it at once.
     */
    open fun loadFullScreen(request: AdRequest, isToShow: Boolean = false) {
        val host = fullScreenHost() ?: return onLoadFailed(request)
        host.reportListener = reportListener
        host.evdaDorLoader = evdaDorLoader
        host.load(request, isToShow)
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
