package io.weldero.mobile.ads.base

import android.content.Context

/**
 * A video request: in-stream with the app's content, or out-stream in its own slot.
 */
class IMARequest(builder: Builder) : AdRequest(builder) {
    val type: Type = builder.type
    val size: Size = builder.size

    enum class Type { IN_STREAM, OUT_STREAM }
    enum class Size { Inline, Full }

    class Builder(context: Context) : AdRequest.Builder(context) {
        internal var type = Type.IN_STREAM
        internal var size = Size.Inline

        fun setType(type: Type) = apply { this.type = type }
        fun setSize(size: Size) = apply { this.size = size }

        override fun build() = IMARequest(this)
    }
}
