/*
 * Works as the interstitial unit does, but its formats are fixed to VIDEO and BANNER and the
 * config is marked rewarded; the five base callbacks go to CustomRewardedAdUnitListener with this
 * unit as the argument.
 */
package org.prebid.mobile.api.rendering

import android.content.Context
import org.prebid.mobile.api.data.AdUnitFormat
import org.prebid.mobile.api.eventhandlers.CustomGamRewardedEventHandler
import org.prebid.mobile.api.exceptions.AdException
import org.prebid.mobile.api.rendering.listeners.CustomRewardedAdUnitListener
import java.util.EnumSet

/**
 * A rewarded unit (video or display); adUnitListener hears it.
 */
open class CustomRewardedAdUnit @JvmOverloads constructor(
    context: Context,
    configId: String,
    eventHandler: CustomGamRewardedEventHandler? = null
) : CustomBaseInterstitialAdUnit(context, configId, EnumSet.of(AdUnitFormat.VIDEO, AdUnitFormat.BANNER), eventHandler, true) {
    /**
     * While this is null, every callback is dropped; the listener has no reward callback, only
     * load, display, failure, click and close.
     */
    @JvmField
    var adUnitListener: CustomRewardedAdUnitListener? = null

    override fun onLoaded() { adUnitListener?.onAdLoaded(this) }

    override fun onFailed(exception: AdException) { adUnitListener?.onAdFailed(this, exception) }

    override fun onShown() { adUnitListener?.onAdDisplayed(this) }

    override fun onClicked() { adUnitListener?.onAdClicked(this) }

    override fun onClosed() { adUnitListener?.onAdClosed(this) }
}
