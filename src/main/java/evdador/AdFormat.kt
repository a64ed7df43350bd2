/*
 * The formats an ad unit can register with; AdUnitConfig holds one, or null.
 */
package evdador

enum class AdFormat {
    Banner,
    Interstitial,
    Rewarded,
    Open,
    Video,
    Native,
    Interactive,
    FBBannerToNativeAd
}
