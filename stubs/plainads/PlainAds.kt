// Stand-in: one plain ad SDK for the networks whose own SDK the project never names (InMobi,
// Unity, Mobvista, Cauly, Ogury, Vungle, Pangle, Liftoff, Facebook's ads, Amazon, IMA, Adagio).
// It is not any vendor's API: a unit loads a placeholder ad unless its id is empty.
package plainads

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.TextView

object PlainAds {
    private val started = HashSet<String>()
    private val main = Handler(Looper.getMainLooper())

    /**
     * Starts the SDK for an app key; an empty key fails. The answer comes on the main thread.
     */
    fun initialize(context: Context, network: String, appKey: String, callback: (Boolean) -> Unit) {
        val ok = appKey.isNotEmpty()
        if (ok) started.add(appKey)
        main.post { callback(ok) }
    }

    fun isInitialized(appKey: String) = appKey in started

    internal fun post(block: () -> Unit) {
        main.post(block)
    }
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
        PlainAds.post {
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
    fun createView(): View = TextView(context).apply {
        text = "$network $format ad"
        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
        setBackgroundColor(Color.rgb(0x1E, 0x5A, 0x9C))
        setOnClickListener { listener?.onClicked(this@PlainAd) }
    }

    fun reportShown() {
        isLoaded = false
        listener?.onShown(this)
    }

    fun reportDismissed() {
        listener?.onDismissed(this)
    }
}
