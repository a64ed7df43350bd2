package mintegral

import android.view.ViewGroup
import android.widget.FrameLayout
import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.model.ErrorCode
import util.AdRequestUtils
import util.FullScreenLauncher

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

    override fun show(request: AdRequest) {
        adShowedListener = request.adShowedListener
        val banner = bannerView
        if (!isLoaded || banner == null) {
            notifyError(adShowedListener, if (isEnabled) ErrorCode.SHOW_ERROR else ErrorCode.REJECT_BY_FREQUENCY)
            return
        }
        val screen = FrameLayout(request.context)
        (banner.parent as? ViewGroup)?.removeView(banner)
        screen.addView(banner, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER))
        FullScreenLauncher.launch(request.context, screen, FullScreenShowListener(this, request, request.context))
    }
}
