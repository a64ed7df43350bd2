package util

import evdador.AdFormat
import evdador.AdUnitConfig
import org.json.JSONObject

/**
 * The app's ad units and their formats, as the config server lists them at init.
 */
object AdUnitRegistry {
    var configs: List<AdUnitConfig> = emptyList()

    /**
     * Takes the units of a config answer ({"adUnits": [{"id", "adFormat"}]}); throws on a bad one.
     */
    fun read(body: String) {
        val units = JSONObject(body).getJSONArray("adUnits")
        configs = (0 until units.length()).map { i ->
            val unit = units.getJSONObject(i)
            AdUnitConfig(unit.getString("id"), AdFormat.entries.find { it.name == unit.optString("adFormat") })
        }
    }
}
