// Stand-in for Prebid Mobile's BidResponse: a parsed OpenRTB answer; the highest price wins.
package org.prebid.mobile.rendering.bidding.data.bid;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.prebid.mobile.configuration.AdUnitConfiguration;

public class BidResponse {
    private final List<Seatbid> seatbids = new ArrayList<>();
    private final String responseJson;
    private String parseError;

    public BidResponse(String json, AdUnitConfiguration configuration) {
        responseJson = json;
        try {
            JSONArray array = new JSONObject(json == null ? "" : json).optJSONArray("seatbid");
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject seat = array.optJSONObject(i);
                if (seat != null) seatbids.add(new Seatbid(seat));
            }
        } catch (JSONException e) {
            parseError = "Invalid bid response: " + e.getMessage();
        }
    }

    public List<Seatbid> getSeatbids() { return seatbids; }

    /** The answer as the server sent it. */
    public String getResponseJson() { return responseJson; }

    public boolean hasParseError() { return parseError != null; }

    public String getParseError() { return parseError; }

    /**
     * Here any bid can win, even one without targeting keys, and a tie keeps the first bid found;
     * Prebid Mobile instead picks the winner by the bid's targeting keywords.
     */
    public Bid getWinningBid() {
        Bid best = null;
        for (Seatbid seat : seatbids) {
            for (Bid bid : seat.getBids()) {
                if (best == null || bid.getPrice() > best.getPrice()) best = bid;
            }
        }
        return best;
    }
}
