/*
 * Loads a Prebid native bid through NativeBid and shows its winning creative in the request's
 * view. When showing is not allowed, show clears the container. With no container it reports
 * NO_VIEW_TO_ATTACH. Otherwise it inserts the creative, reports it shown and tracks its view. Any
 * existing container is then passed to refreshView.
 */
package app.ads.prebid

import android.view.ViewGroup
import android.widget.FrameLayout
import core.AdController
import core.NativeAdBase
import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.model.ErrorCode
import model.AdConfig
import util.AdRequestUtils

/**
 * PrebidNativeAd - native ad loaded through Prebid and shown in request.view.
 */
open class PrebidNativeAd(
    id: String,
    adCode: String,
    appKeyId: String,
    timeDelay: Long,
    loadTimeout: Long,
    expireTime: Long,
    extraArguments: AdConfig? = null
) : NativeAdBase(id, adCode, appKeyId, timeDelay, loadTimeout, expireTime) {

    /**
     * Keyed by the config's ad unit id when present, else by the host id.
     */
    @JvmField val controller = AdController(extraArguments?.getAdUnitId() ?: id, extraArguments)
    private val nativeBid = NativeBid(controller)

    override val isReady: Boolean
        get() = isLoaded && nativeBid.isLoaded

    override fun load(request: AdRequest, isToShow: Boolean) =
        nativeBid.load(this, request, isToShow, autoLoad = true)

    override fun show(request: AdRequest) {
        val container = request.view
        // createView consumes the bid, so after one show this branch is taken until a new bid
        // loads.
        if (!canShowAd(request, isEnabled && nativeBid.isLoaded)) {
            container?.removeAllViews()
        } else if (container == null) {
            adShowedListener?.onError(ErrorCode.NO_VIEW_TO_ATTACH)
        } else {
            container.removeAllViews()
            val view = nativeBid.createView(request.context, NativeAdEventListener(this))
            container.addView(view, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            onAdShown(request)
            trackView(request.context, container)
            eventListener?.onResult(null, false)
        }
        container?.let { refreshView(it, request) }
    }

    override fun destroy() {
        super.destroy()
        nativeBid.destroy()
    }

    override fun getAdCode() = controller.adCode

    override val adName get() = AdRequestUtils.adName("PrebidNative")
}
