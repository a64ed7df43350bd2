package app.mediation.applovin

import app.mediation.bannerSize
import app.mediation.fetchMediationBid
import app.mediation.fillBinderLayout
import app.mediation.unitId
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.adapters.prebid.utils.MaxMediationBannerUtils
import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import core.AdsGlobals
import evdador.AdNetwork
import event.AdEvent2
import io.weldero.mobile.ads.base.AdRequest
import model.AdConfig

/**
 * A MAX ad's load outcome, clicks and, for a full-screen ad shown by the SDK, its show and close.
 */
internal fun AdsGlobals.maxListener(request: AdRequest, isToShow: Boolean) = object : MaxAdListener {
    override fun onAdLoaded(ad: MaxAd) = loaded(request, isToShow)
    override fun onAdLoadFailed(adUnitId: String, error: MaxError) = failed(request)
    override fun onAdDisplayed(ad: MaxAd) {
        onAdShown(request)
        afterAdShown(request.context)
    }

    override fun onAdHidden(ad: MaxAd) = onAdClosed(request)
    override fun onAdClicked(ad: MaxAd) = sendEvent(AdEvent2.Click, null)
}

/**
 * Loads a MAX banner of the config's unit: mediation builds the host's mediation utils for the new
 * view, which take the Prebid bid (asked for at the request's banner size) before the view loads.
 */
internal fun AdsGlobals.loadMaxBanner(
    request: AdRequest,
    isToShow: Boolean,
    config: AdConfig?,
    mediation: (MaxAdView) -> MaxMediationBannerUtils
) = loadThrough(AdNetwork.AppLovin, request, isToShow) {
    val view = MaxAdView(config.unitId(getAdCode()), request.context)
    view.setListener(maxListener(request, isToShow))
    val utils = mediation(view)
    fetchMediationBid(request.context, config, utils::setResponseToLocalExtras, utils::handleKeywordsUpdate, size = bannerSize(request)) {
        view.loadAd()
    }
}

/**
 * Loads a MAX native ad: the request's own layout (binder) filled with the ad's assets, or else
 * MAX's template view.
 */
internal fun AdsGlobals.loadMaxNative(request: AdRequest, isToShow: Boolean, config: AdConfig?, onAd: (MaxNativeAdView) -> Unit) =
    loadThrough(AdNetwork.AppLovin, request, isToShow) {
        val loader = MaxNativeAdLoader(config.unitId(getAdCode()), request.context)
        loader.setNativeAdListener(object : MaxNativeAdListener() {
            override fun onNativeAdLoaded(view: MaxNativeAdView?, ad: MaxAd) {
                val native = ad.nativeAd
                val own = MaxNativeAdView(request.context).takeIf {
                    native != null && fillBinderLayout(request, it, native.title, native.body, native.callToAction) && loader.render(it, ad)
                }
                onAd(own ?: view ?: return failed(request))
                loaded(request, isToShow)
            }

            override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) = failed(request)
            override fun onNativeAdClicked(ad: MaxAd) = sendEvent(AdEvent2.Click, null)
        })
        loader.loadAd()
    }
