package evdador

/**
 * The partner unit as the config server describes it; Facebook units fall back to its placement.
 */
class AdConfig(val partner: Partner?) {
    class Partner(val unit: Unit?)
    class Unit(val placementId: String?)
}
