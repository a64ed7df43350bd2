/*
 * The kinds a partner unit can be, two of them Prebid kinds.
 */
package evdador

enum class PartnerUnitType {
    PrebidType,
    PrebidInRequest,
    AdNetwork
}
