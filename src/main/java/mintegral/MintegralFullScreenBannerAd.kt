package mintegral

import android.view.ViewGroup
import android.widget.FrameLayout
import com.mbridge.msdk.out.MBBannerView
import core.AdsGlobals
import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.interfaces.InitAdListener
import io.weldero.mobile.ads.model.ErrorCode
import evdador.AdNetwork
import util.AdLoader
import util.AdRequestUtils
import util.FullScreenLauncher

/**
 * A Mintegral banner unit serving an interstitial slot: the banner view is shown on a screen of
 * its own through FullScreenLauncher.
 */
class MintegralFullScreenBannerAd(
    id: String,
    adCode: String,
    appKeyId: String,
    timeDelay: Long,
    loadTimeout: Long,
    expireTime: Long
) : AdsGlobals(id, adCode, appKeyId, timeDelay, loadTimeout, expireTime) {

    var bannerView: MBBannerView? = null

    override val isReady: Boolean
        get() = bannerView != null && super.isReady

    override val adName: String
        get() = AdRequestUtils.adName("MintegralFullScreenBanner")

    override fun load(request: AdRequest, isToShow: Boolean) {
        if (!isEnabled) {
            handleLoad(request, autoLoad = false)
        } else if (isReady) {
            handleLoad(isToShow, request, true)
        } else {
            AdLoader.loadAd(request.context, AdNetwork.Mintegral, appKeyId, object : InitAdListener {
                override fun onDone() {
                    bannerView = MintegralBannerAd.loadBanner(this@MintegralFullScreenBannerAd, request, isToShow)
                }

                override fun onError(code: ErrorCode) = onLoadFailed(request)
            })
        }
    }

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

    override fun destroy() {
        super.destroy()
        bannerView?.release()
        bannerView = null
    }
}
