package evdador

/**
 * The networks EvdaDorLoader routes to; its two switches over this enum have no else, so it holds
 * exactly these.
 */
enum class AdNetwork {
    Prebid,
    FacebookAudienceNetwork,
    Adx,
    InMobi,
    AppLovin,
    UnityAd,
    Mobvista,
    Mintegral,
    Cauly,
    OguryBid,
    Vungle,
    Pangle,
    Liftoff,
    Adagio,
    Amazon,
    Moloco;

    companion object {
        val Fan = FacebookAudienceNetwork
        val Admob = Adx
    }
}
