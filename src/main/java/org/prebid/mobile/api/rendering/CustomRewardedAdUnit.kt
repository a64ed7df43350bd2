package org.prebid.mobile.api.rendering

import android.content.Context
import org.prebid.mobile.api.data.AdUnitFormat
import org.prebid.mobile.api.eventhandlers.CustomGamRewardedEventHandler
import org.prebid.mobile.api.exceptions.AdException
import org.prebid.mobile.api.rendering.listeners.CustomRewardedAdUnitListener
import java.util.EnumSet

/**
 * A rewarded unit (video or display); k hears it.
 */
open class CustomRewardedAdUnit @JvmOverloads constructor(
    context: Context,
    configId: String,
    eventHandler: CustomGamRewardedEventHandler? = null
) : CustomBaseInterstitialAdUnit(context, configId, EnumSet.of(AdUnitFormat.VIDEO, AdUnitFormat.BANNER), eventHandler, true) {
    @JvmField
    var k: CustomRewardedAdUnitListener? = null

    override fun onLoaded() { k?.onAdLoaded(this) }

    override fun onFailed(exception: AdException) { k?.onAdFailed(this, exception) }

    override fun onShown() { k?.onAdDisplayed(this) }

    override fun onClicked() { k?.onAdClicked(this) }

    override fun onClosed() { k?.onAdClosed(this) }
}
