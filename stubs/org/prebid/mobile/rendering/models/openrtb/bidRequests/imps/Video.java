// Stand-in for Prebid Mobile's OpenRTB Video object of an impression.
package org.prebid.mobile.rendering.models.openrtb.bidRequests.imps;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only these fields; Prebid's Video also carries durations, bitrates and other OpenRTB video
 * fields.
 */
public class Video {
    public int[] api;
    public String[] mimes;
    public int[] protocols;
    public Integer w;
    public Integer h;
    public Integer linearity;
    public Integer placement;
    public int[] playbackmethod;

    public JSONObject getJsonObject() throws JSONException {
        JSONObject json = new JSONObject().putOpt("w", w).putOpt("h", h).putOpt("linearity", linearity)
                .putOpt("placement", placement);
        if (mimes != null) json.put("mimes", new JSONArray(mimes));
        if (api != null) json.put("api", toArray(api));
        if (protocols != null) json.put("protocols", toArray(protocols));
        if (playbackmethod != null) json.put("playbackmethod", toArray(playbackmethod));
        return json;
    }

    private static JSONArray toArray(int[] values) {
        JSONArray array = new JSONArray();
        for (int value : values) array.put(value);
        return array;
    }
}
