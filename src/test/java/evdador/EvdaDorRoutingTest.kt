/*
 * Checks which host class EvdaDorLoader builds, or which error it reports, for each pairing of
 * slot format and partner unit format, on both the load path and the show path. A table gives each
 * network seven entries, one per column pair. check() drives a fresh loader and compares the class
 * of the kept loadedAd, the first event heard and whether a show took place. Extra Amazon cases
 * cover choices made from the request's type and size, and a last test covers the Facebook
 * fallback to a partner placement. Heard, loader() and idle() are shared with the other tests in
 * this package.
 */
package evdador

import admob.*
import amazon.AmazonFullScreenAd
import amazon.AmazonInlineAd
import android.app.Application
import android.os.Looper
import app.mediation.admob.*
import app.mediation.applovin.*
import applovin.*
import cauly.*
import core.PlainAdHost
import evdador.AdFormat.Banner
import evdador.AdFormat.FBBannerToNativeAd
import evdador.AdFormat.Interactive
import evdador.AdFormat.Interstitial
import evdador.AdFormat.Native
import evdador.AdFormat.Rewarded
import facebook.*
import ima.ImaInStreamAd
import inmobi.*
import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.base.IMARequest
import io.weldero.mobile.ads.base.NativeAdRequest
import io.weldero.mobile.ads.interfaces.AdLoaderListener
import io.weldero.mobile.ads.interfaces.AdShowedListener
import io.weldero.mobile.ads.model.ErrorCode
import liftoff.*
import mintegral.*
import mobvista.*
import model.AdModel
import ogury.OguryInterstitialAd
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pangle.*
import unity.*
import vungle.*

/** Records what a request's listeners hear, in order. */
class Heard : AdLoaderListener, AdShowedListener {
    // Errors are stored by their ErrorCode string, so tests can compare whole lists such as
    // loaded, showed, clicked.
    val seen = mutableListOf<String>()
    override fun onAdLoaded() { seen += "loaded" }
    override fun onAdShowed() { seen += "showed" }
    override fun onAdClicked() { seen += "clicked" }
    override fun onAdDismissed() { seen += "dismissed" }
    override fun onError(code: ErrorCode) { seen += "$code" }
}

/**
 * Name and config id include the slot and the partner format, so each cell of the table gets
 * distinct ids; adConfig follows the AdModel, and placementId follows PartnerUnitType.
 */
internal fun loader(
    net: AdNetwork, slot: AdFormat, partner: AdFormat, adCode: String = "unit-$net",
    placementId: String? = null, adConfig: AdConfig? = null
) = EvdaDorLoader(
    net, slot, partner, "$net-$slot-$partner", adCode, "app-key", 0L, 10_000L, 60_000L, 0L, "cfg-$net-$slot-$partner",
    false, object : AdModel {
        // This list belongs to the object, so entries added through getRejectList() stay there
        // across calls and can be checked after a failed load.
        val rejects = mutableListOf<String>()
        override fun getName() = "slot"
        override fun getRejectList() = rejects
    }, adConfig, PartnerUnitType.AdNetwork, placementId, null, null
)

/**
 * Runs the main looper's pending tasks, so posted callbacks reach the listeners before anything is
 * asserted.
 */
internal fun idle() = shadowOf(Looper.getMainLooper()).idle()

@RunWith(RobolectricTestRunner::class)
class EvdaDorRoutingTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val notSupported = ErrorCode.NOT_SUPPORT_AD_FORMAT

    /** The (slot, partner unit) formats of the table's columns: I+N, I+B, then the partner formats. */
    private val columns = listOf(
        Interstitial to Native, Interstitial to Banner, Interstitial to Interstitial, Rewarded to Rewarded,
        Native to Native, Interactive to Interactive, Banner to Banner
    )

    /** Per network, the host class built for each column, or the error reported. */
    private val table: Map<AdNetwork, List<Any>> = mapOf(
        AdNetwork.InMobi to listOf(InMobiNativeFullScreenAd::class, InMobiFullScreenBannerAd::class, InMobiInterstitialAd::class,
            InMobiRewardedAd::class, InMobiNativeAd::class, notSupported, InMobiBannerAd::class),
        AdNetwork.UnityAd to listOf(UnityNativeFullScreenAd::class, UnityFullScreenBannerAd::class, UnityInterstitialAd::class,
            UnityRewardedAd::class, UnityNativeAd::class, notSupported, UnityBannerAd::class),
        AdNetwork.Mobvista to listOf(MobvistaNativeFullScreenAd::class, MobvistaFullScreenBannerAd::class, MobvistaInterstitialAd::class,
            MobvistaRewardedAd::class, MobvistaNativeAd::class, MobvistaInteractiveAd::class, MobvistaBannerAd::class),
        AdNetwork.Cauly to listOf(CaulyNativeFullScreenAd::class, CaulyFullScreenBannerAd::class, CaulyInterstitialAd::class,
            CaulyRewardedAd::class, CaulyNativeAd::class, notSupported, CaulyBannerAd::class),
        AdNetwork.OguryBid to listOf(notSupported, notSupported, OguryInterstitialAd::class, notSupported, notSupported,
            notSupported, notSupported),
        AdNetwork.Vungle to listOf(VungleNativeFullScreenAd::class, VungleFullScreenBannerAd::class, VungleInterstitialAd::class,
            VungleRewardedAd::class, VungleNativeAd::class, notSupported, VungleBannerAd::class),
        AdNetwork.Pangle to listOf(PangleNativeFullScreenAd::class, PangleFullScreenBannerAd::class, PangleInterstitialAd::class,
            PangleRewardedAd::class, PangleNativeAd::class, PangleInteractiveAd::class, PangleBannerAd::class),
        AdNetwork.Liftoff to listOf(notSupported, LiftoffFullScreenBannerAd::class, LiftoffInterstitialAd::class,
            LiftoffRewardedAd::class, notSupported, notSupported, LiftoffBannerAd::class),
        AdNetwork.FacebookAudienceNetwork to listOf(FacebookNativeAd::class, FacebookBannerAd::class, FacebookInterstitialAd::class,
            FacebookRewardedAd::class, FacebookNativeAd::class, FacebookInteractiveAd::class, FacebookBannerAd::class),
        // Amazon goes by the slot alone; a Native slot needs a Big native request.
        AdNetwork.Amazon to listOf(AmazonFullScreenAd::class, AmazonFullScreenAd::class, AmazonFullScreenAd::class,
            AmazonFullScreenAd::class, ErrorCode.LOADED_ERROR, AmazonFullScreenAd::class, AmazonInlineAd::class),
        AdNetwork.AppLovin to listOf(AppLovinNativeHost::class, AppLovinFullScreenBannerHost::class, AppLovinInterstitialHost::class,
            AppLovinRewardedHost::class, AppLovinNativeAdHost::class, AppLovinInteractiveHost::class, AppLovinBannerHost::class),
        AdNetwork.Mintegral to listOf(MintegralNativeFullScreenAd::class, MintegralFullScreenBannerAd::class, MintegralInterstitialAd::class,
            MintegralRewardedAd::class, MintegralNativeAd::class, MintegralInteractiveAd::class, MintegralBannerAd::class),
        AdNetwork.Adx to listOf(AdMobNativeHost::class, AdMobFullScreenBannerHost::class, AdMobInterstitialHost::class,
            AdMobRewardedHost::class, AdMobNativeAdHost::class, AdMobInteractiveHost::class, AdMobBannerHost::class),
        AdNetwork.Moloco to List(7) { notSupported }
    )

    // Builds an IMA request builder with a type and a size.
    private fun ima(type: IMARequest.Type, size: IMARequest.Size) = IMARequest.Builder(app).setType(type).setSize(size)

    /** Cases outside the grid: the size-type path's choices by request. */
    private val sizeTypeCases = listOf(
        Triple(Native, NativeAdRequest.Builder(app).setType(NativeAdRequest.Type.Big), AmazonInlineAd::class),
        Triple(FBBannerToNativeAd, ima(IMARequest.Type.IN_STREAM, IMARequest.Size.Inline), ImaInStreamAd::class),
        Triple(FBBannerToNativeAd, ima(IMARequest.Type.OUT_STREAM, IMARequest.Size.Full), AmazonFullScreenAd::class),
        Triple(FBBannerToNativeAd, ima(IMARequest.Type.OUT_STREAM, IMARequest.Size.Inline), AmazonInlineAd::class),
        Triple(FBBannerToNativeAd, AdRequest.Builder(app), AmazonInlineAd::class)
    )

    /**
     * Routes the loader's unit on the load or the show path and checks the host built (kept as
     * loadedAd once loaded) and whether it was asked to show: a show starts the ad's screen or is
     * heard after the load (the request has no view and no activity, so most end in an error).
     */
    private fun check(l: EvdaDorLoader, builder: AdRequest.Builder, isShow: Boolean, expected: Any) {
        // A fresh recorder per call, so events from one case never carry into the next.
        val heard = Heard()
        val what = "${l.netTypeAd} ${l.adFormat}/${l.partnerUnitFormat} show=$isShow"
        // The sizeTypeCases builders are created once and used on both passes; each call sets this
        // call's recorder on them before building.
        l.loadOrShowAd(builder.setAdLoaderListener(heard).setAdShowedListener(heard).build(), isShow)
        idle()
        // An error route must report only that one code, add the loader's config id to the error's
        // reject list and keep no host.
        if (expected is ErrorCode) {
            assertEquals(what, listOf("$expected"), heard.seen)
            assertTrue(what, l.configId in expected.rejectList)
            assertNull(what, l.loadedAd)
        } else {
            // A missing loadedAd gives null here, which never equals a KClass, so a route that
            // kept no host fails with the case described in what.
            assertEquals(what, expected, l.loadedAd?.let { it::class })
            assertEquals(what, "loaded", heard.seen[0])
            // A show counts if an activity was started or anything past loaded was heard; with no
            // view and only the Application as context, most shows end in an error entry.
            // nextStartedActivity also removes the intent, so the next case starts clean.
            val shown = shadowOf(app).nextStartedActivity != null || heard.seen.size > 1
            assertEquals(what, isShow, shown)
        }
    }

    @Test
    fun everyRouteBuildsItsHostWithThePathsShowFlag() {
        // The whole grid runs twice: first on the load path, then on the show path.
        for (isShow in listOf(false, true)) {
            for ((net, hosts) in table) {
                columns.forEachIndexed { i, (slot, partner) ->
                    check(loader(net, slot, partner), AdRequest.Builder(app), isShow, hosts[i])
                }
            }
            for ((slot, builder, host) in sizeTypeCases) {
                check(loader(AdNetwork.Amazon, slot, Banner), builder, isShow, host)
            }
        }
    }

    @Test
    fun facebookBannerToNativeFallsBackToThePartnerPlacement() {
        // The placement comes only from the config's partner unit; the loader itself gets no
        // placementId.
        val config = AdConfig(AdConfig.Partner(AdConfig.Unit("placement-7")))
        val l = loader(AdNetwork.FacebookAudienceNetwork, Banner, FBBannerToNativeAd, adConfig = config)
        // A Facebook loader whose partner format is FBBannerToNativeAd is expected to build
        // AmazonInlineAd, with both the loader's placementId and the host's unitId taken from the
        // config's unit.
        check(l, AdRequest.Builder(app), false, AmazonInlineAd::class)
        assertEquals("placement-7", l.placementId)
        assertEquals("placement-7", (l.loadedAd as PlainAdHost).unitId)
    }
}
