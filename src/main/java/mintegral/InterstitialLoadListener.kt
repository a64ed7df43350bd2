package mintegral

import android.content.Context
import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener
import event.AdEvent2
import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.interfaces.InitAdListener
import io.weldero.mobile.ads.model.ErrorCode

/**
 * Runs after Mintegral init: it builds the interstitial handler for the ad's unit and loads it,
 * then reports the handler's load and show callbacks to the ad.
 */
class InterstitialLoadListener(private val context: Context,
                               private val adRequest: AdRequest,
                               private val interstitialAd: MintegralInterstitialAd,
                               private val isToShow: Boolean
) : InitAdListener, NewInterstitialListener {

    override fun onDone() {
        val unit = interstitialAd.adUnit
        // The handler is stored before load() so that isReady sees it once the load succeeds.
        interstitialAd.interstitialHandler = MBNewInterstitialHandler(context, unit.placementId, unit.adUnitId)
        interstitialAd.interstitialHandler?.setInterstitialVideoListener(this)
        interstitialAd.interstitialHandler?.load()
        interstitialAd.sendEvent(AdEvent2.Pa_Requests, null)
    }

    override fun onError(code: ErrorCode) = interstitialAd.onLoadFailed(adRequest)

    override fun onLoadSuccess() = interstitialAd.handleLoad(isToShow, adRequest, false)

    override fun onLoadFailed(message: String) = interstitialAd.onLoadFailed(adRequest)

    override fun onAdShow() {
        interstitialAd.onAdShown(adRequest)
        interstitialAd.afterAdShown(context)
    }

    override fun onAdClicked() = interstitialAd.sendEvent(AdEvent2.Click, null)

    override fun onAdClose() = interstitialAd.onAdClosed(adRequest)

    override fun onShowFail(message: String) = interstitialAd.notifyError(interstitialAd.adShowedListener, ErrorCode.SHOW_ERROR)
}
