// Stand-in for the Mintegral SDK's MBNewInterstitialHandler: loads a placeholder interstitial for a
// non-empty unit id (fails for an empty one) and shows it over the Activity it was made with, with
// a close button; shown, click and close are reported to the listener.
package com.mbridge.msdk.newinterstitial.out

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView

class MBNewInterstitialHandler(private val context: Context, placementId: String, private val unitId: String) {
    private var listener: NewInterstitialListener? = null
    private var loaded = false

    fun setInterstitialVideoListener(listener: NewInterstitialListener) {
        this.listener = listener
    }

    fun load() {
        Handler(Looper.getMainLooper()).post {
            loaded = unitId.isNotEmpty()
            if (loaded) listener?.onLoadSuccess() else listener?.onLoadFailed("no fill for an empty unit id")
        }
    }

    fun show() {
        val activity = context as? Activity
        if (!loaded || activity == null) {
            listener?.onShowFail(if (loaded) "not an Activity" else "not loaded")
            return
        }
        loaded = false
        val screen = FrameLayout(activity)
        screen.setBackgroundColor(Color.rgb(0x26, 0x32, 0x38))
        screen.addView(TextView(activity).apply {
            text = "Mintegral interstitial ad"
            gravity = Gravity.CENTER
            setTextColor(Color.WHITE)
            setOnClickListener { listener?.onAdClicked() }
        }, FrameLayout.LayoutParams(MATCH, MATCH))
        screen.addView(Button(activity).apply {
            text = "Close"
            setOnClickListener {
                (screen.parent as? ViewGroup)?.removeView(screen)
                listener?.onAdClose()
            }
        }, FrameLayout.LayoutParams(WRAP, WRAP, Gravity.TOP or Gravity.END))
        activity.addContentView(screen, ViewGroup.LayoutParams(MATCH, MATCH))
        listener?.onAdShow()
    }

    private companion object {
        const val MATCH = ViewGroup.LayoutParams.MATCH_PARENT
        const val WRAP = ViewGroup.LayoutParams.WRAP_CONTENT
    }
}
