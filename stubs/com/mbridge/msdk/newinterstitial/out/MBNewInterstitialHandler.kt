// Stand-in for the Mintegral SDK's MBNewInterstitialHandler: loads a placeholder interstitial for a
// non-empty unit id (fails for an empty one) and shows it over the Activity it was made with, with
// a close button; shown, click and close are reported to the listener.
package com.mbridge.msdk.newinterstitial.out

import android.app.Activity
import android.content.Context
import android.graphics.Color
import placeholder.Placeholder

class MBNewInterstitialHandler(private val context: Context, placementId: String, private val unitId: String) {
    private var listener: NewInterstitialListener? = null
    private var loaded = false

    fun setInterstitialVideoListener(listener: NewInterstitialListener) {
        this.listener = listener
    }

    fun load() {
        Placeholder.post {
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
        Placeholder.present(activity,
            Placeholder.creative(activity, "Mintegral interstitial ad", Color.rgb(0x26, 0x32, 0x38)) { listener?.onAdClicked() },
            { listener?.onAdShow() }, { listener?.onAdClose() })
    }
}
