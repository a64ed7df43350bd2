package model

import evdador.AdFormat
import evdador.RenderingMode

/**
 * What a partner unit hands on to its host: the Prebid config id, the partner unit id used for
 * mediation, and the GAM code and rendering mode for GAM Prebid rendering.
 */
class AdConfig(
    @JvmField val configId: String? = null,
    @JvmField val partnerUnitIdMediation: String? = null,
    @JvmField val gamCode: String? = null,
    @JvmField val adFormat: AdFormat? = null,
    @JvmField val renderingMode: RenderingMode? = null
) {
    fun getAdUnitId(): String? = partnerUnitIdMediation ?: configId
}
