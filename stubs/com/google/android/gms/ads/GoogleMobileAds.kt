// Stand-in for Google Mobile Ads (com.google.android.gms.ads): the request, ad size, load error,
// listeners, banner view and native loader the AdMob hosts call. A unit loads a placeholder ad
// unless its id is empty, labelled "with bid" when the request carries mediation extras; answers
// come on the main thread.
package com.google.android.gms.ads

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.widget.FrameLayout
import com.google.android.gms.ads.nativead.NativeAd
import placeholder.Placeholder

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

class LoadAdError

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

    class Builder(context: Context, val adUnitId: String) {
        internal var onNative: NativeAd.OnNativeAdLoadedListener? = null
        internal var listener: AdListener? = null

        fun forNativeAd(listener: NativeAd.OnNativeAdLoadedListener) = apply { onNative = listener }
        fun withAdListener(listener: AdListener) = apply { this.listener = listener }
        fun build() = AdLoader(this)
    }
}

/**
 * What the interstitial and rewarded ads share (not an SDK API): shown over the given activity, with
 * the callback read when each event happens.
 */
abstract class FullScreenPlaceholderAd internal constructor(private val label: String) {
    var fullScreenContentCallback: FullScreenContentCallback? = null

    fun show(activity: Activity) = Placeholder.present(activity,
        Placeholders.creative(activity, label) { fullScreenContentCallback?.onAdClicked() },
        { fullScreenContentCallback?.onAdShowedFullScreenContent() }, { fullScreenContentCallback?.onAdDismissedFullScreenContent() })
}

/**
 * The stand-in's own placeholder ads (not an SDK API).
 */
internal object Placeholders {
    fun fill(unitId: String, loaded: () -> Unit, failed: (LoadAdError) -> Unit) =
        Placeholder.post { if (unitId.isEmpty()) failed(LoadAdError()) else loaded() }

    fun creative(context: Context, label: String, onClick: () -> Unit) = Placeholder.creative(context, label, Color.rgb(0x34, 0x7A, 0x3C), onClick)
}
