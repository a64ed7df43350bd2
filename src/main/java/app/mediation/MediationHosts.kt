package app.mediation

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import core.AdsGlobals
import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.base.BannerAdRequest
import io.weldero.mobile.ads.base.NativeAdRequest
import model.AdConfig
import org.prebid.mobile.AdSize
import org.prebid.mobile.api.exceptions.AdException
import org.prebid.mobile.configuration.AdUnitConfiguration
import org.prebid.mobile.custom.core.CustomBidLoader
import org.prebid.mobile.rendering.bidding.data.bid.BidResponse
import org.prebid.mobile.rendering.bidding.listeners.BidRequesterListener
import util.AdRequestUtils
import util.Logger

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
 * Shows a full-screen ad through show over the request's activity: the network's SDK shows it over
 * one, so the request's context must be one.
 */
internal fun <T : Any> AdsGlobals.showOverActivity(request: AdRequest, ad: T?, show: (T, Activity) -> Unit) {
    val activity = request.context as? Activity
    if (canShowAd(request, ad != null && activity != null)) show(ad!!, activity!!)
}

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
    }).load()
}
