package evdador

import android.app.Activity
import android.app.Application
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.mbridge.msdk.nativex.view.MBMediaView
import core.AdsGlobals
import evdador.AdFormat.Banner
import evdador.AdFormat.Interstitial
import evdador.AdFormat.Native
import io.weldero.mobile.ads.R
import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.base.NativeAdRequest
import io.weldero.mobile.ads.base.NativeAdViewBinder
import io.weldero.mobile.ads.pub.WeldeRoAd
import mintegral.MintegralInterstitialAd
import mintegral.MintegralNativeAd
import mintegral.MintegralNativeFullScreenAd
import model.AdModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StandInServer
import util.FullScreenLauncher

/**
 * The Mintegral hosts load from the stand-in SDK and show through EvdaDorLoader.
 */
@RunWith(RobolectricTestRunner::class)
class MintegralHostsTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Shared by all loads and shows of one test, so later steps append to earlier ones.
     */
    private val heard = Heard()

    private fun request(builder: AdRequest.Builder, view: ViewGroup? = null) =
        builder.setView(view).setAdLoaderListener(heard).setAdShowedListener(heard).build()

    /** Loads the loader's unit for the request and returns the host it kept. */
    private fun load(l: EvdaDorLoader, request: AdRequest): AdsGlobals {
        l.loadOrShowAd(request, false)
        idle()
        return l.loadedAd as AdsGlobals
    }

    /**
     * findViewById gives a platform type here, so a missing id throws when text is read instead of
     * comparing as null.
     */
    private fun ViewGroup.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** Shows a native request in a FrameLayout; the shimmer fills it while the ad loads. */
    private fun showNative(builder: NativeAdRequest.Builder, shimmer: Boolean): FrameLayout {
        val view = FrameLayout(app)
        val l = loader(AdNetwork.Mintegral, Native, Native)
        val request = request(builder, view)
        l.loadOrShowAd(request, false)
        // Checked before idle(), right after the load call: a Big request should leave one shimmer
        // child in the view, and a Custom one none.
        assertEquals(if (shimmer) 1 else 0, view.childCount)
        idle()
        // The campaign is read after the load, so the texts expected below come from the ad that
        // was actually loaded.
        val campaign = (l.loadedAd as MintegralNativeAd).campaign!!
        l.loadOrShowAd(request, true)
        assertEquals(campaign.appName, view.text(R.id.ad_headline))
        assertEquals(campaign.appDesc, view.text(R.id.ad_body))
        assertEquals(campaign.adCall, view.text(R.id.ad_call_to_action))
        // A click on the whole container counts as an ad click, which adds clicked to the log.
        view.performClick()
        return view
    }

    /** Runs the main thread until done, for up to ten seconds. */
    private fun await(done: () -> Boolean) {
        // On timeout it returns quietly, so the next assertion fails instead of this helper.
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) { idle(); Thread.sleep(10) }
    }

    /** Loads the unit through WeldeRoAd from the stand-in config server, then shows it. */
    private fun loadAndShow(unit: String, request: AdRequest) {
        // configUrl is a global WeldeRoAd setting, so it must be set before the load that fetches
        // the unit's config.
        WeldeRoAd.configUrl = StandInServer.start() + "/v2/ad-unit-configs/"
        WeldeRoAd.requestCallback.load(unit, request)
        // The config fetch goes over the network on another thread, so the test runs the main
        // looper until loaded appears.
        await { "loaded" in heard.seen }
        WeldeRoAd.requestCallback.show(unit, request)
    }

    @Test
    fun nativeShowLoadsTheIcon() {
        val view = FrameLayout(app)
        loadAndShow("mintegral_native", request(NativeAdRequest.Builder(app).setType(NativeAdRequest.Type.Medium), view))
        val icon = view.findViewById<ImageView>(R.id.ad_logo)
        await { icon.drawable != null }
        assertEquals(16, (icon.drawable as BitmapDrawable).bitmap.width)
    }

    @Test
    fun tapOnTheFullScreenNativeIsAClick() {
        loadAndShow("mintegral_full_native", request(AdRequest.Builder(app)))
        val screen = Robolectric.buildActivity(FullScreenLauncher.FullScreenActivity::class.java,
            shadowOf(app).nextStartedActivity).setup()
        // The screen's root holds the ad as its first child; clicking it adds clicked while the
        // screen stays open, so no dismissed follows.
        val root = screen.get().findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        root.getChildAt(0).performClick()
        assertEquals(listOf("loaded", "showed", "clicked"), heard.seen)
    }

    @Test
    fun nativeBigAndCustomShowTheCampaignInTheView() {
        // A Big native uses a layout that includes ad_stars.
        val big = showNative(NativeAdRequest.Builder(app).setType(NativeAdRequest.Type.Big), shimmer = true)
        assertTrue(big.getChildAt(0).findViewById<View>(R.id.ad_stars) != null)
        // The binder reuses the Big layout resource; the last view id is left as NO_ID.
        val binder = NativeAdViewBinder(R.layout.weldero_mintegral_native_big, R.id.ad_media, R.id.ad_headline,
            R.id.ad_body, R.id.ad_call_to_action, R.id.ad_logo, View.NO_ID)
        val custom = showNative(NativeAdRequest.Builder(app).setType(NativeAdRequest.Type.Custom)
            .setNativeAdViewBinder(binder), shimmer = false)
        // The binder's layout sits in the custom wrapper, with a new media view in its media group.
        assertEquals(FrameLayout::class.java, custom.getChildAt(0).javaClass)
        assertTrue(custom.findViewById<ViewGroup>(R.id.ad_media).getChildAt(0) is MBMediaView)
        // Two showNative runs share the recorder, so the log holds loaded, showed, clicked twice.
        assertEquals(List(2) { listOf("loaded", "showed", "clicked") }.flatten(), heard.seen)
    }

    @Test
    fun nativeFullScreenShowsOnItsOwnScreen() {
        // An Interstitial slot with a Native partner unit, which builds
        // MintegralNativeFullScreenAd.
        val l = loader(AdNetwork.Mintegral, Interstitial, Native)
        val request = request(AdRequest.Builder(app))
        val ad = load(l, request) as MintegralNativeFullScreenAd
        val campaign = ad.campaign!!
        l.loadOrShowAd(request, true)
        val screen = Robolectric.buildActivity(FullScreenLauncher.FullScreenActivity::class.java,
            shadowOf(app).nextStartedActivity).setup()
        val content = screen.get().findViewById<ViewGroup>(android.R.id.content)
        assertEquals(campaign.appName, content.text(R.id.ad_headline))
        // The global flag is set while the ad's screen exists and must be cleared once it is
        // destroyed.
        assertTrue(AdsGlobals.isFullScreenShowing)
        screen.get().finish()
        screen.pause().stop().destroy()
        assertEquals(listOf("loaded", "showed", "dismissed"), heard.seen)
        assertFalse(AdsGlobals.isFullScreenShowing)
        // Once dismissed, the ad no longer reports ready.
        assertFalse(ad.isReady)
    }

    @Test
    fun interstitialShowsOverTheActivity() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val l = loader(AdNetwork.Mintegral, Interstitial, Interstitial)
        // Uses an Activity context because this interstitial is drawn over that activity's
        // content, as its last child.
        val request = request(AdRequest.Builder(activity))
        assertTrue(load(l, request) is MintegralInterstitialAd)
        l.loadOrShowAd(request, true)
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        val ad = content.getChildAt(content.childCount - 1) as ViewGroup
        // Child 0 is the ad and child 1 the close control: click, then dismiss.
        ad.getChildAt(0).performClick()
        ad.getChildAt(1).performClick()
        assertEquals(listOf("loaded", "showed", "clicked", "dismissed"), heard.seen)
        assertFalse(AdsGlobals.isFullScreenShowing)
    }

    @Test
    fun bannersShowInlineAndOnTheirOwnScreen() {
        val view = FrameLayout(app)
        val l = loader(AdNetwork.Mintegral, Banner, Banner)
        // Shown without a prior load; the expected log begins with loaded, so a show on an
        // unloaded loader loads first.
        l.loadOrShowAd(request(AdRequest.Builder(app), view), true)
        idle()
        view.getChildAt(0).performClick()
        // An Interstitial slot with a Banner partner unit shows on its own screen, and closing
        // that screen gives dismissed.
        val full = loader(AdNetwork.Mintegral, Interstitial, Banner)
        full.loadOrShowAd(request(AdRequest.Builder(app)), true)
        idle()
        val screen = Robolectric.buildActivity(FullScreenLauncher.FullScreenActivity::class.java,
            shadowOf(app).nextStartedActivity).setup()
        screen.get().finish()
        screen.pause().stop().destroy()
        assertEquals(listOf("loaded", "showed", "clicked", "loaded", "showed", "dismissed"), heard.seen)
    }

    @Test
    fun showErrors() {
        // A unit capped for a minute after its show.
        val capped = EvdaDorLoader(AdNetwork.Mintegral, Native, Native, "mg-capped", "unit", "app-key", 60_000L,
            10_000L, 60_000L, 0L, "cfg-capped", false, object : AdModel {
                override fun getName() = "slot"
                override fun getRejectList() = mutableListOf<String>()
            }, null, PartnerUnitType.AdNetwork, null, null, null)
        val ad = load(capped, request(AdRequest.Builder(app)))
        // Without a view the show reports NO_VIEW_TO_ATTACH; the next call, with a view, reports
        // showed.
        capped.loadOrShowAd(request(AdRequest.Builder(app)), true)
        val view = FrameLayout(app)
        capped.loadOrShowAd(request(AdRequest.Builder(app), view), true)
        // A direct show on the host within the minute is expected to give REJECT_BY_FREQUENCY.
        ad.show(request(AdRequest.Builder(app), view))
        assertEquals(0, view.childCount)
        // A destroyed ad is not loaded any more.
        val other = load(loader(AdNetwork.Mintegral, Native, Native), request(AdRequest.Builder(app)))
        // After destroy(), show() on the same host is expected to report SHOW_ERROR.
        other.destroy()
        other.show(request(AdRequest.Builder(app), view))
        assertEquals(listOf("loaded", "NO_VIEW_TO_ATTACH", "showed", "REJECT_BY_FREQUENCY", "loaded", "SHOW_ERROR"),
            heard.seen)
    }
}
