package app.mediation

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import core.AdEventListener
import core.AdsGlobals
import evdador.AdNetwork
import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.base.BannerAdRequest
import io.weldero.mobile.ads.base.NativeAdRequest
import io.weldero.mobile.ads.interfaces.InitAdListener
import io.weldero.mobile.ads.model.ErrorCode
import model.AdConfig
import org.prebid.mobile.AdSize
import org.prebid.mobile.api.exceptions.AdException
import org.prebid.mobile.configuration.AdUnitConfiguration
import org.prebid.mobile.custom.core.CustomBidLoader
import org.prebid.mobile.rendering.bidding.data.bid.BidResponse
import org.prebid.mobile.rendering.bidding.listeners.BidRequesterListener
import util.AdLoader
import util.AdRequestUtils
import util.FullScreenLauncher
import util.Logger

/**
 * The AdMob and AppLovin hosts' load: turned away by the frequency cap, answered by a ready ad, or
 * the network started and start called, within the host's load timeout.
 */
internal fun AdsGlobals.loadThrough(network: AdNetwork, request: AdRequest, isToShow: Boolean, start: () -> Unit) {
    if (!isEnabled) {
        handleLoad(request, autoLoad = false)
    } else if (isReady) {
        handleLoad(isToShow, request, true)
    } else {
        AdLoader.loadAd(request.context, network, appKeyId, object : InitAdListener {
            override fun onDone() {
                if (timeoutMillis > 0) startLoadTimeout(timeoutMillis, request)
                start()
            }

            override fun onError(code: ErrorCode) = onLoadFailed(request)
        })
    }
}

/**
 * The network's answer to a load; one that comes after the load timed out is dropped.
 */
internal fun AdsGlobals.loaded(request: AdRequest, isToShow: Boolean) {
    if (timeoutMillis <= 0 || pendingRequest === request) handleLoad(isToShow, request, false)
}

internal fun AdsGlobals.failed(request: AdRequest) {
    if (timeoutMillis <= 0 || pendingRequest === request) onLoadFailed(request)
}

/**
 * Takes the request's show listener; false, with the error reported, when there is nothing to show.
 */
internal fun AdsGlobals.canShowAd(request: AdRequest, hasAd: Boolean): Boolean {
    adShowedListener = request.adShowedListener
    if (hasAd && isLoaded) return true
    notifyError(adShowedListener, if (isEnabled) ErrorCode.SHOW_ERROR else ErrorCode.REJECT_BY_FREQUENCY)
    return false
}

internal fun AdsGlobals.showInline(request: AdRequest, ad: View) {
    val container = request.view ?: return notifyError(adShowedListener, ErrorCode.NO_VIEW_TO_ATTACH)
    (ad.parent as? ViewGroup)?.removeView(ad)
    container.removeAllViews()
    container.addView(ad)
    onAdShown(request)
    trackView(request.context, container)
    refreshView(container, request)
}

internal fun showFullScreen(request: AdRequest, ad: View, listener: AdEventListener) {
    (ad.parent as? ViewGroup)?.removeView(ad)
    val screen = FrameLayout(request.context)
    screen.addView(ad)
    FullScreenLauncher.launch(request.context, screen, listener)
}

/**
 * Puts the request's own native layout (its binder) in the network's ad view, filled with the ad's
 * texts; false when the request has no binder.
 */
internal fun fillBinderLayout(request: AdRequest, adView: ViewGroup, title: String?, body: String?, callToAction: String?): Boolean {
    val binder = (request as? NativeAdRequest)?.nativeAdViewBinder ?: return false
    val layout = LayoutInflater.from(request.context).inflate(binder.layoutId, adView, false)
    layout.findViewById<TextView>(binder.titleTextViewId)?.text = title
    layout.findViewById<TextView>(binder.bodyTextViewId)?.text = body
    layout.findViewById<TextView>(binder.callToActionButtonId)?.text = callToAction
    adView.addView(layout)
    return true
}

/**
 * The AdMob and AppLovin banner size (dp) for the request's tag: Medium 320x100, Big 300x250, any
 * other 320x50.
 */
internal fun bannerSize(request: AdRequest) = when (AdRequestUtils.getAdTag(request)) {
    BannerAdRequest.AdTag.Medium -> AdSize(320, 100)
    BannerAdRequest.AdTag.Big -> AdSize(300, 250)
    else -> AdSize(320, 50)
}

/**
 * The network unit: the config's partner unit for mediation, or else the host's ad code.
 */
internal fun AdConfig?.unitId(adCode: String): String = this?.partnerUnitIdMediation ?: adCode

/**
 * Asks the Prebid auction (through the SDK's bid loader) for a bid on the config's Prebid config id
 * and hands the answer to a host's mediation utils (response, then the winning bid's keywords)
 * before the network load. A config without a Prebid id, or no bid, loads without one. A banner's
 * size is asked for; without one the auction sizes the bid to the screen.
 */
internal fun fetchMediationBid(
    context: Context,
    config: AdConfig?,
    toExtras: (BidResponse) -> Unit,
    keywords: (HashMap<String, String>) -> Unit,
    fullScreen: Boolean = false,
    rewarded: Boolean = false,
    size: AdSize? = null,
    load: () -> Unit
) {
    val configId = config?.configId
    if (configId.isNullOrEmpty()) return load()
    val unit = AdUnitConfiguration()
    unit.configId = configId
    unit.isInterstitial = fullScreen
    unit.isRewarded = rewarded
    unit.addSize(size)
    unit.setPrimaryAdServer(true)
    CustomBidLoader(context, unit, object : BidRequesterListener {
        override fun onFetchCompleted(response: BidResponse) {
            toExtras(response)
            keywords(HashMap(response.winningBid?.targeting ?: emptyMap()))
            load()
        }

        override fun onError(exception: AdException) {
            Logger.log("mediation bid $configId: ${exception.message}")
            load()
        }
    }).c()
}
