// Stand-in for AppLovin MAX's banner view: its placeholder creative is put in the view once loaded.
package com.applovin.mediation.ads

import android.content.Context
import android.widget.FrameLayout
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxPlaceholders

class MaxAdView(override val adUnitId: String, context: Context) : FrameLayout(context), MaxAd {
    private var listener: MaxAdListener? = null
    private val extras = HashMap<String, Any?>()

    fun setListener(listener: MaxAdListener?) {
        this.listener = listener
    }

    fun setLocalExtraParameter(key: String, value: Any?) {
        extras[key] = value
    }

    /**
     * Loads a local placeholder, failing only on an empty id, while the real view fetches ads.
     */
    fun loadAd() = MaxPlaceholders.fill(adUnitId, {
        removeAllViews()
        addView(MaxPlaceholders.creative(context, "AppLovin banner ad") { listener?.onAdClicked(this) })
        listener?.onAdLoaded(this)
    }, { listener?.onAdLoadFailed(adUnitId, it) })

    fun destroy() {
        removeAllViews()
        listener = null
    }
}
