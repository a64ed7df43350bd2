package app.ads.prebid

import android.content.Context
import android.view.View
import core.AdController
import core.AdsGlobals
import io.weldero.mobile.ads.base.AdRequest
import org.prebid.mobile.PrebidNativeAdEventListener
import org.prebid.mobile.api.exceptions.AdException
import org.prebid.mobile.configuration.AdUnitConfiguration
import org.prebid.mobile.custom.core.CustomBidLoader
import org.prebid.mobile.eventhandlers.AdEvent
import org.prebid.mobile.rendering.bidding.data.bid.Bid
import org.prebid.mobile.rendering.bidding.data.bid.BidResponse
import org.prebid.mobile.rendering.bidding.listeners.BidRequesterListener
import org.prebid.mobile.rendering.views.webview.DisplayView

/**
 * A native host's bid: loaded through the project's bid loader for the host's config id, with the
 * response handed to the host's controller; the winning creative becomes the ad's view.
 */
internal class NativeBid(private val controller: AdController) {
    private var loader: CustomBidLoader? = null
    private var bid: Bid? = null

    val isLoaded: Boolean
        get() = bid != null

    /**
     * A native host's load (AdsGlobals.loadThrough, with no network to start): a new bid is asked
     * for unless the frequency cap turns it away or a bid is ready.
     */
    fun load(host: AdsGlobals, request: AdRequest, isToShow: Boolean, autoLoad: Boolean) =
        host.loadThrough(null, request, isToShow, autoLoad) {
            load(request.context, host.configId) { ok ->
                if (ok) host.loaded(request, isToShow) else host.failed(request)
            }
        }

    private fun load(context: Context, configId: String, result: (Boolean) -> Unit) {
        val config = AdUnitConfiguration().apply { this.configId = configId }
        loader = CustomBidLoader(context, config, object : BidRequesterListener {
            override fun onFetchCompleted(response: BidResponse) {
                controller.updateBidResponse(response)
                controller.handleEvent(AdEvent.APP_EVENT_RECEIVED)
                bid = response.winningBid
                result(true)
            }

            override fun onError(exception: AdException) = result(false)
        }).also { it.load() }
    }

    /**
     * The winning creative, used once; its clicks go to listener.
     */
    fun createView(context: Context, listener: PrebidNativeAdEventListener): View? {
        val winner = bid ?: return null
        bid = null
        return DisplayView(context, winner.adm) { listener.onAdClicked() }
    }

    fun destroy() {
        loader?.refreshTimerTask?.destroy()
        loader?.bidRequester?.destroy()
        loader?.requestListener = null
        loader = null
        bid = null
        controller.clear()
    }
}
