package org.prebid.mobile.api.rendering.networking.parameters

import org.json.JSONObject
import org.prebid.mobile.rendering.networking.parameters.AdRequestInput
import org.prebid.mobile.rendering.networking.parameters.ParameterBuilder
import util.AdRequestUtils

/**
 * While enabled, tells the bid server the user's country, as the config requests do.
 */
class CustomGeoLocationParameterBuilder(private val enabled: Boolean) : ParameterBuilder() {
    override fun appendBuilderParameters(adRequestInput: AdRequestInput) {
        if (!enabled) return
        val device = adRequestInput.bidRequest.device
        val geo = device.optJSONObject("geo") ?: JSONObject().also { device.put("geo", it) }
        geo.put("country", AdRequestUtils.getLocation())
    }
}
