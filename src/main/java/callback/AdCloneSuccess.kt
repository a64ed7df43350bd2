package callback

import event.ExecutorManager
import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.interfaces.AdLoaderListener
import io.weldero.mobile.ads.model.ErrorCode
import io.weldero.mobile.ads.pub.WeldeRoAd
import kotlin.jvm.internal.Ref
import util.Logger

/**
 * Hears that the copy of a request (requestRef) loaded: the request's own listener hears it, and
 * the unit's next queued request runs.
 */
class AdCloneSuccess(
    private val request: AdRequest,
    private val adUnitId: String,
    private val requestRef: Ref.ObjectRef<AdRequest?>,
    private val ad: WeldeRoAd
) : AdLoaderListener {

    override fun onAdLoaded() {
        Logger.log("$adUnitId loaded for ${requestRef.element}")
        request.adLoaderListener?.onAdLoaded()
        ExecutorManager.finish(adUnitId, request)
    }

    override fun onError(code: ErrorCode) = ad.handleLoadError(ad, request, adUnitId, code)
}

/**
 * Hears that the copy of a request failed: handleLoadError ends the request or tries the next
 * partner unit.
 */
class AdCloneFailure(private val request: AdRequest, private val ad: WeldeRoAd, private val adUnitId: String) :
    AdLoaderListener {

    override fun onError(code: ErrorCode) = ad.handleLoadError(ad, request, adUnitId, code)
}
