// Stand-in for the Mintegral SDK's MBNativeHandler: loads a placeholder native campaign for a
// non-empty unit id (fails for an empty one) and reports impression and clicks of a registered view.
package com.mbridge.msdk.out

import android.content.Context
import android.view.View
import placeholder.Placeholder

class MBNativeHandler(private val properties: Map<String, Any>, context: Context) {
    private var listener: NativeListener.NativeAdListener? = null

    fun setAdListener(listener: NativeListener.NativeAdListener) {
        this.listener = listener
    }

    /**
     * Answers on the main thread, as the SDK does.
     */
    fun load(): Boolean {
        val unitId = properties[UNIT_ID] as? String ?: ""
        Placeholder.post {
            if (unitId.isEmpty()) listener?.onAdLoadError("no fill for an empty unit id")
            else listener?.onAdLoaded(listOf(Campaign.placeholder(unitId)), 0)
        }
        return true
    }

    /**
     * The view now shows the campaign: its impression is logged and its clicks are reported.
     */
    fun registerView(view: View, campaign: Campaign) {
        view.setOnClickListener { listener?.onAdClick(campaign) }
        listener?.onLoggingImpression(0)
    }

    fun release() {
        listener = null
    }

    companion object {
        private const val PLACEMENT_ID = "placement_id"
        private const val UNIT_ID = "unit_id"

        @JvmStatic
        fun getNativeProperties(placementId: String, unitId: String): Map<String, Any> =
            mapOf(PLACEMENT_ID to placementId, UNIT_ID to unitId)
    }
}
