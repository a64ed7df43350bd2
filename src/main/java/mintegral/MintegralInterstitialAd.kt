/*
 * Wraps a Mintegral new-interstitial handler behind the AdsGlobals load and show contract. load
 * settles at once through handleLoad when the unit is disabled or already ready. Otherwise it asks
 * AdLoader to initialize the Mintegral SDK and passes it an InterstitialLoadListener. show
 * requires isLoaded and an Activity context before it calls the handler, and destroy clears the
 * handler so isReady turns false.
 */
package mintegral

import android.app.Activity
import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler
import core.AdsGlobals
import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.model.ErrorCode
import evdador.AdNetwork
import util.AdLoader
import util.AdRequestUtils
import util.AdUnitConfig

open class MintegralInterstitialAd(
    id: String,
    adCode: String,
    appKeyId: String,
    timeout: Long,
    retryInterval: Long,
    liveTime: Long
) : AdsGlobals(id, adCode, appKeyId, timeout, retryInterval, liveTime) {

    var interstitialHandler: MBNewInterstitialHandler? = null
    val adUnit by lazy { AdUnitConfig(adCode) }

    /**
     * Ready only when a handler exists and the base class also reports ready.
     */
    override val isReady: Boolean
        get() = interstitialHandler != null && super.isReady

    override val adName: String
        get() = AdRequestUtils.adName("MintegralInterstitial")

    override fun show(request: AdRequest) {
        val activity = request.context
        adShowedListener = request.adShowedListener
        if (!isLoaded) {
            // A disabled unit reports REJECT_BY_FREQUENCY rather than SHOW_ERROR, so callers can
            // tell a suppressed show from a failed one.
            val error = if (isEnabled) ErrorCode.SHOW_ERROR else ErrorCode.REJECT_BY_FREQUENCY
            notifyError(adShowedListener, error)
            return
        }

        // The handler is shown only for an Activity context; any other Context gives SHOW_ERROR.
        if (activity is Activity) {
            interstitialHandler?.show()
        } else {
            notifyError(adShowedListener, ErrorCode.SHOW_ERROR)
        }
    }

    override fun load(request: AdRequest, isToShow: Boolean) {
        if (!isEnabled) {
            handleLoad(request, autoLoad = false)
            return
        }

        if (isReady) {
            // A handler already in hand settles the load without a new SDK request.
            handleLoad(isToShow, request, true)
            return
        }

        val context = request.context
        // The SDK is initialized first; the listener then creates and loads the handler
        AdLoader.loadAd(context, AdNetwork.Mintegral, appKeyId, InterstitialLoadListener(context, request, this, isToShow))
    }

    override fun destroy() {
        super.destroy()
        interstitialHandler = null
    }
}
