/*
 * Serves an interstitial slot with a Prebid native bid. NativeBid fetches the bid on load, and
 * show wraps the winning creative in a full-screen FrameLayout started by FullScreenLauncher.
 * Readiness needs both the host's loaded state and a held bid. The controller supplies the ad code
 * and is cleared when the bid is destroyed.
 */
package app.ads.prebid

import android.view.ViewGroup
import android.widget.FrameLayout
import core.AdController
import core.AdsGlobals
import io.weldero.mobile.ads.base.AdRequest
import model.AdConfig
import util.AdRequestUtils
import util.FullScreenLauncher

/**
 * AdUnitOwner - native ad loaded through Prebid for an interstitial slot, shown full screen.
 */
class AdUnitOwner(
    id: String,
    adCode: String,
    appKeyId: String,
    timeDelay: Long,
    loadTimeout: Long,
    expireTime: Long,
    extraArguments: AdConfig? = null
) : AdsGlobals(id, adCode, appKeyId, timeDelay, loadTimeout, expireTime) {

    /**
     * Keyed by the config's ad unit id when there is one, else by the host id.
     */
    @JvmField val controller = AdController(extraArguments?.getAdUnitId() ?: id, extraArguments)
    private val nativeBid = NativeBid(controller)

    override val isReady: Boolean
        get() = isLoaded && nativeBid.isLoaded

    /**
     * autoLoad is false here, unlike the inline PrebidNativeAd load.
     */
    override fun load(request: AdRequest, isToShow: Boolean) =
        nativeBid.load(this, request, isToShow, autoLoad = false)

    override fun show(request: AdRequest) {
        if (!canShowAd(request, canShow() && nativeBid.isLoaded)) return
        val context = request.context
        val container = FrameLayout(context)
        // createView consumes the bid, so a second show fails canShowAd until a new bid loads.
        val view = nativeBid.createView(context, NativeAdEventForwarder(this))
        container.addView(view, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        FullScreenLauncher.launch(context, container, RewardedAdCallback(this, request, context))
    }

    override fun destroy() {
        super.destroy()
        nativeBid.destroy()
    }

    override fun getAdCode() = controller.adCode

    override val adName get() = AdRequestUtils.adName("PrebidNativeFullScreen")
}
