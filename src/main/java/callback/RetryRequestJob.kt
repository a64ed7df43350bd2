package callback

import event.ExecutorManager
import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.pub.WeldeRoAd
import kotlin.jvm.internal.Ref

/**
 * Fetches the unit's config again for the copy of a failed request, skipping the config ids that
 * failed, so the server answers the next partner unit.
 */
fun RetryRequestJob(ad: WeldeRoAd, adUnitId: String, rejectList: MutableList<String>, requestRef: Ref.ObjectRef<AdRequest?>) {
    val request = requestRef.element ?: return
    ad.fetchAdUnitConfig(request, ad, adUnitId, rejectList.toMutableList())
}

/**
 * Ends a request that failed for good: the unit's next queued request runs.
 */
fun ClearErrorJob(request: AdRequest) = ExecutorManager.finish(request.adUnitId, request)
