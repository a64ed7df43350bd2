// Stand-in for Google Mobile Ads (com.google.android.gms.ads): the request, ad size, load error,
// listeners, banner view and native loader the AdMob hosts call. A unit loads a placeholder ad
// unless its id is empty, labelled "with bid" when the request carries mediation extras; answers
// come on the main thread.
package com.google.android.gms.ads

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.gms.ads.nativead.NativeAd

/**
 * Network extras are kept per mediation adapter class.
 */
class AdRequest private constructor(private val extras: Map<Class<*>, Bundle>) {
    internal fun label(kind: String) = "AdMob $kind ad" + if (extras.values.any { !it.isEmpty }) " with bid" else ""

    class Builder {
        private val extras = HashMap<Class<*>, Bundle>()

        fun addNetworkExtrasBundle(adapterClass: Class<*>, networkExtras: Bundle) = apply { extras[adapterClass] = networkExtras }
        fun build() = AdRequest(extras)
    }
}

class AdSize(val width: Int, val height: Int)

class LoadAdError(val code: Int, val message: String)

abstract class AdListener {
    open fun onAdLoaded() {}
    open fun onAdFailedToLoad(error: LoadAdError) {}
    open fun onAdClicked() {}
}

abstract class AdLoadCallback<T> {
    open fun onAdLoaded(ad: T) {}
    open fun onAdFailedToLoad(error: LoadAdError) {}
}

open class FullScreenContentCallback {
    open fun onAdShowedFullScreenContent() {}
    open fun onAdDismissedFullScreenContent() {}
    open fun onAdClicked() {}
}

/**
 * A banner: its placeholder creative is put in the view at the ad size (dp) once loaded; a paused
 * banner stays as it is. Like the SDK, it needs an ad size before it loads.
 */
class AdView(context: Context) : FrameLayout(context) {
    var adUnitId = ""
    var adSize: AdSize? = null
    var adListener: AdListener? = null
    var isPaused = false
        private set

    fun loadAd(request: AdRequest) {
        val size = checkNotNull(adSize) { "The ad size must be set before loadAd is called." }
        val density = resources.displayMetrics.density
        Placeholders.fill(adUnitId, {
            removeAllViews()
            addView(Placeholders.creative(context, request.label("banner")) { adListener?.onAdClicked() },
                LayoutParams((size.width * density).toInt(), (size.height * density).toInt()))
            adListener?.onAdLoaded()
        }, { adListener?.onAdFailedToLoad(it) })
    }

    fun pause() {
        isPaused = true
    }

    fun destroy() {
        removeAllViews()
        adListener = null
    }
}

/**
 * Loads native ads of a unit; the native ad goes to the native listener, failures and clicks to the
 * ad listener.
 */
class AdLoader private constructor(private val builder: Builder) {
    fun loadAd(request: AdRequest) = with(builder) {
        Placeholders.fill(adUnitId, {
            onNative?.onNativeAdLoaded(NativeAd("AdMob native ad", "Placeholder of $adUnitId", "Open") { listener?.onAdClicked() })
        }, { listener?.onAdFailedToLoad(it) })
    }

    class Builder(val context: Context, val adUnitId: String) {
        internal var onNative: NativeAd.OnNativeAdLoadedListener? = null
        internal var listener: AdListener? = null

        fun forNativeAd(listener: NativeAd.OnNativeAdLoadedListener) = apply { onNative = listener }
        fun withAdListener(listener: AdListener) = apply { this.listener = listener }
        fun build() = AdLoader(this)
    }
}

/**
 * The stand-in's own placeholder ads (not an SDK API).
 */
internal object Placeholders {
    private val main = Handler(Looper.getMainLooper())

    fun fill(unitId: String, loaded: () -> Unit, failed: (LoadAdError) -> Unit) {
        main.post { if (unitId.isEmpty()) failed(LoadAdError(3, "No fill")) else loaded() }
    }

    fun creative(context: Context, label: String, onClick: () -> Unit): View = TextView(context).apply {
        text = label
        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
        setBackgroundColor(Color.rgb(0x34, 0x7A, 0x3C))
        setOnClickListener { onClick() }
    }

    /**
     * Covers the activity with the ad and a close button; the callback is read when each event
     * happens.
     */
    fun present(activity: Activity, label: String, callback: () -> FullScreenContentCallback?) {
        val screen = FrameLayout(activity)
        screen.addView(creative(activity, label) { callback()?.onAdClicked() })
        screen.addView(Button(activity).apply {
            text = "Close"
            setOnClickListener {
                (screen.parent as? ViewGroup)?.removeView(screen)
                callback()?.onAdDismissedFullScreenContent()
            }
        }, FrameLayout.LayoutParams(-2, -2, Gravity.TOP or Gravity.END))
        activity.addContentView(screen, ViewGroup.LayoutParams(-1, -1))
        callback()?.onAdShowedFullScreenContent()
    }
}
