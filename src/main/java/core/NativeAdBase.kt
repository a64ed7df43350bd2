package core

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup

/**
 * The base of inline native hosts: a loading placeholder while the ad loads, and a listener told
 * whether a next ad is loading after a show.
 */
abstract class NativeAdBase(
    id: String,
    adCode: String,
    appKeyId: String,
    timeDelay: Long,
    loadTimeout: Long,
    expireTime: Long
) : AdsGlobals(id, adCode, appKeyId, timeDelay, loadTimeout, expireTime) {
    var eventListener: ResultListener? = null

    /**
     * Fills the container with a placeholder layout; -1 leaves the tint or background as it is.
     */
    fun showShimmer(context: Context, container: ViewGroup, layoutRes: Int, tint: Int, bgRes: Int) {
        val shimmer = LayoutInflater.from(context).inflate(layoutRes, container, false)
        if (tint != -1) shimmer.backgroundTintList = ColorStateList.valueOf(tint)
        if (bgRes != -1) shimmer.setBackgroundResource(bgRes)
        container.removeAllViews()
        container.addView(shimmer)
    }

    fun interface ResultListener {
        fun onResult(ad: NativeAdBase?, loadingNext: Boolean)
    }
}
