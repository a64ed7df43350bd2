// Stand-in for Prebid Mobile's OpenRTB Imp: one impression of a bid request.
package org.prebid.mobile.rendering.models.openrtb.bidRequests;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;
import org.prebid.mobile.rendering.models.openrtb.bidRequests.imps.Video;

public class Imp {
    public String id;
    public String tagid;
    public int instl;
    public int clickbrowser;
    public JSONObject banner;
    public Video video;
    public JSONObject ext;
    /** Extra ORTB fields of the ad unit, merged in last. */
    public JSONObject ortbConfig;

    /**
     * Wraps a JSONException in IllegalStateException, where Prebid's Imp.getJsonObject declares
     * JSONException instead.
     */
    public JSONObject getJsonObject() {
        try {
            JSONObject json = new JSONObject().put("id", id).put("tagid", tagid).put("instl", instl)
                    .put("clickbrowser", clickbrowser).putOpt("banner", banner).putOpt("ext", ext);
            if (video != null) json.put("video", video.getJsonObject());
            if (ortbConfig != null) {
                for (Iterator<String> it = ortbConfig.keys(); it.hasNext(); ) {
                    String key = it.next();
                    json.put(key, ortbConfig.get(key));
                }
            }
            return json;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
