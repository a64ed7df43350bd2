package util

/**
 * A network unit code as "placementId/adUnitId"; a code without a slash is both.
 */
class AdUnitConfig(adCode: String) {
    val placementId: String = adCode.substringBefore('/')
    val adUnitId: String = adCode.substringAfter('/')
}
