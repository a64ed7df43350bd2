package mintegral

import com.mbridge.msdk.out.BannerAdListener
import com.mbridge.msdk.out.MBBannerView
import event.AdEvent2
import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.base.BannerBaseAd
import evdador.AdNetwork
import util.AdRequestUtils
import util.AdUnitConfig

/**
 * One Mintegral banner view, loaded for the unit and shown in the request's view.
 */
open class MintegralBannerAd(
    id: String,
    adCode: String,
    appKeyId: String,
    timeDelay: Long,
    loadTimeout: Long,
    expireTime: Long
) : BannerBaseAd(id, adCode, appKeyId, timeDelay, loadTimeout, expireTime) {

    var bannerView: MBBannerView? = null

    override val isReady: Boolean
        get() = bannerView != null && super.isReady

    override val adName: String
        get() = AdRequestUtils.adName("MintegralBanner")

    override fun load(request: AdRequest, isToShow: Boolean) =
        loadThrough(AdNetwork.Mintegral, request, isToShow, timeout = false) {
            bannerView = loadBanner(request, isToShow)
        }

    override fun show(request: AdRequest) = showLoaded(request, bannerView) { showInline(request, it) }

    override fun destroy() {
        super.destroy()
        bannerView?.release()
        bannerView = null
    }

    /**
     * Creates the banner view of the unit and loads it; the load is reported to this ad, and clicks
     * on the view as its clicks.
     */
    private fun loadBanner(request: AdRequest, isToShow: Boolean): MBBannerView {
        val unit = AdUnitConfig(getAdCode())
        val view = MBBannerView(request.context)
        view.init(unit.placementId, unit.adUnitId)
        view.setBannerAdListener(object : BannerAdListener {
            override fun onLoadSuccess() = handleLoad(isToShow, request, false)
            override fun onLoadFailed(message: String) = onLoadFailed(request)
            override fun onClick() = sendEvent(AdEvent2.Click, null)
        })
        view.load()
        sendEvent(AdEvent2.Pa_Requests, null)
        return view
    }
}
