// Stand-in for the Mintegral SDK's MBBannerView: a view that loads a placeholder banner for a
// non-empty unit id (fails for an empty one) and reports its clicks to the listener.
package com.mbridge.msdk.out

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import placeholder.Placeholder

class MBBannerView(context: Context) : FrameLayout(context) {
    private var unitId = ""
    private var listener: BannerAdListener? = null

    fun init(placementId: String, unitId: String) {
        this.unitId = unitId
    }

    fun setBannerAdListener(listener: BannerAdListener) {
        this.listener = listener
    }

    fun load() {
        Placeholder.post {
            if (unitId.isEmpty()) {
                listener?.onLoadFailed("no fill for an empty unit id")
                return@post
            }
            removeAllViews()
            addView(TextView(context).apply {
                text = "Mintegral banner ad"
                gravity = Gravity.CENTER
                setTextColor(Color.WHITE)
                setBackgroundColor(Color.rgb(0x00, 0x69, 0x5C))
            }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            setOnClickListener { listener?.onClick() }
            listener?.onLoadSuccess()
        }
    }

    fun release() {
        listener = null
        removeAllViews()
    }
}
