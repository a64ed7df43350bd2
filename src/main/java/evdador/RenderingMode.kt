/*
 * Two rendering modes: Prebid rendering, alone or together with GAM.
 */
package evdador

enum class RenderingMode {
    PREBID_RENDERING,
    GAM_PREBID_RENDERING
}
