/*
 * Drives the Prebid hosts end to end under Robolectric. Each test builds an EvdaDorLoader, or a
 * host directly, loads it against the auction path of the server StandInServer starts, shows it,
 * and checks the ordered events in heard. One listener object serves as both the load listener and
 * the show listener of every request, so heard holds a test's whole sequence. Loads finish on
 * other threads, so the tests poll while draining the main looper. A full-screen show only records
 * its intent, so the tests build that Activity themselves and then finish and destroy it.
 */
package app.ads.prebid

import adagio.NoRefreshBanner
import android.app.Activity
import android.os.Looper
import android.view.MotionEvent
import android.widget.FrameLayout
import com.applovin.sdk.AppLovinSdkUtils
import evdador.AdFormat
import evdador.AdFormat.Banner
import evdador.AdFormat.Interstitial
import evdador.AdFormat.Native
import evdador.AdFormat.Rewarded
import evdador.AdNetwork
import evdador.AdagioOptions
import evdador.EvdaDorLoader
import evdador.PartnerUnitType
import evdador.RenderingMode
import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.base.BannerAdRequest
import io.weldero.mobile.ads.base.NativeAdRequest
import io.weldero.mobile.ads.interfaces.AdLoaderListener
import io.weldero.mobile.ads.interfaces.AdShowedListener
import io.weldero.mobile.ads.model.ErrorCode
import io.weldero.mobile.ads.pub.WeldeRoAd
import model.AdConfig
import model.AdModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.prebid.mobile.api.rendering.BannerViewCustomMute
import org.prebid.mobile.rendering.views.interstitial.ScreenStateReceiver
import org.prebid.mobile.rendering.views.webview.DisplayView
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import server.StandInServer
import util.Logger
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PrebidHostsTest {
    private lateinit var activity: Activity
    /**
     * Events in arrival order. An error goes in as its ErrorCode's text, such as LOADED_ERROR.
     * JUnit makes a new instance for each test, so every test starts with an empty list.
     */
    private val heard = mutableListOf<String>()
    private val listener = object : AdLoaderListener, AdShowedListener {
        override fun onAdLoaded() { heard += "loaded" }
        override fun onAdShowed() { heard += "showed" }
        override fun onAdClicked() { heard += "clicked" }
        override fun onAdDismissed() { heard += "dismissed" }
        override fun onError(code: ErrorCode) { heard += "$code" }
    }

    @Before
    fun start() {
        // A non-empty location turns on CustomBidLoader.isEnabled, so the custom request builders
        // and the targeting fill-in apply to every load in the test.
        WeldeRoAd.location = StandInServer.start() + "/openrtb2/auction"
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    @After
    fun stop() {
        // Emptied again, so the custom path does not stay on for code that runs after the test in
        // the same process.
        WeldeRoAd.location = ""
    }

    private fun loader(
        slot: AdFormat, partner: AdFormat, id: String, timeDelay: Long = 0L, config: AdConfig? = null,
        type: PartnerUnitType = PartnerUnitType.PrebidType, options: AdagioOptions? = null
    ) = EvdaDorLoader(
        AdNetwork.Prebid, slot, partner, id, "cfg-$id", "app-key", timeDelay, 10_000L, 60_000L, 0L, "cfg-$id", false,
        object : AdModel {
            val rejects = mutableListOf<String>()
            override fun getName() = "slot"
            override fun getRejectList() = rejects
        }, null, type, null, config, options
    )

    /**
     * Builds the request with the shared listener for both load and show events. The view defaults
     * to null, which showErrors uses to get NO_VIEW_TO_ATTACH.
     */
    private fun <T : AdRequest.Builder> T.heard(view: FrameLayout? = null) =
        apply { setView(view); setAdLoaderListener(listener); setAdShowedListener(listener) }.build()

    /**
     * Polls for up to five seconds and drains the main looper each round, so callbacks posted from
     * background work get to run. The final assert makes a timeout fail the test instead of
     * passing silently.
     */
    private fun waitUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(done())
    }

    /** Loads, then shows through the loader, which keeps the host that loaded; returns that host. */
    private fun loadAndShow(loader: EvdaDorLoader, request: AdRequest): Any? {
        loader.loadOrShowAd(request, false)
        // Waits for either outcome, so a failed load shows up in the event assertions rather than
        // as a timeout here.
        waitUntil { "loaded" in heard || "LOADED_ERROR" in heard }
        // Read between the load and the show, so it is the host the load produced. Callers cast it
        // to the host type they expect, and a wrong type fails the test.
        val host = loader.loadedAd
        loader.loadOrShowAd(request, true)
        // Runs the show work posted to the main thread before the caller checks the events.
        shadowOf(Looper.getMainLooper()).idle()
        return host
    }

    /** Opens the activity a full-screen show started. */
    private fun openStarted() = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.let { intent ->
        @Suppress("UNCHECKED_CAST")
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup()
    }

    private fun close(screen: ActivityController<Activity>) {
        // finish reports the dismissal. The lifecycle calls after it tear the screen down, so
        // onDestroy listeners run too.
        screen.get().finish()
        screen.pause().stop().destroy()
    }

    /** Taps a shown bid creative. */
    private fun click(creative: DisplayView) {
        // An ACTION_UP that reaches the creative's touch interception counts as a tap. The event's
        // times and coordinates are all zero.
        creative.onInterceptTouchEvent(MotionEvent.obtain(0L, 0L, MotionEvent.ACTION_UP, 0f, 0f, 0))
    }

    @Test
    fun bannerLoadsShowsInTheContainerAndReportsAClick() {
        val container = FrameLayout(activity)
        val request = BannerAdRequest.Builder(activity).setAdTag(BannerAdRequest.AdTag.MRec).heard(container)
        val host = loadAndShow(loader(Banner, Banner, "banner"), request) as PrebidBannerAd
        assertEquals(listOf("loaded", "showed"), heard)
        // The MRec's row is as tall as the 300x250 banner in it.
        assertEquals(AppLovinSdkUtils.dpToPx(activity, 250), container.getChildAt(0).layoutParams.height)
        click(host.bannerView!!.displayView!!)
        assertEquals(listOf("loaded", "showed", "clicked"), heard)
    }

    @Test
    fun fullScreenBannerInGamModeReportsItsEarning() {
        // Turned on so earning lines reach Log.d under the WeldeRoAd tag, where ShadowLog collects
        // them. It is switched off again before the asserts.
        Logger.enabled = true
        val config = AdConfig(gamCode = "gam-unit", renderingMode = RenderingMode.GAM_PREBID_RENDERING)
        val loader = loader(Interstitial, Banner, "gam-banner", config = config)
        loadAndShow(loader, AdRequest.Builder(activity).heard())
        close(openStarted())
        Logger.enabled = false
        assertEquals(listOf("loaded", "showed", "dismissed"), heard)
        // 300x250 bids 0.75 CPM: the paid event and the show each report 0.00075 USD.
        val earnings = ShadowLog.getLogsForTag("WeldeRoAd").map { it.msg }.filter { "Est_Earning" in it }
        assertEquals(2, earnings.size)
        // Kotlin prints the Double 0.75 / 1000 = 0.00075 as 7.5E-4, hence this ending.
        assertTrue(earnings.all { it.endsWith("EarningEvent(value=7.5E-4, currency=USD)") })
    }

    @Test
    fun gamModeReleasesThePlainViewItReplacesAndTheViewOfAnEarlierLoad() {
        val config = AdConfig(gamCode = "gam-unit", renderingMode = RenderingMode.GAM_PREBID_RENDERING)
        // Counts registered ScreenStateReceivers. Going by the count checked at the end, each live
        // banner view keeps one registered.
        fun screenReceivers() = shadowOf(RuntimeEnvironment.getApplication()).registeredReceivers.count { it.broadcastReceiver is ScreenStateReceiver }
        val before = screenReceivers()
        val inline = loader(Banner, Banner, "gam-inline", config = config)
        val request = BannerAdRequest.Builder(activity).heard(FrameLayout(activity))
        inline.loadOrShowAd(request, false)
        waitUntil { heard == listOf("loaded") }
        // A second load on the same loader replaces the first view, and the count at the end shows
        // that the earlier view was released.
        inline.loadOrShowAd(request, false)
        waitUntil { heard == listOf("loaded", "loaded") }
        // The full-screen GAM unit adds its own view, which makes two live views in all.
        loader(Interstitial, Banner, "gam-full", config = config).loadOrShowAd(AdRequest.Builder(activity).heard(), false)
        waitUntil { heard.size == 3 }
        assertEquals(listOf("loaded", "loaded", "loaded"), heard)
        // One live view each: the inline banner's and the full-screen banner's.
        assertEquals(before + 2, screenReceivers())
    }

    @Test
    fun fullTagBannerLoadsThroughTheFullScreenHost() {
        val request = BannerAdRequest.Builder(activity).setAdTag(BannerAdRequest.AdTag.Full).heard(FrameLayout(activity))
        // A Full tag on a banner request picks the full-screen host, so the ad opens its own
        // screen instead of going into the container.
        assertTrue(loadAndShow(loader(Banner, Banner, "full-tag"), request) is PrebidFullScreenBannerAd)
        close(openStarted())
        assertEquals(listOf("loaded", "showed", "dismissed"), heard)
    }

    @Test
    fun rewardedAndInterstitialLoadAndShowFullScreen() {
        for ((format, id) in listOf(Rewarded to "rewarded", Interstitial to "interstitial")) {
            // Cleared for each format. The assert message names the format, so a failure shows
            // which case broke.
            heard.clear()
            loadAndShow(loader(format, format, id), AdRequest.Builder(activity).heard())
            close(openStarted())
            assertEquals(id, listOf("loaded", "showed", "dismissed"), heard)
        }
    }

    @Test
    fun nativeShowsInlineAndAsInterstitial() {
        val container = FrameLayout(activity)
        val inline = loader(Native, Native, "native")
        loadAndShow(inline, NativeAdRequest.Builder(activity).setType(NativeAdRequest.Type.Medium).heard(container))
        // The inline native creative is the container's first child.
        click(container.getChildAt(0) as DisplayView)
        assertEquals(listOf("loaded", "showed", "clicked"), heard)

        heard.clear()
        loadAndShow(loader(Interstitial, Native, "native-full"), AdRequest.Builder(activity).heard())
        val screen = openStarted()
        // The content frame holds the launcher's layout, with the creative nested somewhere below
        // it, so it is searched for.
        click(screen.get().findViewById<FrameLayout>(android.R.id.content).findDisplayView())
        close(screen)
        assertEquals(listOf("loaded", "showed", "clicked", "dismissed"), heard)
    }

    /**
     * A depth-first search. A subtree without a creative throws, and runCatching swallows that so
     * the search goes on with the next sibling. The non-local return inside runCatching returns
     * the creative it finds straight away. Only the top call's failure gets out, as "no creative".
     */
    private fun android.view.ViewGroup.findDisplayView(): DisplayView {
        for (i in 0 until childCount) {
            when (val child = getChildAt(i)) {
                is DisplayView -> return child
                is android.view.ViewGroup -> runCatching { return child.findDisplayView() }
            }
        }
        error("no creative")
    }

    @Test
    fun adagioBannerCarriesItsOptionsAndDoesNotRefresh() {
        val container = FrameLayout(activity)
        // Attached to the activity's window so that the banner can report isShown.
        activity.setContentView(container)
        val options = "{\"displaymanager\":\"adagio\"}"
        val loader = loader(Banner, Banner, "adagio", type = PartnerUnitType.PrebidInRequest, options = AdagioOptions(options))
        val host = loadAndShow(loader, BannerAdRequest.Builder(activity).heard(container)) as NoRefreshBanner
        // The Adagio options reach the ad unit's imp ORTB config unchanged.
        assertEquals(options, host.bannerView!!.adUnitConfig.impOrtbConfig)
        assertTrue(host.bannerView!!.isShown)
        assertFalse(host.isRefreshable())
        // A refresh would load a new bid a minute after the first and report it loaded again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(130))
        // The real sleep lets background work started during the idled time finish, and the last
        // idle delivers anything it posted.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("loaded", "showed"), heard)
    }

    @Test
    fun refreshedBannerShowsAgainInTheSameContainer() {
        val container = FrameLayout(activity)
        activity.setContentView(container)
        val loader = loader(Banner, Banner, "refreshed")
        val request = BannerAdRequest.Builder(activity).heard(container)
        loadAndShow(loader, request)
        // The refresh a minute later loads a new bid, which is shown in the same container.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        // The third event is the refresh's loaded.
        waitUntil { heard.size == 3 }
        loader.loadOrShowAd(request, true)
        assertEquals(listOf("loaded", "showed", "loaded", "showed"), heard)
        // A single child means the refreshed view replaced the first one rather than being added
        // beside it.
        assertEquals(1, container.childCount)
    }

    @Test
    fun videoConfigOfABannerPartnerAsksForVideoAndRendersIt() {
        // Points config fetches at the test server. The unit is then loaded and shown through the
        // app-facing callback by its config name.
        WeldeRoAd.configUrl = StandInServer.start() + "/v2/ad-unit-configs/"
        val frame = FrameLayout(activity)
        WeldeRoAd.requestCallback.load("prebid_video_banner", AdRequest.Builder(activity).heard(frame))
        waitUntil { "loaded" in heard }
        WeldeRoAd.requestCallback.show("prebid_video_banner", AdRequest.Builder(activity).heard(frame))
        // The shown banner sits one level down, inside a wrapper group in the frame.
        val banner = (frame.getChildAt(0) as android.view.ViewGroup).getChildAt(0) as BannerViewCustomMute
        assertEquals(listOf("loaded", "showed"), heard)
        heard.clear()
        // An Interstitial slot with a Banner partner and a Video config gives a full-screen banner
        // host that asks for video.
        val full = loader(Interstitial, Banner, "video-full", config = AdConfig(adFormat = AdFormat.Video))
        val fullBanner = (loadAndShow(full, AdRequest.Builder(activity).heard()) as PrebidFullScreenBannerAd).bannerView!!
        close(openStarted())
        assertEquals(listOf("loaded", "showed", "dismissed"), heard)
        // Each asked for a video impression with bitrates and renders the VAST answer it won.
        for (view in listOf(banner, fullBanner)) {
            // The winning markup must be a VAST document with numeric minBitrate and maxBitrate
            // attributes on its opening tag.
            assertTrue(view.getBidResponse()!!.winningBid.adm.contains(Regex("<VAST .*minBitrate=\"\\d+\" maxBitrate=\"\\d+\"")))
            // The creative is a direct child of its banner, so it was rendered in that banner.
            assertTrue(view.displayView!!.parent === view)
        }
    }

    @Test
    fun gamFullScreenUnitsLoadThroughAdManagerAndReportItsPaidValue() {
        Logger.enabled = true
        val config = AdConfig(gamCode = "gam-unit", renderingMode = RenderingMode.GAM_PREBID_RENDERING)
        for (format in listOf(Interstitial, Rewarded)) {
            heard.clear()
            // Each format gets its own unit id, so the two loads do not share a host.
            loadAndShow(loader(format, format, "gam-$format", config = config), AdRequest.Builder(activity).heard())
            close(openStarted())
            assertEquals("$format", listOf("loaded", "showed", "dismissed"), heard)
        }
        Logger.enabled = false
        // Ad Manager's paid value: the line item of hb_pb 0.75 (CPM) earns 0.00075 USD per impression.
        val earnings = ShadowLog.getLogsForTag("WeldeRoAd").map { it.msg }.filter { "Est_Earning" in it }
        assertEquals(2, earnings.size)
        assertTrue(earnings.all { it.endsWith("EarningEvent(value=7.5E-4, currency=USD)") })
    }

    @Test
    fun showErrors() {
        // Nothing loaded yet.
        PrebidRewardedAd("none", "cfg", "app", 0L, 0L, 0L).show(AdRequest.Builder(activity).heard())
        // Showing a host that never loaded only reports SHOW_ERROR.
        assertEquals(listOf("SHOW_ERROR"), heard)
        // Loaded, but no view to put the banner in; then shown, which starts the frequency cap.
        heard.clear()
        // A 60-second time delay, so a show starts a cap that is still running when the test's
        // later calls happen.
        val loader = loader(Banner, Banner, "capped", timeDelay = 60_000L)
        loadAndShow(loader, BannerAdRequest.Builder(activity).heard())
        // The load succeeds, but the show has no container to attach the banner to.
        assertEquals(listOf("loaded", "NO_VIEW_TO_ATTACH"), heard)
        loader.loadOrShowAd(BannerAdRequest.Builder(activity).heard(FrameLayout(activity)), true)
        assertEquals("showed", heard.last())
        // Capped: a new host for the unit is rejected on load and on show.
        heard.clear()
        loader.loadOrShowAd(BannerAdRequest.Builder(activity).heard(FrameLayout(activity)), false)
        // A new host for the same unit is still capped, so the cap follows the unit and not the
        // host object.
        PrebidFullScreenBannerAd("capped", "cfg", "app", 60_000L, 0L, 0L, null).show(AdRequest.Builder(activity).heard())
        assertEquals(listOf("REJECT_BY_FREQUENCY", "REJECT_BY_FREQUENCY"), heard)
    }
}
