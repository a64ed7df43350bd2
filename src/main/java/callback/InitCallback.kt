package callback

import io.weldero.mobile.ads.interfaces.InitAdListener
import io.weldero.mobile.ads.model.ErrorCode
import io.weldero.mobile.ads.pub.WeldeRoAd
import util.Logger

/**
 * Hears the two network inits that WeldeRoAd.init starts and InitJob's config load. A finished
 * network init counts in retryCount, every report in attemptCount, and each report checks whether
 * init has completed (notifyInitIfReady).
 */
class InitCallback(private val ad: WeldeRoAd) : InitAdListener {

    override fun onDone() {
        ad.retryCount++
        report()
    }

    /**
     * A network init that failed is not counted, so init does not complete without it.
     */
    override fun onError(code: ErrorCode) {
        Logger.log("network init failed: $code")
        report()
    }

    fun report() {
        ad.attemptCount++
        ad.notifyInitIfReady(ad, ad.initAdListener ?: NoListener)
    }

    private object NoListener : InitAdListener {
        override fun onDone() {}
        override fun onError(code: ErrorCode) {}
    }
}
