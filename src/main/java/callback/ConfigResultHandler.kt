package callback

import evdador.EvdaDorLoader
import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.pub.WeldeRoAd

/**
 * Takes the config answer for a request: the first of its loaders loads the request; with no
 * partner unit left, every request of the unit fails with NO_AD (failRequests).
 */
class ConfigResultHandler(
    private val request: AdRequest,
    private val ad: WeldeRoAd,
    private val adUnitId: String,
    private val rejectList: MutableList<Any>
) {
    internal fun onResult(units: List<EvdaDorLoader>) {
        val loaders = ad.requestCallback.loaders
        loaders[adUnitId] = units + loaders[adUnitId].orEmpty().filter { it.loadedAd != null }
        val loader = units.firstOrNull() ?: return ad.failRequests(request, ad, adUnitId, rejectList)
        loader.isLoading = true
        loader.currentRequest = request
        loader.loadOrShowAd(request, false)
    }
}
