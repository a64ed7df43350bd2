package io.weldero.mobile.ads.pub

import android.app.Application
import android.os.Looper
import android.widget.FrameLayout
import com.google.android.ump.UserMessagingPlatform
import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.interfaces.AdLoaderListener
import io.weldero.mobile.ads.interfaces.AdShowedListener
import io.weldero.mobile.ads.interfaces.InitAdListener
import io.weldero.mobile.ads.model.ErrorCode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StandInServer

/**
 * The SDK's start and its request pipeline, against the stand-in config server.
 */
@RunWith(RobolectricTestRunner::class)
class WeldeRoAdTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Written only from listener callbacks on the main looper, which await idles, so no locking is
     * needed.
     */
    private val heard = mutableListOf<String>()

    /**
     * A request's load and show roles share one name, so its events read as "first loaded" or
     * "again REJECT_BY_FREQUENCY", using the ErrorCode's own name.
     */
    private inner class Heard(val name: String) : AdLoaderListener, AdShowedListener, InitAdListener {
        override fun onAdLoaded() { heard += "$name loaded" }
        override fun onAdShowed() { heard += "$name showed" }
        override fun onDone() { heard += "$name done" }
        override fun onError(code: ErrorCode) { heard += "$name $code" }
    }

    @Before
    fun setUp() {
        // Only the config path is set here; start returns the server's base URL, and the path is
        // appended to it.
        WeldeRoAd.configUrl = StandInServer.start() + "/v2/ad-unit-configs/"
    }

    /** Runs the main thread until the listeners heard n things, and a little longer. */
    private fun await(n: Int) {
        // The 10 s deadline keeps a missing callback from hanging the test, and the assertions
        // then show what was heard.
        val end = System.currentTimeMillis() + 10_000
        while (heard.size < n && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // Ten more idle passes (about 100 ms) let any callbacks past the nth arrive, so a check on
        // the whole list also catches extra or late events.
        repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
    }

    /**
     * Each request gets fresh listeners under one name, and the request is returned after it is
     * handed to load.
     */
    private fun load(unit: String, name: String, view: FrameLayout? = null): AdRequest =
        AdRequest.Builder(app).setView(view).setAdLoaderListener(Heard(name)).setAdShowedListener(Heard(name)).build()
            .also { WeldeRoAd.requestCallback.load(unit, it) }

    /**
     * Clears the flags and retry count init depends on, so each test starts from an SDK that is
     * not started, and sets the stubbed consent state before init reads it.
     */
    private fun startInit(consentMissing: Boolean) {
        WeldeRoAd.isInitialized = false
        WeldeRoAd.isConfigLoaded = false
        WeldeRoAd.isLoading = false
        WeldeRoAd.retryCount = 0
        UserMessagingPlatform.getConsentInformation(app).isConsentMissing = consentMissing
        WeldeRoAd.setInitAdListener(Heard("init")).init(app)
    }

    @Test
    fun initReportsDoneOnceWhenNetworksAndConfigAreIn() {
        startInit(consentMissing = false)
        await(1)
        assertEquals(listOf("init done"), heard)
        // The served config must reach AdUnitRegistry with home_banner as a Banner unit.
        assertEquals(true, util.AdUnitRegistry.configs.any { it.id == "home_banner" && it.adFormat == evdador.AdFormat.Banner })
    }

    @Test
    fun initStopsWithConsentErrorWhenAdsCannotBeRequested() {
        startInit(consentMissing = true)
        await(1)
        // Set back so that later tests see consent as present.
        UserMessagingPlatform.getConsentInformation(app).isConsentMissing = false
        assertEquals(listOf("init CONSENT_NOT_SETTING"), heard)
        assertEquals(false, WeldeRoAd.isInitialized)
    }

    @Test
    fun queuedRequestIsLoadedAfterTheFirst() {
        load("feed_native", "first")
        load("feed_native", "second")
        await(2)
        assertEquals(listOf("first loaded", "second loaded"), heard)
        // Once both queued requests of the unit have finished, no entry for it may be left in
        // requestsById.
        assertEquals(null, WeldeRoAd.requestsById["feed_native"])
    }

    @Test
    fun showPutsTheLoadedBannerInTheView() {
        val frame = FrameLayout(app)
        load("home_banner", "banner", frame)
        await(1)
        WeldeRoAd.requestCallback.show("home_banner", AdRequest.Builder(app).setView(frame).setAdShowedListener(Heard("banner")).build())
        // No await follows show, so the shown event and the banner's child view are expected at
        // once.
        assertEquals(listOf("banner loaded", "banner showed"), heard)
        assertEquals(1, frame.childCount)
    }

    @Test
    fun secondLoadReusesTheUnshownAd() {
        load("feed_native", "first")
        await(1)
        // The unit's single loader keeps its ad, which is compared by identity after the second
        // load.
        val ad = WeldeRoAd.requestCallback.loaders.getValue("feed_native").single().loadedAd
        load("feed_native", "second")
        await(2)
        assertEquals(listOf("first loaded", "second loaded"), heard)
        // assertSame shows that the second request got the same unshown ad and not a new load.
        assertSame(ad, WeldeRoAd.requestCallback.loaders.getValue("feed_native").single().loadedAd)
    }

    @Test
    fun showOnlyRequestHearsTheFailedLoadOfItsShow() {
        val frame = FrameLayout(app)
        load("capped_banner", "banner", frame)
        await(1)
        WeldeRoAd.requestCallback.show("capped_banner", AdRequest.Builder(app).setView(frame).setAdShowedListener(Heard("banner")).build())
        // Shown once, the unit is capped: the next show's load is turned away.
        WeldeRoAd.requestCallback.show("capped_banner", AdRequest.Builder(app).setView(frame).setAdShowedListener(Heard("again")).build())
        // Waits for the error of the second show's load, which goes to that show-only request's
        // listener named again.
        await(3)
        assertEquals(listOf("banner loaded", "banner showed", "again REJECT_BY_FREQUENCY"), heard)
    }

    @Test
    fun failedPartnerUnitIsSkippedOnRetry() {
        load("home_interstitial", "interstitial")
        await(1)
        assertEquals(listOf("interstitial loaded"), heard)
        val loader = WeldeRoAd.requestCallback.loaders.getValue("home_interstitial").single()
        // The loader is expected to end on the second partner config, with the no-fill first one
        // kept in rejectList.
        assertEquals("cfg-int-pangle", loader.configId)
        assertEquals(listOf("cfg-int-inmobi"), loader.rejectList)
    }

    @Test
    fun allUnitsFailingEndsEveryQueuedRequestWithNoAd() {
        load("unfilled_interstitial", "first")
        load("unfilled_interstitial", "queued")
        await(2)
        // The queued request hears NO_AD before the first one, and the unit's queue is then
        // cleared.
        assertEquals(listOf("queued NO_AD", "first NO_AD"), heard)
        assertEquals(null, WeldeRoAd.requestsById["unfilled_interstitial"])
    }
}
