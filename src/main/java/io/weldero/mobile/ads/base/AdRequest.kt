package io.weldero.mobile.ads.base

import android.content.Context
import android.view.ViewGroup
import io.weldero.mobile.ads.interfaces.AdLoaderListener
import io.weldero.mobile.ads.interfaces.AdShowedListener
import io.weldero.mobile.ads.model.ErrorCode

/**
 * One ask for an ad: where to show it and who hears the load and the show.
 */
open class AdRequest(builder: Builder) {
    val context: Context = builder.context
    var view: ViewGroup? = builder.view
    var adLoaderListener: AdLoaderListener? = builder.adLoaderListener
    var adShowedListener: AdShowedListener? = builder.adShowedListener
    val isAllowLoadNext: Boolean = builder.allowLoadNext
    val tintColor: Int = builder.tintColor
    val backgroundRes: Int = builder.backgroundRes
    val requestType: RequestType = builder.requestType
    /**
     * The ad unit this request was made for; set when it is loaded or shown.
     */
    var adUnitId = ""
    private val builder = builder

    enum class RequestType { SINGLE, MULTIPLE }

    /**
     * A copy for another try: its load reports success to success and errors to failure.
     */
    fun clone(success: AdLoaderListener, failure: AdLoaderListener): AdRequest {
        val copy = builder.build()
        copy.view = view
        copy.adUnitId = adUnitId
        copy.adShowedListener = adShowedListener
        copy.adLoaderListener = object : AdLoaderListener {
            override fun onAdLoaded() = success.onAdLoaded()
            override fun onError(code: ErrorCode) = failure.onError(code)
        }
        return copy
    }

    open class Builder(val context: Context) {
        internal var view: ViewGroup? = null
        internal var adLoaderListener: AdLoaderListener? = null
        internal var adShowedListener: AdShowedListener? = null
        internal var allowLoadNext = false
        internal var tintColor = -1
        internal var backgroundRes = -1
        internal var requestType = RequestType.SINGLE

        fun setView(view: ViewGroup?) = apply { this.view = view }
        fun setAdLoaderListener(listener: AdLoaderListener?) = apply { adLoaderListener = listener }
        fun setAdShowedListener(listener: AdShowedListener?) = apply { adShowedListener = listener }
        fun setAllowLoadNext(allow: Boolean) = apply { allowLoadNext = allow }
        fun setTintColor(color: Int) = apply { tintColor = color }
        fun setBackgroundRes(res: Int) = apply { backgroundRes = res }
        fun setRequestType(type: RequestType) = apply { requestType = type }

        open fun build() = AdRequest(this)
    }
}
