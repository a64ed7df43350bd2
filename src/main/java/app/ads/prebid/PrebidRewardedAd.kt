/*
 * Loads a rewarded ad through a standard Prebid rewarded unit and replaces it with a GAM-handled
 * unit when GAM rendering is on, a GAM code is set and the request context is an Activity. load
 * builds the unit, attaches RewardedAdListener, starts the load timeout when one is set, applies
 * the ORTB config and calls loadAd. show calls the unit's show only from an Activity once canShow
 * passes. The RewardedController is built lazily on first access and is exposed to the GAM handler
 * through getInfo.
 */
package app.ads.prebid

import android.app.Activity
import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.model.ErrorCode
import core.RewardedBaseAd
import model.AdConfig
import evdador.RenderingMode
import adagio.NoRefreshRewarded
import org.prebid.mobile.api.rendering.CustomRewardedAdUnit
import util.AdRequestUtils
import util.ContextUtils
import util.Logger
import event.AdEvent2
import event.EarningEvent

/**
 * PrebidRewardedAd - rewarded ad loaded through Prebid, optionally rendered through GAM.
 */
open class PrebidRewardedAd @JvmOverloads constructor(
    id: String,
    adCode: String,
    appKeyId: String,
    loadTimeout: Long,
    showTimeout: Long,
    expireTime: Long,
    extraArguments: AdConfig? = null
) : RewardedBaseAd(
    id,
    adCode,
    appKeyId,
    loadTimeout,
    showTimeout,
    expireTime
) {

    private val adConfig = extraArguments
    private val infoHolder = lazy { buildInfo(id) }
    @JvmField var rewardedAdUnit: CustomRewardedAdUnit? = null
    private var loadStartTime: Long = System.currentTimeMillis()
    private val info: RewardedController
        get() = infoHolder.value

    /**
     * The controller's unit id is partnerUnitIdMediation when set, otherwise the ad's own id.
     */
    private fun buildInfo(adId: String): RewardedController {
        val config = adConfig
        val unitId = config?.partnerUnitIdMediation ?: adId
        return RewardedController(this, unitId, config)
    }

    final override fun load(adRequest: AdRequest, isToShow: Boolean) {
        // A disabled ad builds no unit and goes through handleLoad with autoLoad true.
        if (!isEnabled) {
            Logger.log("checkIndexShow reject")
            handleLoad(adRequest, autoLoad = true)
        } else if (isReady) {
            handleLoad(isToShow, adRequest, true)
        } else {
            val context = adRequest.context
            adShowedListener = adRequest.adShowedListener
            // The unwrapped context is used to build both kinds of unit, while the Activity check
            // below tests the original context.
            val unwrappedContext = ContextUtils.unwrap(context)

            // Create standard Prebid rewarded ad unit; the unit of an earlier load is released first.
            rewardedAdUnit?.destroy()
            rewardedAdUnit = RewardedAdUnit(unwrappedContext, this, configId)

            // Handle GAM prebid rendering
            adConfig?.let { config ->
                val gamPrebidCode = config.gamCode

                // If any of the three conditions fails, the standard unit built above stays in
                // use.
                if (isGamPrebidRendering() && gamPrebidCode != null && context is Activity) {
                    val customEventHandler = RewardedEventHandler(context, this, gamPrebidCode).apply {
                        // Paid values arrive in micros and are divided by 1,000,000, so 2,000,000
                        // micros is reported as 2.0 in the given currency.
                        paidEventListener = { adValue ->
                            val valueUsd = adValue.valueMicros / 1000000.0
                            sendEvent(AdEvent2.Est_Earning, EarningEvent(valueUsd, adValue.currencyCode))
                        }

                        clickListener = RewardedClickListener(this@PrebidRewardedAd)
                    }

                    // Log for debugging
                    Logger.log("GamRewardedEventHandler gamCode $gamPrebidCode")

                    // The standard unit is released before the GAM unit replaces it.
                    rewardedAdUnit?.destroy()
                    rewardedAdUnit = GamRewardedAdUnit(
                        customEventHandler,
                        this,
                        ContextUtils.unwrap(context),
                        configId
                    )
                }
            }

            // Set rewarded listener
            rewardedAdUnit?.adUnitListener = RewardedAdListener(this, isToShow, adRequest, context)

            // Add timeout
            if (timeoutMillis > 0L) {
                loadStartTime = System.currentTimeMillis()
                startLoadTimeout(timeoutMillis, adRequest)
            }

            // Set ORTB config
            rewardedAdUnit?.let { it.adUnitConfig.setImpOrtbConfig(getOrtbConfig()) }

            // Load ad
            rewardedAdUnit?.loadAd()
        }
    }

    final override fun show(adRequest: AdRequest) {
        val context = adRequest.context
        adShowedListener = adRequest.adShowedListener

        // Showing needs an Activity context as well as canShow, which requires a unit plus the
        // base class checks.
        if (canShow() && context is Activity) {
            rewardedAdUnit?.show()
        } else {
            val listener = adShowedListener
            val errorCode = if (isEnabled) ErrorCode.SHOW_ERROR else ErrorCode.REJECT_BY_FREQUENCY
            notifyError(listener, errorCode)
        }
    }

    /**
     * Additional ORTB config
     */
    open fun getOrtbConfig(): String? = null

    /**
     * Whether GAM Prebid Rendering is used
     */
    open fun isGamPrebidRendering(): Boolean = adConfig?.renderingMode == RenderingMode.GAM_PREBID_RENDERING

    final override fun canShow(): Boolean = rewardedAdUnit != null && super.canShow()

    final override fun destroy() {
        super.destroy()
        rewardedAdUnit?.destroy()
        rewardedAdUnit = null
        // Because info is lazy, clearing it here builds the controller first if it was never used.
        info.clear()
    }

    final override fun getAdCode() = info.adCode

    override val adName get() = AdRequestUtils.adName("PrebidReward")

    override fun isRefreshable(): Boolean = this !is NoRefreshRewarded

    /**
     * getInfo gives outside callers access to the private lazy controller.
     */
    companion object {
        /**
         * The host's controller, as the GAM event handler reads it.
         */
        @JvmStatic
        fun getInfo(holder: PrebidRewardedAd): RewardedController = holder.info
    }
}
