// Stand-in for AppLovin MAX's ad, error and listener types (com.applovin.mediation), and the
// stand-in's own placeholder ads: a unit loads a placeholder unless its id is empty; answers come
// on the main thread.
package com.applovin.mediation

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import com.applovin.mediation.nativeAds.MaxNativeAd

interface MaxAd {
    val adUnitId: String
    val nativeAd: MaxNativeAd? get() = null
}

class MaxError(val code: Int, val message: String)

interface MaxAdListener {
    fun onAdLoaded(ad: MaxAd)
    fun onAdLoadFailed(adUnitId: String, error: MaxError)
    fun onAdDisplayed(ad: MaxAd)
    fun onAdHidden(ad: MaxAd)
    fun onAdClicked(ad: MaxAd)
}

/**
 * The stand-in's own placeholder ads (not an SDK API).
 */
internal object MaxPlaceholders {
    private val main = Handler(Looper.getMainLooper())

    fun fill(unitId: String, loaded: () -> Unit, failed: (MaxError) -> Unit) {
        main.post { if (unitId.isEmpty()) failed(MaxError(204, "No fill")) else loaded() }
    }

    fun creative(context: Context, label: String, onClick: () -> Unit): View = TextView(context).apply {
        text = label
        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
        setBackgroundColor(Color.rgb(0x1B, 0x6F, 0xB5))
        setOnClickListener { onClick() }
    }

    /**
     * Covers the activity with the ad and a close button.
     */
    fun present(activity: Activity, ad: MaxAd, label: String, listener: () -> MaxAdListener?) {
        val screen = FrameLayout(activity)
        screen.addView(creative(activity, label) { listener()?.onAdClicked(ad) })
        screen.addView(Button(activity).apply {
            text = "Close"
            setOnClickListener {
                (screen.parent as? ViewGroup)?.removeView(screen)
                listener()?.onAdHidden(ad)
            }
        }, FrameLayout.LayoutParams(-2, -2, Gravity.TOP or Gravity.END))
        activity.addContentView(screen, ViewGroup.LayoutParams(-1, -1))
        listener()?.onAdDisplayed(ad)
    }
}
