/*
 * Shows a Mintegral native campaign as a full-screen ad. load settles early when the unit is
 * disabled or ready. Otherwise it builds native properties and hands a
 * MintegralNativeFullScreenLoadListener to AdLoader, which creates nativeHandler after SDK
 * initialization. show inflates the full native layout with no parent, fills it from campaign,
 * applies tint and background overrides, registers it with the handler and passes it to
 * FullScreenLauncher with a FullScreenShowListener. isLoaded and isReady both depend on campaign,
 * so destroy, which clears it, leaves the ad unusable until the next load.
 */
package mintegral

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.RatingBar
import android.widget.TextView
import com.mbridge.msdk.nativex.view.MBMediaView
import com.mbridge.msdk.out.Campaign
import com.mbridge.msdk.out.MBNativeHandler
import com.mbridge.msdk.widget.MBAdChoice
import core.AdsGlobals
import io.weldero.mobile.ads.R
import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.model.ErrorCode
import evdador.AdNetwork
import task.ImageLoadTask
import util.AdLoader
import util.AdRequestUtils
import util.AdUnitConfig
import util.FullScreenLauncher

class MintegralNativeFullScreenAd(
    id: String,
    adCode: String,
    appKeyId: String,
    timeout: Long,
    retryInterval: Long,
    liveTime: Long) : AdsGlobals(id, adCode, appKeyId, timeout, retryInterval, liveTime) {

    val adUnit by lazy { AdUnitConfig(adCode) }
    var nativeHandler: MBNativeHandler? = null
    var campaign: Campaign? = null
    override val adName: String
        get() = AdRequestUtils.adName("MintegralNativeFullScreen")

    override fun show(request: AdRequest) {
        adShowedListener = request.adShowedListener
        val context = request.context
        // Both checks are needed: isLoaded adds initialization and the base load state to
        // isReady's handler-and-campaign check.
        if (!isLoaded || !isReady) {
            val error = if (isEnabled) ErrorCode.SHOW_ERROR else ErrorCode.REJECT_BY_FREQUENCY
            notifyError(adShowedListener, error)
        } else {
            nativeHandler?.run {
                campaign?.run {
                    // Inflated without a parent; FullScreenLauncher is what puts it on screen.
                    var nativeLayoutView = LayoutInflater.from(context).inflate(R.layout.weldero_mintegral_native_full, null) as ViewGroup
                    // Filling errors are printed and swallowed, so the launch still goes ahead
                    // with whatever views were set.
                    try {
                        nativeLayoutView.findViewById<MBMediaView?>(R.id.ad_media)?.setNativeAd(this)
                        nativeLayoutView.findViewById<TextView?>(R.id.ad_headline)?.setText(this.appName)
                        nativeLayoutView.findViewById<TextView?>(R.id.ad_body)?.setText(this.appDesc)
                        nativeLayoutView.findViewById<TextView?>(R.id.ad_call_to_action)?.setText(this.adCall)
                        ImageLoadTask(nativeLayoutView.findViewById(R.id.ad_logo)).execute(this.iconUrl)
                        nativeLayoutView.findViewById<MBAdChoice?>(R.id.ad_icon)?.setCampaign(this)
                        nativeLayoutView.findViewById<RatingBar?>(R.id.ad_stars)?.setRating(this.rating.toFloat())
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    // -1 means no override; takeIf skips the block in that case, for both tint and
                    // background.
                    AdRequestUtils.tintColor(request).takeIf { it != -1 }?.let { tintColor ->
                        nativeLayoutView.findViewById<Button>(R.id.ad_call_to_action)?.run {
                            backgroundTintList = ColorStateList.valueOf(tintColor)
                        }
                        nativeLayoutView.findViewById<TextView>(R.id.tv_ads)?.run {
                            backgroundTintList = ColorStateList.valueOf(tintColor)
                        }
                    }

                    AdRequestUtils.backgroundRes(request).takeIf { it != -1 }?.let { bgRes ->
                        nativeLayoutView.setBackgroundResource(bgRes)
                    }
                    // The handler hears taps on the shown layout as clicks.
                    registerView(nativeLayoutView, this)
                    FullScreenLauncher.launch(context, nativeLayoutView, FullScreenShowListener(this@MintegralNativeFullScreenAd, request, context))
                } ?: notifyError(adShowedListener, ErrorCode.SHOW_ERROR)
            } ?: notifyError(adShowedListener, ErrorCode.SHOW_ERROR)
        }
    }

    override fun load(request: AdRequest, isToShow: Boolean) {
        if (!isEnabled) {
            // As with the in-container native ad, a disabled unit passes autoLoad = true.
            handleLoad(request, autoLoad = true)
            return
        }

        val context = request.context
        if (isReady) {
            handleLoad(isToShow, request, false)
            return
        }

        val properties = MBNativeHandler.getNativeProperties(adUnit.placementId, adUnit.adUnitId)
        // The SDK is initialized first; the listener then creates and loads the handler
        AdLoader.loadAd(context, AdNetwork.Mintegral, appKeyId,  MintegralNativeFullScreenLoadListener(this, properties,
        context, request, isToShow))
    }

    /**
     * Needs initialization, the base load state and a campaign; show checks this together with
     * isReady.
     */
    override val isLoaded: Boolean
        get() = isInitialized && super.isLoaded && campaign != null

    /**
     * Unlike the interstitial, readiness ignores the base class and depends only on the handler
     * and campaign.
     */
    override val isReady: Boolean
        get() = nativeHandler != null && campaign != null

    override fun destroy() {
        super.destroy()
        campaign = null
        nativeHandler?.release()
        nativeHandler = null
    }
}
