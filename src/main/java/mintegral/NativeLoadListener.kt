/*
 * Bridges the Mintegral native SDK's callbacks to an AdsGlobals host: a load stores the first
 * campaign through keep and then reports success or failure to the host, an error is logged and
 * reported as a failed load, and a click becomes the host's Click event.
 */
package mintegral

import com.mbridge.msdk.out.Campaign
import com.mbridge.msdk.out.NativeListener
import core.AdsGlobals
import event.AdEvent2
import io.weldero.mobile.ads.base.AdRequest
import util.Logger

/**
 * Keeps the loaded campaign on the native ad (keep) and reports the load; clicks on the
 * registered view are reported as the ad's clicks.
 */
open class NativeLoadListener(private val ad: AdsGlobals,
                              private val adRequest: AdRequest,
                              private val isToShow: Boolean,
                              private val keep: (Campaign?) -> Unit
) : NativeListener.NativeAdListener {

    constructor(nativeAd: MintegralNativeAd, adRequest: AdRequest, isToShow: Boolean) :
        this(nativeAd, adRequest, isToShow, { nativeAd.campaign = it })

    override fun onAdLoaded(campaigns: List<Campaign>, template: Int) {
        val campaign = campaigns.firstOrNull()
        // keep runs before the null check, so an empty list also stores null, clearing any earlier
        // campaign, and is then reported as a failed load.
        keep(campaign)
        if (campaign == null) ad.onLoadFailed(adRequest)
        else ad.handleLoad(isToShow, adRequest, false)
    }

    override fun onAdLoadError(message: String) {
        Logger.log("${ad.adName} load error: $message")
        ad.onLoadFailed(adRequest)
    }

    override fun onAdClick(campaign: Campaign) = ad.sendEvent(AdEvent2.Click, null)

    override fun onLoggingImpression(adSourceType: Int) = Logger.log("${ad.adName} impression")
}
