/*
 * Loads a Prebid interstitial in banner or video format and shows it through the ad unit itself.
 * Load picks either a GAM-rendered unit with its own event handler or a plain Prebid unit,
 * attaches a listener bound to the request, and starts loading. Show and canShow both depend on
 * that unit existing. The lazily built InterstitialController supplies the ad code, is handed to
 * the GAM handler through getInfo, and is cleared on destroy.
 */
package app.ads.prebid

import adagio.AdagioInterstitialAd
import android.app.Activity
import core.AdsGlobals
import event.AdEvent2
import event.EarningEvent
import evdador.RenderingMode
import io.weldero.mobile.ads.base.AdRequest
import model.AdConfig
import org.prebid.mobile.api.data.AdUnitFormat
import org.prebid.mobile.api.rendering.CustomInterstitialAdUnit
import util.AdRequestUtils
import util.ContextUtils
import java.util.EnumSet

/**
 * PrebidInterstitialAd - interstitial ad loaded through Prebid, optionally rendered through GAM.
 */
open class PrebidInterstitialAd(
    id: String,
    adCode: String,
    appKeyId: String,
    timeDelay: Long,
    loadTimeout: Long,
    expireTime: Long,
    extraArguments: AdConfig? = null
) : AdsGlobals(id, adCode, appKeyId, timeDelay, loadTimeout, expireTime) {

    private val adConfig = extraArguments
    @JvmField var interstitialAdUnit: CustomInterstitialAdUnit? = null
    /**
     * Built on first use, keyed by the config's partner unit for mediation, else by the host id.
     */
    private val info by lazy { InterstitialController(this, adConfig?.partnerUnitIdMediation ?: id, adConfig) }

    override fun load(request: AdRequest, isToShow: Boolean) = loadThrough(null, request, isToShow, autoLoad = true) {
        val context = request.context
        adShowedListener = request.adShowedListener
        val formats = EnumSet.of(AdUnitFormat.BANNER, AdUnitFormat.VIDEO)
        val gamCode = adConfig?.gamCode
        // GAM rendering needs a GAM code and an Activity; otherwise the plain Prebid unit loads.
        interstitialAdUnit = if (adConfig?.renderingMode == RenderingMode.GAM_PREBID_RENDERING && gamCode != null && context is Activity) {
            val handler = GamInterstitialEventHandler(context, gamCode, this).apply {
                // Earnings arrive in micros and are sent divided by one million, so 2,500,000
                // micros become 2.5 in the ad's currency.
                paidEventListener = { adValue -> sendEvent(AdEvent2.Est_Earning, EarningEvent(adValue.valueMicros / 1000000.0, adValue.currencyCode)) }
                clickListener = InterstitialClickListener(this@PrebidInterstitialAd)
            }
            ConfiguredInterstitialAdUnit(formats, handler, this, ContextUtils.unwrap(context), configId)
        } else {
            InterstitialAdUnit(formats, this, ContextUtils.unwrap(context), configId)
        }
        // The listener is set after the unit is chosen, so both branches report load outcomes
        // through the same listener.
        interstitialAdUnit?.adUnitListener = InterstitialAdListener(this, isToShow, request, context)
        interstitialAdUnit?.loadAd()
    }

    override fun show(request: AdRequest) {
        // Showing needs an Activity context as well as canShow.
        if (canShowAd(request, canShow() && request.context is Activity)) interstitialAdUnit?.show()
    }

    /**
     * A null unit, before any load or after destroy, blocks showing before the base checks run.
     */
    override fun canShow(): Boolean = interstitialAdUnit != null && super.canShow()

    override fun destroy() {
        super.destroy()
        interstitialAdUnit?.destroy()
        interstitialAdUnit = null
        // Touching info here builds the controller if it was never used, so clear runs either way.
        info.clear()
    }

    override fun getAdCode() = info.adCode

    override val adName get() = AdRequestUtils.adName("PrebidInterstitial")

    /**
     * Adagio interstitials opt out of refresh, as their ad units and controller do.
     */
    override fun isRefreshable(): Boolean = this !is AdagioInterstitialAd

    companion object {
        /**
         * The host's controller, as the GAM event handler reads it.
         */
        @JvmStatic
        fun getInfo(holder: PrebidInterstitialAd): InterstitialController = holder.info
    }
}
