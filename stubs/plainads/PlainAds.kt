// Stand-in: one plain ad SDK. util/AdLoader starts every network through it, and the networks whose
// own SDK the project never names (InMobi, Unity, Mobvista, Cauly, Ogury, Vungle, Pangle, Liftoff,
// Facebook's ads, Amazon, IMA, Adagio) load and show their ads through it. It is not any vendor's
// API: a unit loads a placeholder ad unless its id is empty.
package plainads

import android.content.Context
import android.graphics.Color
import android.view.View
import placeholder.Placeholder

object PlainAds {
    private val started = HashSet<String>()

    /**
     * Starts the SDK for an app key; an empty key fails. The answer comes on the main thread.
     */
    fun initialize(context: Context, network: String, appKey: String, callback: (Boolean) -> Unit) {
        val ok = appKey.isNotEmpty()
        if (ok) started.add(appKey)
        Placeholder.post { callback(ok) }
    }

    fun isInitialized(appKey: String) = appKey in started
}

interface PlainAdListener {
    fun onLoaded(ad: PlainAd)
    fun onFailed(ad: PlainAd, message: String)
    fun onShown(ad: PlainAd) {}
    fun onClicked(ad: PlainAd) {}
    fun onDismissed(ad: PlainAd) {}
}

/**
 * One ad of a network's unit in a format ("banner", "interstitial", "rewarded", "native", ...).
 */
class PlainAd(val context: Context, val network: String, val unitId: String, val format: String) {
    var listener: PlainAdListener? = null
    var isLoaded = false
        private set

    fun load() {
        Placeholder.post {
            if (unitId.isEmpty()) {
                listener?.onFailed(this, "no fill for an empty unit")
            } else {
                isLoaded = true
                listener?.onLoaded(this)
            }
        }
    }

    /**
     * The placeholder creative: a solid block naming the network and format; a click on it is
     * reported as the ad's click.
     */
    fun createView(): View = Placeholder.creative(context, "$network $format ad", Color.rgb(0x1E, 0x5A, 0x9C)) { listener?.onClicked(this) }

    fun reportShown() {
        isLoaded = false
        listener?.onShown(this)
    }

    fun reportDismissed() {
        listener?.onDismissed(this)
    }
}
