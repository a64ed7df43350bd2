package callback

import event.ExecutorManager
import evdador.EvdaDorLoader
import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.model.ErrorCode
import io.weldero.mobile.ads.pub.WeldeRoAd

/**
 * The app's way in (WeldeRoAd.requestCallback): load or show an ad of an ad unit with a request
 * built by AdRequest.Builder(context). Keeps the loaders of each unit's last config answer, and
 * those of earlier answers that still hold an ad.
 */
class RequestCallback(private val ad: WeldeRoAd) {
    internal val loaders = HashMap<String, List<EvdaDorLoader>>()

    /**
     * Loads an ad of the unit; the request's adLoaderListener hears the result. While a request
     * of the unit loads, a new one waits in the unit's queue.
     */
    fun load(adUnitId: String, request: AdRequest) {
        request.adUnitId = adUnitId
        if (!ad.tryAddRequest(request, ad, adUnitId)) ExecutorManager.start(adUnitId, request)
    }

    /**
     * Shows a loaded ad of the unit, or builds the host of the unit's partner unit and loads it to
     * show; the request's adShowedListener hears it (NO_AD before any config of the unit came).
     */
    fun show(adUnitId: String, request: AdRequest) {
        request.adUnitId = adUnitId
        val units = loaders[adUnitId].orEmpty()
        val loader = units.firstOrNull { it.loadedAd != null } ?: units.firstOrNull()
        if (loader == null) {
            request.adShowedListener?.onError(ErrorCode.NO_AD)
            return
        }
        loader.isLoading = loader.loadedAd == null
        loader.currentRequest = request
        loader.loadOrShowAd(request, true)
    }
}
