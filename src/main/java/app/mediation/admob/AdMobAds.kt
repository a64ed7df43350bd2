package app.mediation.admob

import android.os.Bundle
import android.widget.TextView
import app.mediation.bannerSize
import app.mediation.fetchMediationBid
import app.mediation.fillBinderLayout
import app.mediation.unitId
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoadCallback
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import core.AdsGlobals
import evdador.AdNetwork
import event.AdEvent2
import io.weldero.mobile.ads.base.AdRequest
import model.AdConfig
import org.prebid.mobile.admob.AdMobMediationBannerUtils
import org.prebid.mobile.admob.PrebidBannerAdapter
import com.google.android.gms.ads.AdRequest as AdMobRequest

/**
 * A load's outcome and the ad's clicks, for an AdMob banner or native ad.
 */
internal fun AdsGlobals.adMobListener(request: AdRequest, isToShow: Boolean) = object : AdListener() {
    override fun onAdLoaded() = loaded(request, isToShow)
    override fun onAdFailedToLoad(error: LoadAdError) = failed(request)
    override fun onAdClicked() = sendEvent(AdEvent2.Click, null)
}

/**
 * An AdMob interstitial or rewarded load's outcome; onAd keeps the ad.
 */
internal fun <T> AdsGlobals.adMobLoaded(request: AdRequest, isToShow: Boolean, onAd: (T) -> Unit) = object : AdLoadCallback<T>() {
    override fun onAdLoaded(ad: T) {
        onAd(ad)
        loaded(request, isToShow)
    }

    override fun onAdFailedToLoad(error: LoadAdError) = failed(request)
}

/**
 * Loads an AdMob banner of the config's unit at the request's banner size: mediation builds the
 * host's mediation utils for the new view, which put the Prebid bid in the extras the AdMob request
 * carries.
 */
internal fun AdsGlobals.loadAdMobBanner(
    request: AdRequest,
    isToShow: Boolean,
    config: AdConfig?,
    mediation: (Bundle, AdView) -> AdMobMediationBannerUtils
) = loadThrough(AdNetwork.Adx, request, isToShow) {
    val view = AdView(request.context)
    view.adUnitId = config.unitId(getAdCode())
    view.adListener = adMobListener(request, isToShow)
    val size = bannerSize(request)
    view.adSize = AdSize(size.width, size.height)
    val extras = Bundle()
    val utils = mediation(extras, view)
    fetchMediationBid(request.context, config, utils::setResponseToLocalExtras, utils::handleKeywordsUpdate, size = size) {
        view.loadAd(AdMobRequest.Builder().addNetworkExtrasBundle(PrebidBannerAdapter::class.java, extras).build())
    }
}

internal fun AdsGlobals.loadAdMobNative(request: AdRequest, isToShow: Boolean, config: AdConfig?, onAd: (NativeAd) -> Unit) =
    loadThrough(AdNetwork.Adx, request, isToShow) {
        AdLoader.Builder(request.context, config.unitId(getAdCode()))
            .forNativeAd {
                onAd(it)
                loaded(request, isToShow)
            }
            .withAdListener(adMobListener(request, isToShow))
            .build()
            .loadAd(AdMobRequest.Builder().build())
    }

/**
 * The native ad's view: the request's own layout (binder) filled with the ad's texts, or else its
 * headline.
 */
internal fun nativeAdView(request: AdRequest, ad: NativeAd): NativeAdView {
    val view = NativeAdView(request.context)
    if (!fillBinderLayout(request, view, ad.headline, ad.body, ad.callToAction)) {
        view.addView(TextView(request.context).apply { text = ad.headline })
    }
    view.setNativeAd(ad)
    return view
}
