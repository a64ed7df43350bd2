/*
 * The callbacks a CustomInterstitialAdUnit makes through its adUnitListener; each has an empty
 * default, so an implementer overrides only the ones it needs.
 */
package org.prebid.mobile.api.rendering.listeners

import org.prebid.mobile.api.exceptions.AdException
import org.prebid.mobile.api.rendering.CustomInterstitialAdUnit

/**
 * Hears an interstitial unit's load and show; every callback is optional.
 */
interface CustomInterstitialAdUnitListener {
    fun onAdLoaded(adUnit: CustomInterstitialAdUnit?) {}

    fun onAdDisplayed(adUnit: CustomInterstitialAdUnit?) {}

    /**
     * The exception gives the cause, such as a failed bid fetch or show() called with no loaded
     * ad.
     */
    fun onAdFailed(adUnit: CustomInterstitialAdUnit?, exception: AdException?) {}

    fun onAdClicked(adUnit: CustomInterstitialAdUnit?) {}

    fun onAdClosed(adUnit: CustomInterstitialAdUnit?) {}
}
