// Stand-in for the ad servers the SDK talks to, on 127.0.0.1 only: the config server that
// WeldeRoAd.fetchAdUnitConfig and init ask (answers from ad-unit-configs.json, honouring the skip
// list) and the Prebid auction server (POSTs whose path holds "auction", answered by AuctionHandler).
package server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.json.JSONArray
import org.json.JSONObject
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder

object StandInServer {
    private var server: HttpServer? = null
    private val data: JSONObject by lazy {
        JSONObject(javaClass.getResourceAsStream("/server/ad-unit-configs.json")!!.bufferedReader().readText())
    }

    /**
     * Starts the server on a free port of 127.0.0.1 (once) and returns its base URL.
     */
    @Synchronized
    fun start(): String {
        val running = server ?: HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).also {
            it.createContext("/") { exchange -> answer(exchange) }
            it.start()
            server = it
        }
        return "http://127.0.0.1:${running.address.port}"
    }

    private fun answer(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        val body = if (exchange.requestMethod == "POST" && "auction" in path) {
            AuctionHandler.answer(path, exchange.requestBody.bufferedReader().readText())
        } else {
            configs(exchange.requestURI.rawQuery.orEmpty())
        }
        val bytes = body.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    /**
     * With adUnitId: the unit's format and its partner units in order, less those in skipConfigs
     * (none for an unknown unit). Without: every unit of the app.
     */
    private fun configs(query: String): String {
        val params = query.split("&").filter { "=" in it }.associate {
            it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8")
        }
        val adUnitId = params["adUnitId"] ?: return data.toString()
        val skip = params["skipConfigs"].orEmpty().split(",").toSet()
        val units = data.getJSONArray("adUnits")
        val unit = (0 until units.length()).map { units.getJSONObject(it) }.find { it.getString("id") == adUnitId }
        val partners = unit?.getJSONArray("partnerUnits") ?: JSONArray()
        val left = JSONArray()
        for (i in 0 until partners.length()) {
            if (partners.getJSONObject(i).getString("configId") !in skip) left.put(partners.getJSONObject(i))
        }
        return JSONObject().put("adUnitId", adUnitId).put("adFormat", unit?.optString("adFormat")).put("partnerUnits", left).toString()
    }
}
