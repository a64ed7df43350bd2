package io.weldero.mobile.ads.base

import android.content.Context

/**
 * A banner request: the tag picks the banner size, and Full shows it full screen.
 */
class BannerAdRequest(builder: Builder) : AdRequest(builder) {
    val adTag: AdTag = builder.adTag

    enum class AdTag { Small, Medium, Big, MRec, Full }

    class Builder(context: Context) : AdRequest.Builder(context) {
        internal var adTag = AdTag.Small

        fun setAdTag(tag: AdTag) = apply { adTag = tag }

        override fun build() = BannerAdRequest(this)
    }
}
