package mintegral

import com.mbridge.msdk.out.Campaign
import com.mbridge.msdk.out.Frame
import com.mbridge.msdk.out.NativeListener
import event.AdEvent2
import io.weldero.mobile.ads.base.AdRequest
import util.Logger

/**
 * Keeps the loaded campaign on the native ad and reports the load; clicks on the registered view
 * are reported as the ad's clicks.
 */
class NativeLoadListener(private val nativeAd: MintegralNativeAd,
                         private val adRequest: AdRequest,
                         private val isToShow: Boolean
) : NativeListener.NativeAdListener {

    override fun onAdLoaded(campaigns: List<Campaign>, template: Int) {
        nativeAd.campaign = campaigns.firstOrNull()
        if (nativeAd.campaign == null) nativeAd.onLoadFailed(adRequest)
        else nativeAd.handleLoad(isToShow, adRequest, false)
    }

    override fun onAdLoadError(message: String) {
        Logger.log("Mintegral native load error: $message")
        nativeAd.onLoadFailed(adRequest)
    }

    override fun onAdClick(campaign: Campaign) = nativeAd.sendEvent(AdEvent2.Click, null)

    override fun onAdFramesLoaded(frames: List<Frame>) = Logger.log("Mintegral frames: ${frames.size}")

    override fun onLoggingImpression(adSourceType: Int) = Logger.log("Mintegral native impression")
}
