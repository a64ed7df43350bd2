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
 * Loads the bids of one ad unit: load() sends a CustomBidRequester, the answer comes back through
 * CustomBidLoaderWrapper as a CustomBidResponse and goes to requestListener. After a bid the refreshTimerTask
 * loads again when the bidRefreshListener allows it.
 */
class CustomBidLoader(
    context: Context,
    val config: AdUnitConfiguration,
    var requestListener: BidRequesterListener?
) {
    var bidRequester: CustomBidRequester? = null
    var bidRefreshListener: BidRefreshListener? = null
    val refreshTimerTask = RefreshTimerTask { if (bidRefreshListener?.canPerformRefresh() == true) load() else scheduleRefresh() }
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
    fun load() {
        refreshTimerTask.cancelRefreshTimer()
        bidRequester?.destroy()
        bidRequester = CustomBidRequester(this, config, AdRequestInput(), wrapper).also { it.startAdRequest() }
    }

    internal fun onResponse(response: CustomBidResponse) {
        val listener = requestListener ?: return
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
        requestListener?.onError(AdException(message))
    }

    private fun scheduleRefresh() {
        refreshTimerTask.scheduleRefreshTask(config.autoRefreshDelay * 1000)
    }

    /**
     * Asked before each refresh; false waits for the next period.
     */
    fun interface BidRefreshListener {
        fun canPerformRefresh(): Boolean
    }
}
