package org.prebid.mobile.custom.core

import io.weldero.mobile.ads.pub.WeldeRoAd
import org.prebid.mobile.rendering.networking.urlBuilder.PathBuilderBase

class CustomPathBuilder : PathBuilderBase() {
     /**
      * baseBidURL is ignored; the whole path is WeldeRoAd.location.
      */
     override fun buildURLPath(baseBidURL: String): String {
        return WeldeRoAd.location
    }
}
