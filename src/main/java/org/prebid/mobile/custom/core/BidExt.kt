/*
 * Rewrites an OpenRTB-style bid response string so its first bid carries Prebid targeting keys
 * built from that bid's price and tagid.
 */
package org.prebid.mobile.custom.core

import org.json.JSONArray
import org.json.JSONObject
import java.util.Locale

object BidExt {

    @JvmStatic
    fun addPrebidTargeting(inputJson: String): String {
        val root = JSONObject(inputJson)
        // Input with no seatbid, or with an empty seatbid or bid array, is returned unchanged;
        // malformed JSON throws from the JSONObject constructor.
        val seatbidArray = root.optJSONArray("seatbid") ?: return inputJson

        if (seatbidArray.length() == 0) return inputJson
        val seatbidObj = seatbidArray.getJSONObject(0)

        val bidArray = seatbidObj.optJSONArray("bid") ?: return inputJson
        if (bidArray.length() == 0) return inputJson
        val bidObj = bidArray.getJSONObject(0)

        val price = bidObj.optDouble("price", 0.0)
        val bidder = bidObj.optString("tagid", "")

        val targetingObj = JSONObject().apply {
            // Locale.US keeps a dot separator with two decimals, so price 1.5 gives "1.50" and a
            // missing price gives "0.00".
            put("hb_pb", String.format(Locale.US, "%.2f", price))
            put("hb_bidder", bidder)
        }
        val prebidObj = JSONObject().apply { put("targeting", targetingObj) }
        val extObj = JSONObject().apply { put("prebid", prebidObj) }
        bidObj.put("ext", extObj)

        // Any ext already on the bid is replaced. The arrays are rebuilt to hold only the first
        // seatbid and its first bid, so all others are dropped.
        val newBidArray = JSONArray().apply { put(bidObj) }
        seatbidObj.put("bid", newBidArray)

        val newSeatbidArray = JSONArray().apply { put(seatbidObj) }
        root.put("seatbid", newSeatbidArray)

        return root.toString(2)
    }
}
