package org.prebid.mobile.api.rendering

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.google.android.gms.ads.AdValue
import org.prebid.mobile.AdSize
import org.prebid.mobile.VideoParameters
import org.prebid.mobile.api.data.AdUnitFormat
import org.prebid.mobile.api.data.VideoPlacementType
import org.prebid.mobile.api.exceptions.AdException
import org.prebid.mobile.api.rendering.pluginrenderer.PrebidMobilePluginRegister
import org.prebid.mobile.configuration.AdUnitConfiguration
import org.prebid.mobile.custom.core.CustomBidLoader
import org.prebid.mobile.rendering.bidding.data.bid.Bid
import org.prebid.mobile.rendering.bidding.data.bid.BidResponse
import org.prebid.mobile.rendering.bidding.interfaces.BannerEventHandler
import org.prebid.mobile.rendering.bidding.listeners.BannerEventListener
import org.prebid.mobile.rendering.bidding.listeners.BidRequesterListener
import org.prebid.mobile.rendering.views.interstitial.ScreenStateReceiver
import org.prebid.mobile.rendering.views.webview.DisplayView
import java.util.EnumSet

/**
 * A Prebid banner: its bid loader e fetches a bid for the unit a; the winning bid's creative is
 * rendered in d, or, with an ad-server handler b, the ad server decides who renders (i is true
 * while it does). It refreshes every minute while shown, unless c() says not to.
 */
open class BannerViewCustomMute private constructor(
    context: Context,
    configId: String,
    size: AdSize?,
    handler: BannerEventHandler?
) : FrameLayout(context) {

    constructor(context: Context, configId: String, size: AdSize) : this(context, configId, size, null)

    constructor(context: Context, configId: String, handler: BannerEventHandler) : this(context, configId, null, handler)

    @JvmField
    val a = AdUnitConfiguration()

    @JvmField
    val b: BannerEventHandler? = handler

    @JvmField
    var d: DisplayView? = null

    @JvmField
    var e: CustomBidLoader? = null

    @JvmField
    val g = ScreenStateReceiver()

    @JvmField
    var i = false

    @JvmField
    var o: BidRequesterListener? = null

    private var listener: BannerViewCustomMuteListener? = null
    private var paidEventListener: ((AdValue) -> Unit)? = null
    private var bidResponse: BidResponse? = null

    private val adServerListener = object : BannerEventListener {
        override fun onPrebidSdkWin() {
            i = false
            bidResponse?.winningBid?.let { render(it) }
        }

        override fun onAdServerWin(view: View) {
            i = false
            show(view)
        }

        override fun onAdFailed(exception: AdException) {
            i = false
            listener?.onAdFailed(exception)
        }

        override fun onAdClicked() {
            listener?.onAdClicked()
        }

        override fun onPaidEvent(value: AdValue) {
            paidEventListener?.invoke(value)
        }
    }

    init {
        a.configId = configId
        a.adFormats = EnumSet.of(AdUnitFormat.BANNER)
        if (size != null) a.addSize(size)
        handler?.adSizeArray?.forEach { a.addSize(it) }
        a.setPrimaryAdServer(handler != null)
        a.setAutoRefreshDelay(REFRESH_SECONDS)
        val requestListener = object : BidRequesterListener {
            override fun onFetchCompleted(response: BidResponse) {
                bidResponse = response
                val adServer = b
                if (adServer == null) {
                    render(response.winningBid)
                } else {
                    i = true
                    adServer.requestAdWithBid(response.winningBid)
                }
            }

            override fun onError(exception: AdException) {
                listener?.onAdFailed(exception)
            }
        }
        o = requestListener
        e = CustomBidLoader(context, a, requestListener).also { loader ->
            loader.e = CustomBidLoader.BidRefreshListener { !c() && isShown && g.isScreenOn }
        }
        handler?.setBannerEventListener(adServerListener)
        g.register(context)
        PrebidMobilePluginRegister.getInstance().registerEventListener(adServerListener, a.fingerprint)
    }

    fun setPaidEventListener(listener: (AdValue) -> Unit) {
        paidEventListener = listener
    }

    fun setVideoPlacementType(type: VideoPlacementType) {
        a.placementType = type
        a.adFormats.add(AdUnitFormat.VIDEO)
        a.videoParameters = VideoParameters().apply { adSize = a.sizes.firstOrNull() }
    }

    fun setBannerListener(listener: BannerViewCustomMuteListener?) {
        this.listener = listener
    }

    fun setImpOrtbConfig(config: String?) {
        a.impOrtbConfig = config
    }

    fun getBidResponse(): BidResponse? = bidResponse

    /**
     * Releases the ad-server step, the bid loader and its refresh timer, the creative and the
     * registrations, as a host's destroy does.
     */
    fun destroy() {
        b?.destroy()
        e?.let { bidLoader ->
            bidLoader.g.destroy()
            bidLoader.b?.destroy()
            bidLoader.d = null
            bidLoader.e = null
        }
        d?.destroy()
        o = null
        PrebidMobilePluginRegister.getInstance().unregisterEventListener(a.fingerprint)
        g.unregister()
    }

    /**
     * True when this banner must not refresh.
     */
    open fun c(): Boolean = false

    private fun render(bid: Bid) {
        d?.destroy()
        val view = DisplayView(context, bid.adm) { listener?.onAdClicked() }
        d = view
        val density = resources.displayMetrics.density
        show(view, LayoutParams((bid.width * density).toInt(), (bid.height * density).toInt()))
    }

    private fun show(view: View, params: LayoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)) {
        removeAllViews()
        addView(view, params)
        listener?.a(this)
    }

    private companion object {
        const val REFRESH_SECONDS = 60
    }
}
