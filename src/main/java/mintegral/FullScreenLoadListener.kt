package mintegral

import com.mbridge.msdk.out.Campaign
import com.mbridge.msdk.out.Frame
import com.mbridge.msdk.out.NativeListener
import event.AdEvent2
import io.weldero.mobile.ads.base.AdRequest
import util.Logger

/**
 * Keeps the loaded campaign on the full-screen native ad and reports the load.
 */
class FullScreenLoadListener(private val fullScreenAd: MintegralNativeFullScreenAd,
                             private val adRequest: AdRequest,
                             private val isToShow: Boolean
) : NativeListener.NativeAdListener {

    override fun onAdLoaded(campaigns: List<Campaign>, template: Int) {
        fullScreenAd.campaign = campaigns.firstOrNull()
        if (fullScreenAd.campaign == null) fullScreenAd.onLoadFailed(adRequest)
        else fullScreenAd.handleLoad(isToShow, adRequest, false)
    }

    override fun onAdLoadError(message: String) {
        Logger.log("Mintegral full-screen native load error: $message")
        fullScreenAd.onLoadFailed(adRequest)
    }

    override fun onAdClick(campaign: Campaign) = fullScreenAd.sendEvent(AdEvent2.Click, null)

    override fun onAdFramesLoaded(frames: List<Frame>) = Logger.log("Mintegral frames: ${frames.size}")

    override fun onLoggingImpression(adSourceType: Int) = Logger.log("Mintegral full-screen impression")
}
