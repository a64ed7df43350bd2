package org.prebid.mobile.api.rendering

import android.content.Context
import org.prebid.mobile.api.data.AdUnitFormat
import org.prebid.mobile.api.eventhandlers.CustomGamInterstitialEventHandler
import org.prebid.mobile.api.exceptions.AdException
import org.prebid.mobile.api.rendering.listeners.CustomInterstitialAdUnitListener
import java.util.EnumSet

/**
 * An interstitial unit for the given formats (banner, video); k hears it.
 */
open class CustomInterstitialAdUnit @JvmOverloads constructor(
    context: Context,
    configId: String,
    formats: EnumSet<AdUnitFormat>?,
    eventHandler: CustomGamInterstitialEventHandler? = null
) : CustomBaseInterstitialAdUnit(context, configId, formats, eventHandler, false) {
    @JvmField
    var k: CustomInterstitialAdUnitListener? = null

    override fun onLoaded() { k?.onAdLoaded(this) }

    override fun onFailed(exception: AdException) { k?.onAdFailed(this, exception) }

    override fun onShown() { k?.onAdDisplayed(this) }

    override fun onClicked() { k?.onAdClicked(this) }

    override fun onClosed() { k?.onAdClosed(this) }
}
