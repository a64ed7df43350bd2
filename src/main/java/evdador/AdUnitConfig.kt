package evdador

/**
 * An ad unit the app registered, with the format sent in its config request.
 */
class AdUnitConfig(val id: String, val adFormat: AdFormat?)
