package app.mediation.admob

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView
import app.mediation.fetchMediationBid
import app.mediation.failed
import app.mediation.loadThrough
import app.mediation.loaded
import app.mediation.unitId
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import core.AdsGlobals
import evdador.AdNetwork
import event.AdEvent2
import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.base.NativeAdRequest
import model.AdConfig
import org.prebid.mobile.admob.AdMobMediationBannerUtils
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
 * Loads an AdMob banner of the config's unit: mediation builds the host's mediation utils for the
 * new view, which take the Prebid bid before the view loads.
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
    val utils = mediation(Bundle(), view)
    fetchMediationBid(request.context, config, utils::setResponseToLocalExtras, utils::handleKeywordsUpdate) {
        view.loadAd(AdMobRequest.Builder().build())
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
    val binder = (request as? NativeAdRequest)?.nativeAdViewBinder
    if (binder != null) {
        val layout = LayoutInflater.from(request.context).inflate(binder.layoutId, view, false)
        layout.findViewById<TextView>(binder.titleTextViewId)?.text = ad.headline
        layout.findViewById<TextView>(binder.bodyTextViewId)?.text = ad.body
        layout.findViewById<TextView>(binder.callToActionButtonId)?.text = ad.callToAction
        view.addView(layout)
    } else {
        view.addView(TextView(request.context).apply { text = ad.headline })
    }
    view.setNativeAd(ad)
    return view
}
