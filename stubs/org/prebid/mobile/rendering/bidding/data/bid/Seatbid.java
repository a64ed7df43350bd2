// Stand-in for Prebid Mobile's Seatbid: the bids of one seat of an OpenRTB answer.
package org.prebid.mobile.rendering.bidding.data.bid;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Seatbid {
    private final List<Bid> bids = new ArrayList<>();

    Seatbid(JSONObject json) {
        JSONArray array = json.optJSONArray("bid");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject bid = array.optJSONObject(i);
            if (bid != null) bids.add(new Bid(bid));
        }
    }

    public List<Bid> getBids() { return bids; }
}
