package org.prebid.mobile.api.rendering

import org.prebid.mobile.api.exceptions.AdException

/**
 * Hears a banner view: onAdLoaded(view) when it has loaded an ad, then failures, clicks and closing.
 */
interface BannerViewCustomMuteListener {
    fun onAdLoaded(bannerView: BannerViewCustomMute)

    fun onAdFailed(exception: AdException)

    fun onAdClicked()

    fun onAdClosed()
}
