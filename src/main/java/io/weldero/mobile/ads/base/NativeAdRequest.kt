package io.weldero.mobile.ads.base

import android.content.Context

/**
 * A native ad request: a preset layout size, or Custom with the app's own binder.
 */
class NativeAdRequest(builder: Builder) : AdRequest(builder) {
    val type: Type = builder.type
    val nativeAdViewBinder: NativeAdViewBinder? = builder.binder

    enum class Type { Small, Medium, Big, Full, Custom }

    class Builder(context: Context) : AdRequest.Builder(context) {
        internal var type = Type.Small
        internal var binder: NativeAdViewBinder? = null

        fun setType(type: Type) = apply { this.type = type }
        fun setNativeAdViewBinder(binder: NativeAdViewBinder?) = apply { this.binder = binder }

        override fun build() = NativeAdRequest(this)
    }
}
