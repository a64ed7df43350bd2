package org.prebid.mobile.custom.core

import org.json.JSONObject
import org.prebid.mobile.rendering.networking.ResponseHandler

/**
 * The loader's ResponseHandler: turns the auction's answer into a CustomBidResponse. While the
 * loader is enabled, an answer without ext.prebid.targeting on its first bid gets the keys from
 * BidExt.addPrebidTargeting (which keeps that first bid only, the one the enabled loader picks).
 */
class CustomBidLoaderWrapper(val loader: CustomBidLoader) : ResponseHandler {
    override fun onResponse(response: String) {
        val lacksTargeting = runCatching { !hasTargeting(response) }.getOrDefault(false)
        val json = if (loader.isEnabled() && lacksTargeting) BidExt.addPrebidTargeting(response) else response
        loader.onResponse(CustomBidResponse(json, loader.config, this))
    }

    override fun onError(message: String) {
        loader.onError(message)
    }

    private fun hasTargeting(response: String): Boolean {
        val bid = JSONObject(response).optJSONArray("seatbid")?.optJSONObject(0)?.optJSONArray("bid")?.optJSONObject(0)
        return bid?.optJSONObject("ext")?.optJSONObject("prebid")?.has("targeting") == true
    }
}
