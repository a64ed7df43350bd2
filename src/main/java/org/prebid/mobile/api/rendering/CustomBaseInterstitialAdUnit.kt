package org.prebid.mobile.api.rendering

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import core.AdEventListener
import org.prebid.mobile.api.data.AdUnitFormat
import org.prebid.mobile.api.data.VideoPlacementType
import org.prebid.mobile.api.eventhandlers.CustomGamInterstitialEventHandler
import org.prebid.mobile.api.exceptions.AdException
import org.prebid.mobile.api.rendering.interstitial.InterstitialVideoActivity
import org.prebid.mobile.configuration.AdUnitConfiguration
import org.prebid.mobile.custom.core.CustomBidLoader
import org.prebid.mobile.eventhandlers.AdEvent
import org.prebid.mobile.rendering.bidding.data.bid.Bid
import org.prebid.mobile.rendering.bidding.data.bid.BidResponse
import org.prebid.mobile.rendering.bidding.listeners.BidRequesterListener
import org.prebid.mobile.rendering.interstitial.DialogEventListener
import org.prebid.mobile.rendering.views.interstitial.InterstitialManager
import org.prebid.mobile.rendering.views.webview.DisplayView
import util.FullScreenLauncher
import java.util.EnumSet

/**
 * A full-screen Prebid unit for the adUnitConfig: loadAd() loads a bid (kept in bidResponse), through the ad-server
 * handler when there is one; show() shows the winning creative full screen (a VAST answer in
 * InterstitialVideoActivity, anything else through FullScreenLauncher), once; destroy() destroys.
 */
abstract class CustomBaseInterstitialAdUnit internal constructor(
    private val context: Context,
    configId: String,
    formats: EnumSet<AdUnitFormat>?,
    private val eventHandler: CustomGamInterstitialEventHandler?,
    rewarded: Boolean
) {
    @JvmField
    val adUnitConfig = AdUnitConfiguration()

    @JvmField
    var bidResponse: BidResponse? = null

    private var bid: Bid? = null
    private val loader: CustomBidLoader

    init {
        adUnitConfig.configId = configId
        adUnitConfig.adFormats = formats ?: EnumSet.of(AdUnitFormat.BANNER)
        if (adUnitConfig.adFormats.contains(AdUnitFormat.VIDEO)) adUnitConfig.placementType = VideoPlacementType.INTERSTITIAL
        adUnitConfig.isInterstitial = true
        adUnitConfig.isRewarded = rewarded
        adUnitConfig.setPrimaryAdServer(eventHandler != null)
        loader = CustomBidLoader(context, adUnitConfig, object : BidRequesterListener {
            override fun onFetchCompleted(response: BidResponse) = onBid(response)
            override fun onError(exception: AdException) = onFailed(exception)
        })
    }

    /**
     * True when the owner opts out of refresh; a full-screen unit loads only when loadAd() is called.
     */
    open fun isNoRefresh(): Boolean = false

    /**
     * Loads a bid; the listener hears loaded or failed.
     */
    fun loadAd() {
        bid = null
        loader.load()
    }

    /**
     * Shows the loaded ad full screen; without one the listener hears a failure.
     */
    fun show() {
        val winner = bid ?: return onFailed(AdException("No loaded ad to show"))
        bid = null
        val creative = DisplayView(context, winner.adm) { onClickedAd() }
        val container = FrameLayout(context)
        container.addView(creative, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        if (winner.adm.contains("<VAST")) {
            val manager = InterstitialManager()
            manager.setCloseAction { creative.destroy() }
            InterstitialVideoActivity.start(context, container, manager, adUnitConfig, false) { event ->
                if (event == DialogEventListener.EventType.SHOWN) onShown() else onClosed()
            }
        } else {
            FullScreenLauncher.launch(context, container, object : AdEventListener {
                override fun onAdShowed() = onShown()
                override fun onAdDismissed() = onClosed()
                override fun onDestroy() = creative.destroy()
            })
        }
    }

    /**
     * Drops the loaded ad and stops the loader and the ad-server step.
     */
    fun destroy() {
        bid = null
        bidResponse = null
        loader.refreshTimerTask.destroy()
        loader.bidRequester?.destroy()
        loader.requestListener = null
        eventHandler?.destroy()
    }

    private fun onBid(response: BidResponse) {
        bidResponse = response
        val handler = eventHandler
        if (handler == null) {
            bid = response.winningBid
            onLoaded()
        } else {
            handler.requestAdWithBid(response.winningBid) { error ->
                if (error != null) onFailed(error) else {
                    bid = response.winningBid
                    onLoaded()
                }
            }
        }
    }

    private fun onClickedAd() {
        eventHandler?.onEvent(AdEvent.CLICKED)
        onClicked()
    }

    protected abstract fun onLoaded()

    protected abstract fun onFailed(exception: AdException)

    protected abstract fun onShown()

    protected abstract fun onClicked()

    protected abstract fun onClosed()
}
