/*
 * Extends the Prebid Video impression so the request JSON can carry OpenRTB 2.6 bitrate limits.
 */
package org.prebid.mobile.api.rendering.models.openrtb.bidRequests

import org.json.JSONObject
import org.prebid.mobile.rendering.models.openrtb.bidRequests.imps.Video

/**
 * A video impression with the OpenRTB 2.6 bitrate bounds (kbps).
 */
class VideoORTB26 : Video() {
    @JvmField
    var minbitrate: Int? = null

    @JvmField
    var maxbitrate: Int? = null

    /**
     * putOpt skips a null value, so a bound left unset leaves its key out of the JSON.
     */
    override fun getJsonObject(): JSONObject =
        super.getJsonObject().putOpt("minbitrate", minbitrate).putOpt("maxbitrate", maxbitrate)
}
