package remote

import callback.ConfigResponseCallback
import callback.ConfigResultHandler
import io.weldero.mobile.ads.pub.WeldeRoAd
import kotlinx.coroutines.launch
import util.Logger
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * Fetches an ad unit's config on the IO scope; the request's callback turns the answer into
 * loaders, which the handler gets on the main thread. A failed fetch is an answer with no unit.
 */
class ConfigLoader(private val handler: ConfigResultHandler) {

    fun load(request: Pair<String, ConfigResponseCallback>) {
        WeldeRoAd.ioScope.launch {
            val body = get(request.first)
            WeldeRoAd.mainScope.launch { handler.onResult(request.second.parse(body)) }
        }
    }

    companion object {
        /**
         * The body of a GET, or null when the server can't be reached or answers an error.
         */
        fun get(url: String): String? = try {
            val connection = URL(url).openConnection() as HttpURLConnection
            connection.connectTimeout = 10_000
            connection.readTimeout = 10_000
            try {
                if (connection.responseCode == 200) connection.inputStream.bufferedReader().readText() else null
            } finally {
                connection.disconnect()
            }
        } catch (e: IOException) {
            Logger.log("config fetch failed: $e")
            null
        }
    }
}
