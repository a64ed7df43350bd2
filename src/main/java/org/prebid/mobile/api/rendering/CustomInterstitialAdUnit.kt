/*
 * Maps the base full-screen unit's five abstract callbacks onto CustomInterstitialAdUnitListener,
 * passing this unit with each. A null formats set falls back to banner in the base class, and an
 * optional event handler sends the bid through Ad Manager before the unit counts as loaded.
 */
package org.prebid.mobile.api.rendering

import android.content.Context
import org.prebid.mobile.api.data.AdUnitFormat
import org.prebid.mobile.api.eventhandlers.CustomGamInterstitialEventHandler
import org.prebid.mobile.api.exceptions.AdException
import org.prebid.mobile.api.rendering.listeners.CustomInterstitialAdUnitListener
import java.util.EnumSet

/**
 * An interstitial unit for the given formats (banner, video); adUnitListener hears it.
 */
open class CustomInterstitialAdUnit @JvmOverloads constructor(
    context: Context,
    configId: String,
    formats: EnumSet<AdUnitFormat>?,
    eventHandler: CustomGamInterstitialEventHandler? = null
) : CustomBaseInterstitialAdUnit(context, configId, formats, eventHandler, false) {
    /**
     * Set before loadAd(); while it is null, every callback is dropped.
     */
    @JvmField
    var adUnitListener: CustomInterstitialAdUnitListener? = null

    override fun onLoaded() { adUnitListener?.onAdLoaded(this) }

    override fun onFailed(exception: AdException) { adUnitListener?.onAdFailed(this, exception) }

    override fun onShown() { adUnitListener?.onAdDisplayed(this) }

    override fun onClicked() { adUnitListener?.onAdClicked(this) }

    override fun onClosed() { adUnitListener?.onAdClosed(this) }
}
