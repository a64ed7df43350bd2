package app.ads.prebid

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.applovin.sdk.AppLovinSdkUtils
import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.base.BannerAdRequest
import io.weldero.mobile.ads.base.BannerBaseAd
import io.weldero.mobile.ads.model.ErrorCode
import model.AdConfig
import evdador.AdFormat
import evdador.RenderingMode
import adagio.NoRefreshBanner
import org.prebid.mobile.AdSize
import org.prebid.mobile.LogUtil
import org.prebid.mobile.api.data.VideoPlacementType
import org.prebid.mobile.api.rendering.BannerViewCustomMute
import util.AdRequestUtils
import util.Logger
import event.AdEvent2
import event.EarningEvent

/**
 * PrebidBannerAd - banner ad loaded through Prebid, optionally rendered through GAM.
 */
open class PrebidBannerAd @JvmOverloads constructor(
    id: String,
    adCode: String,
    appKeyId: String,
    loadTimeout: Long,
    showTimeout: Long,
    expireTime: Long,
    extraArguments: AdConfig? = null
) : BannerBaseAd(
    id,
    adCode,
    appKeyId,
    loadTimeout,
    showTimeout,
    expireTime
) {

    /**
     * The controller is built on first access, so getAdCode or destroy will create it if nothing
     * else has.
     */
    private val adConfig = extraArguments
    @JvmField val infoHolder = lazy { buildInfo(id) }
    @JvmField var bannerView: BannerViewCustomMute? = null

    private val info: BannerController
        get() = infoHolder.value

    /**
     * The unit id comes from partnerUnitIdMediation when the config has one, otherwise from the ad
     * id.
     */
    private fun buildInfo(adId: String): BannerController {
        val config = adConfig
        val unitId = config?.partnerUnitIdMediation ?: adId
        return BannerController(this, unitId, config)
    }

    final override fun load(adRequest: AdRequest, isToShow: Boolean) {
        // A frequency-rejected load stops here, before any view is created.
        if (!isEnabled) {
            handleLoad(adRequest, autoLoad = true)
            return
        }

        val adTag = AdRequestUtils.getAdTag(adRequest)

        // Full requests take their own path; every other tag builds an inline view below.
        if (adTag == BannerAdRequest.AdTag.Full) {
            loadFullScreen(adRequest, isToShow)
        } else {
            val context = adRequest.context
            val frameLayout = adRequest.view

            // Determine ad size
            val adSize = when (adTag) {
                BannerAdRequest.AdTag.Full -> AdSize(728, 90)
                BannerAdRequest.AdTag.MRec -> AdSize(300, 250)
                else -> AdSize(320, 50)
            }

            // Prepare the container view
            if (frameLayout != null) {
                BannerBaseAd.prepareView(
                    context, frameLayout,
                    AdRequestUtils.getAppKeyId(adRequest),
                    AdRequestUtils.getAdCode(adRequest),
                    adTag
                )
            }

            // Create Prebid Banner; the view of an earlier load is released first.
            bannerView?.destroy()
            bannerView = PrebidBannerView(context, adSize, this, configId)

            // Add GAM prebid rendering support
            adConfig?.let { config ->
                Logger.log("isPrebidOtherMethod ${isGamPrebidRendering()}")
                Logger.log("partnerUnitIdMediation ${config.partnerUnitIdMediation}")

                val gamPrebidCode = config.gamCode

                // The plain Prebid view made above is released and replaced only when GAM
                // rendering is on and a GAM code is set. Otherwise it stays, and it gets no
                // paid-event listener.
                if (isGamPrebidRendering() && gamPrebidCode != null) {
                    val adSizes = arrayOf(adSize)
                    val customEventHandler = BannerEventHandler2(
                        context,
                        gamPrebidCode,
                        this,
                        adSizes
                    )
                    bannerView?.destroy()
                    bannerView = BannerViewCustomMute(
                        context,
                        configId,
                        customEventHandler
                    ).apply {
                        // Micros convert to whole currency units, e.g. 1,250,000 becomes 1.25.
                        setPaidEventListener { adValue ->
                            val valueUsd = adValue.valueMicros / 1000000.0
                            sendEvent(AdEvent2.Est_Earning, EarningEvent(valueUsd, adValue.currencyCode))
                        }
                    }
                }

                // This runs after any replacement so the placement type lands on the view that
                // actually loads.
                if (isVideo()) {
                    bannerView?.setVideoPlacementType(VideoPlacementType.IN_BANNER)
                }
            }

            // The listener and ORTB config are set only once the final view is chosen.
            bannerView?.setBannerListener(BannerLoadListener(this, isToShow, adRequest))
            bannerView?.setImpOrtbConfig(getOrtbConfig())

            // Start the bid request unless the loader is missing or already loading
            bannerView?.let { prebidView ->
                val bidLoader = prebidView.bidLoader
                // The bid request starts only when bidLoader exists and no ad-server request is in
                // progress; the other two cases only log.
                if (bidLoader == null) {
                    LogUtil.error("BannerViewCustomMute", "loadAd: Failed. BidLoader is not initialized.")
                } else if (prebidView.isPrimaryAdServerRequestInProgress) {
                    LogUtil.debug("BannerViewCustomMute", "loadAd: Skipped. Loading is in progress.")
                } else {
                    bidLoader.load()
                }
            }
        }
    }

    /**
     * Whether this ad should use video rendering
     */
    open fun isVideo(): Boolean = adConfig?.adFormat == AdFormat.Video

    /**
     * Additional ORTB config
     */
    open fun getOrtbConfig(): String? = null

    /**
     * Whether GAM Prebid Rendering is used
     */
    open fun isGamPrebidRendering(): Boolean = adConfig?.renderingMode == RenderingMode.GAM_PREBID_RENDERING

    final override fun show(adRequest: AdRequest) {
        val frameLayout = adRequest.view
        val context = adRequest.context
        adShowedListener = adRequest.adShowedListener

        // Showing needs a loaded ad, a view and a passing frequency check; anything else reports
        // an error.
        if (isLoaded && bannerView != null && (isEnabled && isLoaded)) {
            if (frameLayout != null) {
                // Old content is cleared so only this banner sits in the container.
                frameLayout.removeAllViews()

                // Create container for banner
                val linearLayout = LinearLayout(context)
                // The row is full width and 55 dp tall (250 dp for an MRec), with the banner
                // centered in it.
                linearLayout.layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    AppLovinSdkUtils.dpToPx(context, if (AdRequestUtils.getAdTag(adRequest) == BannerAdRequest.AdTag.MRec) 250 else 55)
                )
                linearLayout.gravity = Gravity.CENTER
                // A banner shown before (and refreshed since) still sits in its old row.
                (bannerView?.parent as? ViewGroup)?.removeView(bannerView)
                linearLayout.addView(bannerView)
                frameLayout.addView(linearLayout)

                val controller = info
                // Earnings recorded by the controller are reported in USD at show time.
                if (controller.earningEnabled) {
                    sendEvent(AdEvent2.Est_Earning, EarningEvent(controller.earningValue, "USD"))
                }
                trackView(adRequest.context, frameLayout)
                bannerView?.visibility = View.VISIBLE
                onAdShown(adRequest)
            } else {
                adShowedListener?.onError(ErrorCode.NO_VIEW_TO_ATTACH)
            }
            // This is reached with or without a container once the loaded path is taken.
            stateListener?.onStateChanged(null, false)
        } else {
            val listener = adShowedListener
            // A passing frequency check means another condition failed, so SHOW_ERROR; otherwise
            // REJECT_BY_FREQUENCY.
            val errorCode = if (isEnabled) ErrorCode.SHOW_ERROR else ErrorCode.REJECT_BY_FREQUENCY
            notifyError(listener, errorCode)
            frameLayout?.removeAllViews()
        }
        // This runs on every path that has a container, whether the show succeeded or failed.
        frameLayout?.let { refreshView(it, adRequest) }
    }

    final override fun destroy() {
        super.destroy()

        // Destroy Prebid view
        bannerView?.destroy()

        // Dropping the reference makes later shows fail the bannerView check.
        bannerView = null
        info.clear()
    }

    final override fun getAdCode() = info.adCode

    override val adName get() = AdRequestUtils.adName("PrebidBanner")

    /**
     * Subclasses implementing NoRefreshBanner opt out of refresh.
     */
    override fun isRefreshable(): Boolean = this !is NoRefreshBanner

    /**
     * A Full banner loads and shows through the full-screen Prebid banner host.
     */
    override fun fullScreenHost() = PrebidFullScreenBannerAd(id, configId, appKeyId, timeDelay, timeoutMillis, expireTime, adConfig)
}
