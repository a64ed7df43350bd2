package event

import callback.AdCloneFailure
import callback.AdCloneSuccess
import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.pub.WeldeRoAd
import kotlin.jvm.internal.Ref

/**
 * Runs each ad unit's requests one at a time: a request that joined the unit's queue is loaded
 * once the request in flight has finished (loaded, or ended with an error). Runs on the main thread.
 */
object ExecutorManager {
    private val running = HashMap<String, AdRequest>()

    /**
     * Loads the request now: its config is fetched for a copy whose result comes back to the
     * pipeline (AdCloneSuccess, AdCloneFailure), which then tells the request's own listeners.
     */
    fun start(adUnitId: String, request: AdRequest) {
        running[adUnitId] = request
        val ad = WeldeRoAd
        val requestRef = Ref.ObjectRef<AdRequest?>()
        requestRef.element = request
        val copy = request.clone(AdCloneSuccess(request, adUnitId, requestRef, ad), AdCloneFailure(request, ad, adUnitId))
        requestRef.element = copy
        ad.fetchAdUnitConfig(copy, ad, adUnitId, mutableListOf())
    }

    /**
     * Serves the unit's queue: its next request runs now when none of the unit is in flight, else
     * when the one in flight finishes.
     */
    fun execute(adUnitId: String) {
        if (running[adUnitId] == null) next(adUnitId)
    }

    /**
     * The request has finished; if it was the unit's request in flight, the next one runs.
     */
    fun finish(adUnitId: String, request: AdRequest) {
        if (running[adUnitId] !== request) return
        running.remove(adUnitId)
        next(adUnitId)
    }

    /**
     * Loads the first queued request; with none left the queue goes, so the next request starts anew.
     */
    private fun next(adUnitId: String) {
        val queue = WeldeRoAd.requestsById[adUnitId] ?: return
        val request = queue.firstOrNull() ?: return run { WeldeRoAd.requestsById.remove(adUnitId) }
        queue.remove(request)
        start(adUnitId, request)
    }
}
