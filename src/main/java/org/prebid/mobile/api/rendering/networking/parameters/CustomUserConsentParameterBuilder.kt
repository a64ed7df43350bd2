package org.prebid.mobile.api.rendering.networking.parameters

import io.weldero.mobile.ads.pub.WeldeRoAd
import org.json.JSONObject
import org.prebid.mobile.rendering.networking.parameters.AdRequestInput
import org.prebid.mobile.rendering.networking.parameters.ParameterBuilder

/**
 * Sends the privacy choices the app gave the SDK: user.ext.consent 1 or 0 (setHasUserConsent),
 * regs.coppa 1 or 0 (setIsAgeRestrictedUse) and the US privacy string regs.ext.us_privacy, whose
 * opt-out of sale is Y or N (setDoNotSell).
 */
class CustomUserConsentParameterBuilder : ParameterBuilder() {
    override fun appendBuilderParameters(adRequestInput: AdRequestInput) {
        val consent = if (WeldeRoAd.hasUserConsent) 1 else 0
        adRequestInput.bidRequest.user.put("ext", JSONObject().put("consent", consent))
        adRequestInput.bidRequest.regs.put("coppa", if (WeldeRoAd.isAgeRestricted) 1 else 0)
            .put("ext", JSONObject().put("us_privacy", if (WeldeRoAd.doNotSell) "1-Y-" else "1-N-"))
    }
}
