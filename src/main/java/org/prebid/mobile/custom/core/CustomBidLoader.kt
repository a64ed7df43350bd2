package org.prebid.mobile.custom.core

import android.content.Context
import io.weldero.mobile.ads.pub.WeldeRoAd
import org.prebid.mobile.api.exceptions.AdException
import org.prebid.mobile.configuration.AdUnitConfiguration
import org.prebid.mobile.rendering.bidding.listeners.BidRequesterListener
import org.prebid.mobile.rendering.loading.RefreshTimerTask
import org.prebid.mobile.rendering.networking.parameters.AdRequestInput
import org.prebid.mobile.rendering.sdk.PrebidContextHolder

/**
 * Loads the bids of one ad unit: c() sends a CustomBidRequester, the answer comes back through
 * CustomBidLoaderWrapper as a CustomBidResponse and goes to d. After a bid the refresh timer g
 * loads again when e allows it.
 */
class CustomBidLoader(
    context: Context,
    val config: AdUnitConfiguration,
    var d: BidRequesterListener?
) {
    var b: CustomBidRequester? = null
    var e: BidRefreshListener? = null
    val g = RefreshTimerTask { if (e?.canPerformRefresh() == true) c() else scheduleRefresh() }
    private val wrapper = CustomBidLoaderWrapper(this)

    init {
        PrebidContextHolder.setContext(context)
    }

    /**
     * The custom path and builders apply while the SDK has a bid URL (WeldeRoAd.location).
     */
    fun isEnabled(): Boolean = WeldeRoAd.location.isNotEmpty()

    /**
     * Sends a new bid request; one still under way is dropped.
     */
    fun c() {
        g.cancelRefreshTimer()
        b?.destroy()
        b = CustomBidRequester(this, config, AdRequestInput(), wrapper).also { it.startAdRequest() }
    }

    internal fun onResponse(response: CustomBidResponse) {
        val listener = d ?: return
        when {
            response.hasParseError() -> listener.onError(AdException(response.parseError))
            response.winningBid == null -> listener.onError(AdException("No bids for ${config.configId}"))
            else -> {
                listener.onFetchCompleted(response)
                scheduleRefresh()
            }
        }
    }

    internal fun onError(message: String) {
        d?.onError(AdException(message))
    }

    private fun scheduleRefresh() {
        g.scheduleRefreshTask(config.autoRefreshDelay * 1000)
    }

    /**
     * Asked before each refresh; false waits for the next period.
     */
    fun interface BidRefreshListener {
        fun canPerformRefresh(): Boolean
    }
}
