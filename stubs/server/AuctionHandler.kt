// Stand-in for the Prebid auction server (the SDK's bid URL, WeldeRoAd.location, or Prebid's own
// server host): answers an OpenRTB bid request with one bid per impression, computed from it.
package server

import org.json.JSONArray
import org.json.JSONObject
import java.util.Locale

/**
 * One seat, one bid per impression. The price (CPM) is the impression's area in dp / 100000, half
 * that for video. A video bid's VAST carries the impression's bitrate bounds, and every creative
 * names the path the request came to. Targeting keys come back only when the request asks for them
 * (ext.prebid.targeting).
 */
object AuctionHandler {
    private const val SEAT = "standin"

    fun answer(path: String, body: String): String {
        val request = JSONObject(body)
        val asksTargeting = request.optJSONObject("ext")?.optJSONObject("prebid")?.has("targeting") == true
        val imps = request.optJSONArray("imp") ?: JSONArray()
        val bids = JSONArray()
        for (index in 0 until imps.length()) {
            val imp = imps.getJSONObject(index)
            val video = imp.optJSONObject("video")
            val size = video ?: imp.optJSONObject("banner")?.optJSONArray("format")?.optJSONObject(0) ?: JSONObject()
            val w = size.optInt("w")
            val h = size.optInt("h")
            val price = w * h / 100000.0 / (if (video != null) 2 else 1)
            val adm = if (video == null) {
                "<html><body>Ad $w x $h from $path</body></html>"
            } else {
                "<VAST version=\"4.0\"><Ad id=\"${index + 1}\"><InLine><AdSystem>$path</AdSystem><Creatives><Creative><Linear>" +
                    "<Duration>00:00:15</Duration><MediaFiles><MediaFile delivery=\"progressive\" type=\"video/mp4\" width=\"$w\" " +
                    "height=\"$h\" minBitrate=\"${video.opt("minbitrate") ?: ""}\" maxBitrate=\"${video.opt("maxbitrate") ?: ""}\"/>" +
                    "</MediaFiles></Linear></Creative></Creatives></InLine></Ad></VAST>"
            }
            val bid = JSONObject().put("id", "bid-${index + 1}").put("impid", imp.optString("id")).put("price", price)
                .put("w", w).put("h", h).put("tagid", imp.optString("tagid")).put("adm", adm)
            if (asksTargeting) {
                val targeting = JSONObject().put("hb_pb", String.format(Locale.US, "%.2f", price)).put("hb_bidder", SEAT)
                bid.put("ext", JSONObject().put("prebid", JSONObject().put("targeting", targeting)))
            }
            bids.put(bid)
        }
        val seat = JSONObject().put("seat", SEAT).put("bid", bids)
        return JSONObject().put("id", request.optString("id")).put("cur", "USD").put("seatbid", JSONArray().put(seat)).toString()
    }
}
