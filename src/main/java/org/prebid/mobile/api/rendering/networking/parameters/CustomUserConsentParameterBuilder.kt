package org.prebid.mobile.api.rendering.networking.parameters

import io.weldero.mobile.ads.pub.WeldeRoAd
import org.json.JSONObject
import org.prebid.mobile.rendering.networking.parameters.AdRequestInput
import org.prebid.mobile.rendering.networking.parameters.ParameterBuilder

/**
 * Sends the consent the app gave the SDK (WeldeRoAd.setHasUserConsent): user.ext.consent 1 or 0.
 */
class CustomUserConsentParameterBuilder : ParameterBuilder() {
    override fun appendBuilderParameters(adRequestInput: AdRequestInput) {
        val consent = if (WeldeRoAd.hasUserConsent) 1 else 0
        adRequestInput.bidRequest.user.put("ext", JSONObject().put("consent", consent))
    }
}
