package org.prebid.mobile.api.rendering.listeners

import org.prebid.mobile.api.exceptions.AdException
import org.prebid.mobile.api.rendering.CustomRewardedAdUnit

/**
 * Hears a rewarded unit's load, show and close; every callback is optional.
 */
interface CustomRewardedAdUnitListener {
    fun onAdLoaded(adUnit: CustomRewardedAdUnit?) {}

    fun onAdDisplayed(adUnit: CustomRewardedAdUnit?) {}

    fun onAdFailed(adUnit: CustomRewardedAdUnit?, exception: AdException?) {}

    fun onAdClicked(adUnit: CustomRewardedAdUnit?) {}

    fun onAdClosed(adUnit: CustomRewardedAdUnit?) {}
}
