/*
 * Turns one JSON config answer for an ad unit into EvdaDorLoaders, one per entry of partnerUnits,
 * in order. Each loader gets this object as its iAdModel, so all of them share one reject list,
 * seeded from skipList. Any parse problem makes the whole answer yield no loaders.
 */
package callback

import evdador.AdConfig
import evdador.AdFormat
import evdador.AdNetwork
import evdador.AdagioOptions
import evdador.EvdaDorLoader
import evdador.PartnerUnitType
import evdador.RenderingMode
import model.AdModel
import org.json.JSONException
import org.json.JSONObject
import util.Logger

/**
 * One config answer for an ad unit. As the AdModel of the loaders it builds, it holds the config
 * ids rejected so far: those the answer was asked to skip, then those that fail.
 */
class ConfigResponseCallback(private val adUnitId: String, skipList: MutableList<Any>) : AdModel {
    /**
     * Each skipped id is turned into its string form, so 42 becomes "42". The result is a new
     * list, so later changes to skipList do not reach it.
     */
    private val rejectList: MutableList<String> = skipList.mapTo(mutableListOf()) { "$it" }

    override fun getName(): String = adUnitId

    /**
     * Returns the live list, so ids added by a caller are seen by every loader of this answer.
     */
    override fun getRejectList(): MutableList<String> = rejectList

    /**
     * One loader per partner unit of the answer ({"adFormat", "partnerUnits": [...]}), in order;
     * none for no answer or a bad one.
     */
    internal fun parse(body: String?): List<EvdaDorLoader> = try {
        val answer = JSONObject(body ?: return emptyList())
        val units = answer.optJSONArray("partnerUnits") ?: return emptyList()
        // adFormat is read again for each unit. A missing key or an unknown name in any unit
        // throws and discards every unit.
        List(units.length()) { loader(AdFormat.valueOf(answer.getString("adFormat")), units.getJSONObject(it)) }
    } catch (e: JSONException) {
        Logger.log("bad config for $adUnitId: $e")
        emptyList()
    } catch (e: IllegalArgumentException) {
        Logger.log("unknown value in the config for $adUnitId: $e")
        emptyList()
    }

    private fun loader(adFormat: AdFormat, unit: JSONObject): EvdaDorLoader {
        val format = AdFormat.valueOf(unit.getString("format"))
        val adCode = unit.getString("adCode")
        // optString gives an empty string for a missing key, and ifEmpty turns that into null.
        val placementId = unit.optString("placementId").ifEmpty { null }
        // With no unit-level adFormat, extraParams carries the same format as partnerUnitFormat.
        // Missing numbers become 0, and a missing partnerUnitType becomes AdNetwork.
        return EvdaDorLoader(
            netTypeAd = AdNetwork.valueOf(unit.getString("network")),
            adFormat = adFormat,
            partnerUnitFormat = format,
            id = adUnitId,
            adCode = adCode,
            appKeyId = unit.getString("appKeyId"),
            timeDelay = unit.optLong("timeDelay"),
            loadTimeout = unit.optLong("loadTimeout"),
            expireTime = unit.optLong("expireTime"),
            cacheTime = unit.optLong("cacheTime"),
            configId = unit.getString("configId"),
            highPriority = unit.optBoolean("highPriority"),
            iAdModel = this,
            adConfig = AdConfig(AdConfig.Partner(AdConfig.Unit(placementId))),
            partnerUnitType = PartnerUnitType.valueOf(unit.optString("partnerUnitType", "AdNetwork")),
            placementId = placementId,
            extraParams = model.AdConfig(
                adCode,
                unit.optString("partnerUnitIdMediation").ifEmpty { null },
                unit.optString("gamCode").ifEmpty { null },
                unit.optString("adFormat").ifEmpty { null }?.let { AdFormat.valueOf(it) } ?: format,
                unit.optString("renderingMode").ifEmpty { null }?.let { RenderingMode.valueOf(it) }
            ),
            options = unit.optString("ortbConfig").ifEmpty { null }?.let { AdagioOptions(it) },
        )
    }
}
