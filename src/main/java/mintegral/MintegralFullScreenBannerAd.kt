package mintegral

import android.view.ViewGroup
import android.widget.FrameLayout
import io.weldero.mobile.ads.base.AdRequest
import util.AdRequestUtils

/**
 * A Mintegral banner unit serving an interstitial slot: the banner view is loaded as
 * MintegralBannerAd loads it and shown on a screen of its own through FullScreenLauncher.
 */
class MintegralFullScreenBannerAd(
    id: String,
    adCode: String,
    appKeyId: String,
    timeDelay: Long,
    loadTimeout: Long,
    expireTime: Long
) : MintegralBannerAd(id, adCode, appKeyId, timeDelay, loadTimeout, expireTime) {

    override val adName: String
        get() = AdRequestUtils.adName("MintegralFullScreenBanner")

    override fun show(request: AdRequest) = showLoaded(request, bannerView) { banner ->
        banner.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER)
        showFullScreen(request, banner, FullScreenShowListener(this, request, request.context))
    }
}
