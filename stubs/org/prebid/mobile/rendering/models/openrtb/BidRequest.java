// Stand-in for Prebid Mobile's OpenRTB BidRequest: the request body the parameter builders fill.
package org.prebid.mobile.rendering.models.openrtb;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.prebid.mobile.rendering.models.openrtb.bidRequests.Imp;

public class BidRequest {
    private final ArrayList<Imp> imp = new ArrayList<>();
    public String id;
    public final JSONObject app = new JSONObject();
    public final JSONObject device = new JSONObject();
    public final JSONObject regs = new JSONObject();
    public final JSONObject user = new JSONObject();
    public final JSONObject ext = new JSONObject();

    public ArrayList<Imp> getImp() { return imp; }

    /**
     * Wraps a JSONException in IllegalStateException, where Prebid's BidRequest.getJsonObject
     * declares JSONException instead.
     */
    public JSONObject getJsonObject() {
        try {
            JSONArray imps = new JSONArray();
            for (Imp one : imp) imps.put(one.getJsonObject());
            return new JSONObject().put("id", id).put("imp", imps).put("app", app).put("device", device)
                    .put("regs", regs).put("user", user).put("ext", ext);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
