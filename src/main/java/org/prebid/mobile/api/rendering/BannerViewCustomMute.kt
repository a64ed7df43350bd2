/*
 * Hosts a Prebid banner in a FrameLayout: init configures adUnitConfig and builds a
 * CustomBidLoader whose fetch result is either rendered at once or, when a BannerEventHandler was
 * given, handed to the ad server, whose answer returns through adServerListener. Rendering a bid
 * and the ad server's own view both end in show(), which replaces the child and reports
 * onAdLoaded. Refresh goes ahead only while the view is shown, the screen is on and isNoRefresh()
 * is false, and destroy() releases the loader, handler, creative and registrations.
 */
package org.prebid.mobile.api.rendering

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.google.android.gms.ads.AdValue
import org.prebid.mobile.AdSize
import org.prebid.mobile.LogUtil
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
 * A Prebid banner: its bidLoader fetches a bid for the adUnitConfig; the winning bid's creative is
 * rendered in displayView, or, with an eventHandler, the ad server decides who renders
 * (isPrimaryAdServerRequestInProgress is true while it does). It refreshes every minute while
 * shown, unless isNoRefresh() says not to.
 */
open class BannerViewCustomMute private constructor(
    context: Context,
    configId: String,
    size: AdSize?,
    handler: BannerEventHandler?
) : FrameLayout(context) {

    /**
     * Size-only form: there is no ad server, so each fetched winning bid is rendered directly.
     */
    constructor(context: Context, configId: String, size: AdSize) : this(context, configId, size, null)

    /**
     * Ad-server form: the sizes come from the handler's adSizeArray, and every winning bid goes to
     * the handler first.
     */
    constructor(context: Context, configId: String, handler: BannerEventHandler) : this(context, configId, null, handler)

    @JvmField
    val adUnitConfig = AdUnitConfiguration()

    @JvmField
    val eventHandler: BannerEventHandler? = handler

    @JvmField
    var displayView: DisplayView? = null

    @JvmField
    var bidLoader: CustomBidLoader? = null

    @JvmField
    val screenStateReceiver = ScreenStateReceiver()

    /**
     * Set true when a bid is handed to the event handler, and back to false on each of its three
     * outcomes: Prebid win, ad-server win or failure.
     */
    @JvmField
    var isPrimaryAdServerRequestInProgress = false

    @JvmField
    var bidRequesterListener: BidRequesterListener? = null

    private var listener: BannerViewCustomMuteListener? = null
    private var paidEventListener: ((AdValue) -> Unit)? = null
    /**
     * The latest fetch answer; onPrebidSdkWin renders its winning bid, so it is stored before
     * requestAdWithBid is called.
     */
    private var bidResponse: BidResponse? = null

    private val adServerListener = object : BannerEventListener {
        override fun onPrebidSdkWin() {
            isPrimaryAdServerRequestInProgress = false
            // With no stored response, nothing is rendered and the listener hears nothing.
            bidResponse?.winningBid?.let { render(it) }
        }

        override fun onAdServerWin(view: View) {
            isPrimaryAdServerRequestInProgress = false
            show(view)
        }

        override fun onAdFailed(exception: AdException) {
            isPrimaryAdServerRequestInProgress = false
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
        adUnitConfig.configId = configId
        adUnitConfig.adFormats = EnumSet.of(AdUnitFormat.BANNER)
        // A size passed directly and the handler's sizes are both added; the handler constructor
        // passes a null size, so then only the handler's sizes count.
        if (size != null) adUnitConfig.addSize(size)
        handler?.adSizeArray?.forEach { adUnitConfig.addSize(it) }
        adUnitConfig.setPrimaryAdServer(handler != null)
        // Asks for a refresh every 60 seconds; whether one actually runs is decided by the
        // bidRefreshListener set below.
        adUnitConfig.setAutoRefreshDelay(REFRESH_SECONDS)
        val requestListener = object : BidRequesterListener {
            override fun onFetchCompleted(response: BidResponse) {
                bidResponse = response
                val adServer = eventHandler
                if (adServer == null) {
                    render(response.winningBid)
                } else {
                    // The flag goes up before the request, so an answer that arrives synchronously
                    // still resets it to false.
                    isPrimaryAdServerRequestInProgress = true
                    adServer.requestAdWithBid(response.winningBid)
                }
            }

            override fun onError(exception: AdException) {
                listener?.onAdFailed(exception)
            }
        }
        bidRequesterListener = requestListener
        // Refresh gate: it skips a refresh when isNoRefresh() is true, the view is not shown (for
        // example inside a hidden parent), or the screen is off.
        bidLoader = CustomBidLoader(context, adUnitConfig, requestListener).also { loader ->
            loader.bidRefreshListener = CustomBidLoader.BidRefreshListener { !isNoRefresh() && isShown && screenStateReceiver.isScreenOn }
        }
        handler?.setBannerEventListener(adServerListener)
        screenStateReceiver.register(context)
        // The listener is keyed by adUnitConfig.fingerprint, the same key destroy() uses to remove
        // it.
        PrebidMobilePluginRegister.getInstance().registerEventListener(adServerListener, adUnitConfig.fingerprint)
    }

    fun setPaidEventListener(listener: (AdValue) -> Unit) {
        paidEventListener = listener
    }

    fun setVideoPlacementType(type: VideoPlacementType) {
        adUnitConfig.placementType = type
        adUnitConfig.adFormats.add(AdUnitFormat.VIDEO)
        // The video parameters take the first configured size as their ad size, or null when no
        // size was added.
        adUnitConfig.videoParameters = VideoParameters().apply { adSize = adUnitConfig.sizes.firstOrNull() }
    }

    fun setBannerListener(listener: BannerViewCustomMuteListener?) {
        this.listener = listener
    }

    fun setImpOrtbConfig(config: String?) {
        adUnitConfig.impOrtbConfig = config
    }

    fun getBidResponse(): BidResponse? = bidResponse

    /**
     * Releases the ad-server step, the bid loader and its refresh timer, the creative and the
     * registrations. The hosts call it when they destroy or replace a view.
     */
    fun destroy() {
        eventHandler?.destroy()
        bidLoader?.let { bidLoader ->
            LogUtil.debug("CustomBidLoader", "Cancel refresh timer")
            bidLoader.refreshTimerTask.cancelRefreshTimer()
            bidLoader.refreshTimerTask.destroy()
            bidLoader.bidRequester?.destroy()
            // Clearing both listeners means a late fetch or refresh callback reaches nothing.
            bidLoader.requestListener = null
            bidLoader.bidRefreshListener = null
        }
        displayView?.destroy()
        bidRequesterListener = null
        // Removes the plugin event listener registered under this view's fingerprint.
        PrebidMobilePluginRegister.getInstance().unregisterEventListener(adUnitConfig.fingerprint)
        screenStateReceiver.unregister()
    }

    /**
     * True when this banner must not refresh.
     */
    open fun isNoRefresh(): Boolean = false

    private fun render(bid: Bid) {
        // The previous creative is destroyed first, so at most one DisplayView stays alive.
        displayView?.destroy()
        val view = DisplayView(context, bid.adm) { listener?.onAdClicked() }
        displayView = view
        val density = resources.displayMetrics.density
        // The bid's width and height are scaled by the display density; for example, a 320x50 bid
        // at density 2.0 gets 640x100 pixels.
        show(view, LayoutParams((bid.width * density).toInt(), (bid.height * density).toInt()))
    }

    private fun show(view: View, params: LayoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)) {
        // Removing every child keeps one creative on screen; the listener hears onAdLoaded for
        // both a rendered bid and the ad server's view.
        removeAllViews()
        addView(view, params)
        listener?.onAdLoaded(this)
    }

    private companion object {
        const val REFRESH_SECONDS = 60
    }
}
