package callback

import evdador.EvdaDorLoader
import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.pub.WeldeRoAd

/**
 * Takes the config answer for a request: the first of its loaders loads the request; a kept loader
 * equal to a new one and holding an ad stands in its place, so its ad is reused. With no partner
 * unit left, every request of the unit fails with NO_AD (failRequests).
 */
class ConfigResultHandler(
    private val request: AdRequest,
    private val ad: WeldeRoAd,
    private val adUnitId: String,
    private val rejectList: MutableList<Any>
) {
    internal fun onResult(units: List<EvdaDorLoader>) {
        val loaders = ad.requestCallback.loaders
        val kept = loaders[adUnitId].orEmpty().filter { it.loadedAd != null }
        val fresh = units.map { unit -> kept.firstOrNull { it == unit } ?: unit }
        loaders[adUnitId] = fresh + kept.filter { it !in fresh }
        val loader = fresh.firstOrNull() ?: return ad.failRequests(request, ad, adUnitId, rejectList)
        loader.isLoading = true
        loader.currentRequest = request
        loader.loadOrShowAd(request, false)
    }
}
