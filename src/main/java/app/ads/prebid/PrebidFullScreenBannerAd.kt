/*
 * Loads a full-screen banner by building a 300x250 Prebid banner view, swapping it for a view
 * driven by a GAM event handler when GAM rendering is on and a GAM code is set, and shows it by
 * wrapping it in a centered container that FullScreenLauncher displays. load sets up the view,
 * attaches GamBannerLoadListener, starts the load timeout when one is set, then starts the bid
 * loader. show checks canShow and isReady before launching with a GamInterstitialCallback. destroy
 * releases the view and clears the adController, which also supplies getAdCode.
 */
package app.ads.prebid

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.model.ErrorCode
import model.AdConfig
import evdador.AdFormat
import evdador.RenderingMode
import core.AdsGlobals
import org.prebid.mobile.AdSize
import org.prebid.mobile.LogUtil
import org.prebid.mobile.api.data.VideoPlacementType
import org.prebid.mobile.api.rendering.BannerViewCustomMute
import core.AdController
import util.AdRequestUtils
import util.FullScreenLauncher
import event.AdEvent2
import event.EarningEvent

/**
 * PrebidFullScreenBannerAd - full-screen banner ad loaded through Prebid, optionally rendered through GAM.
 */
class PrebidFullScreenBannerAd(
    id: String,
    adCode: String,
    appKeyId: String,
    loadTimeout: Long,
    showTimeout: Long,
    expireTime: Long,
    extraArguments: AdConfig?
) : AdsGlobals(
    id,
    adCode,
    appKeyId,
    loadTimeout,
    showTimeout,
    expireTime
) {

    @JvmField val adConfig = extraArguments
    @JvmField var bannerView: BannerViewCustomMute? = null
    /**
     * The unit id comes from adConfig.getAdUnitId() when a config exists and that call returns
     * non-null; otherwise the ad's own id is used.
     */
    private val adController = AdController(adConfig?.getAdUnitId() ?: id, adConfig)
    /**
     * The controller, under the name the Java listeners read.
     */
    @JvmField val bidInfo = adController

    override fun load(adRequest: AdRequest, isToShow: Boolean) {
        if (isEnabled) {
            // An ad that is already loaded and valid is not rebuilt; the existing one is reported
            // through handleLoad instead.
            if (!isReady) {
                // Create Prebid Banner for Full Screen
                val context = adRequest.context
                // A 300x250 plain Prebid view is the default; GAM mode with a GAM code releases and
                // replaces it below. The view of an earlier load is released first.
                bannerView?.destroy()
                bannerView = BannerViewCustomMute(context, configId, AdSize(300, 250))

                // Add GAM prebid rendering support
                adConfig?.let { config ->
                    if (config.renderingMode == RenderingMode.GAM_PREBID_RENDERING) {
                        val gamPrebidCode = config.gamCode

                        if (gamPrebidCode != null) {
                            val adSizes = arrayOf(AdSize(300, 250))
                            val customEventHandler = GamBannerEventHandler2(
                                context,
                                gamPrebidCode,
                                this,
                                adSizes
                            )
                            bannerView?.destroy()
                            bannerView = BannerViewCustomMute(context, configId, customEventHandler)
                        }
                        // This listener is set whenever GAM rendering mode is on, even without a
                        // GAM code, so in that case it lands on the plain 300x250 view. Values
                        // arrive in micros and are divided by 1,000,000, so 1,500,000 micros
                        // reports 1.5 in the given currency.
                        bannerView?.setPaidEventListener { adValue ->
                            val valueUsd = adValue.valueMicros / 1000000.0
                            sendEvent(AdEvent2.Est_Earning, EarningEvent(valueUsd, adValue.currencyCode))
                        }
                    }
                    // Video placement does not depend on rendering mode; it is applied to
                    // whichever view is current at this point.
                    if (config.adFormat == AdFormat.Video) {
                        bannerView?.setVideoPlacementType(VideoPlacementType.IN_BANNER)
                    }
                }

                // The listener is attached only after any GAM replacement, so it is set on the
                // view that will actually load.
                bannerView?.setBannerListener(GamBannerLoadListener(this, isToShow, adRequest))

                // A timeout of zero or less starts no timer.
                if (timeoutMillis > 0L) {
                    startLoadTimeout(timeoutMillis, adRequest)
                }

                // Start the bid request unless the loader is missing or already loading
                bannerView?.let { prebidView ->
                    val bidLoader = prebidView.bidLoader
                    // Only the last branch starts a request; the missing-loader and in-progress
                    // cases just log and leave the view and listener in place.
                    if (bidLoader == null) {
                        LogUtil.error("BannerViewCustomMute", "loadAd: Failed. BidLoader is not initialized.")
                    } else if (prebidView.isPrimaryAdServerRequestInProgress) {
                        LogUtil.debug("BannerViewCustomMute", "loadAd: Skipped. Loading is in progress.")
                    } else {
                        bidLoader.load()
                    }
                }
            } else {
                handleLoad(isToShow, adRequest, true)
            }
        } else {
            // When disabled, no view is built, and unlike the loaded case handleLoad is called
            // with autoLoad false.
            handleLoad(adRequest, autoLoad = false)
        }
    }

    override val isReady get() = this.isLoaded && isValid(1)

    /**
     * The class-level AdsGlobals.isFullScreenShowing flag blocks this ad while any full-screen ad
     * is showing.
     */
    override fun canShow(): Boolean = isEnabled && !AdsGlobals.isFullScreenShowing && isValid(1) && bannerView != null

    override fun show(adRequest: AdRequest) {
        adShowedListener = adRequest.adShowedListener

        // Both checks must pass; the error is REJECT_BY_FREQUENCY when the ad is disabled and
        // SHOW_ERROR otherwise.
        if (!canShow() || !isReady) {
            val listener = adShowedListener
            val errorCode = if (isEnabled) ErrorCode.SHOW_ERROR else ErrorCode.REJECT_BY_FREQUENCY
            notifyError(listener, errorCode)
        } else {
            val context = adRequest.context
            bannerView?.let { prebidView ->
                val container = FrameLayout(context)
                container.layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )

                val layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // Centering is applied through the child's layout params inside a full-width,
                // wrap-height container.
                layoutParams.gravity = Gravity.CENTER

                container.addView(prebidView, layoutParams)

                val interstitialCallback = GamInterstitialCallback(this, adRequest, context)

                // Launch Full Screen Activity
                FullScreenLauncher.launch(context, container, interstitialCallback)
            }
            // The state listener is notified once the launch has been started.
            stateListener?.onStateChanged(null, false)
        }
    }

    override fun destroy() {
        super.destroy()
        bannerView?.destroy()
        bannerView = null
        // The controller is cleared after the view is released, so getAdCode then reads the
        // cleared controller.
        adController.clear()
    }

    override fun getAdCode() = adController.adCode

    override val adName get() = AdRequestUtils.adName("PrebidBannerFullScreen")
}
