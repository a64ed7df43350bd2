// Stand-in for Prebid Mobile's Bid: one bid of an OpenRTB answer.
package org.prebid.mobile.rendering.bidding.data.bid;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class Bid {
    private final double price;
    private final String adm;
    private final int width;
    private final int height;
    private final Map<String, String> targeting = new HashMap<>();

    /**
     * Reads only price, adm, w, h and ext.prebid.targeting; Prebid's Bid also parses id, impid,
     * creative id and other OpenRTB bid fields.
     */
    Bid(JSONObject json) {
        price = json.optDouble("price", 0.0);
        adm = json.optString("adm");
        width = json.optInt("w");
        height = json.optInt("h");
        JSONObject ext = json.optJSONObject("ext");
        JSONObject prebid = ext != null ? ext.optJSONObject("prebid") : null;
        JSONObject keys = prebid != null ? prebid.optJSONObject("targeting") : null;
        if (keys != null) {
            for (Iterator<String> it = keys.keys(); it.hasNext(); ) {
                String key = it.next();
                targeting.put(key, keys.optString(key));
            }
        }
    }

    public double getPrice() { return price; }

    public String getAdm() { return adm; }

    public int getWidth() { return width; }

    public int getHeight() { return height; }

    /** The ext.prebid.targeting keys (hb_pb, hb_bidder ...) the ad server matches on. */
    public Map<String, String> getTargeting() { return targeting; }
}
