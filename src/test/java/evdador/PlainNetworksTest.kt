package evdador

import android.app.Application
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import core.AdsGlobals
import evdador.AdFormat.Banner
import evdador.AdFormat.FBBannerToNativeAd
import evdador.AdFormat.Interactive
import evdador.AdFormat.Interstitial
import evdador.AdFormat.Native
import evdador.AdFormat.Rewarded
import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.base.IMARequest
import io.weldero.mobile.ads.base.NativeAdRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import util.FullScreenLauncher

/**
 * Each network served through the plain stand-in loads and shows a full-screen and an inline ad
 * through EvdaDorLoader; the formats vary over the families.
 */
@RunWith(RobolectricTestRunner::class)
class PlainNetworksTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    /**
     * idle() delivers the loaded callback before the show; the returned request carries the
     * listeners the show reports to.
     */
    private fun load(l: EvdaDorLoader, builder: AdRequest.Builder, heard: Heard): AdRequest {
        val request = builder.setAdLoaderListener(heard).setAdShowedListener(heard).build()
        l.loadOrShowAd(request, false)
        idle()
        return request
    }

    /** Loads, shows on the ad's own screen, clicks the ad and closes the screen. */
    private fun fullScreen(net: AdNetwork, slot: AdFormat, partner: AdFormat) {
        val heard = Heard()
        val l = loader(net, slot, partner)
        l.loadOrShowAd(load(l, AdRequest.Builder(app), heard), true)
        val screen = Robolectric.buildActivity(FullScreenLauncher.FullScreenActivity::class.java,
            shadowOf(app).nextStartedActivity).setup()
        // The screen's content holds a root, whose first child wraps the ad's TextView.
        val root = screen.get().findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        val ad = (root.getChildAt(0) as ViewGroup).getChildAt(0) as TextView
        // The message names the network and the text, so a failure shows which case broke.
        assertTrue("$net: ${ad.text}", ad.text.startsWith(net.name))
        assertTrue(AdsGlobals.isFullScreenShowing)
        ad.performClick()
        // Finishing and taking the activity down to destroy is what should give dismissed and
        // clear the full-screen flag.
        screen.get().finish()
        screen.pause().stop().destroy()
        assertEquals("$net $partner", listOf("loaded", "showed", "clicked", "dismissed"), heard.seen)
        assertFalse(AdsGlobals.isFullScreenShowing)
    }

    /** Loads, shows in the request's view and clicks the ad. */
    private fun inline(net: AdNetwork, slot: AdFormat, partner: AdFormat, builder: AdRequest.Builder = AdRequest.Builder(app)) {
        val heard = Heard()
        val view = FrameLayout(app)
        val l = loader(net, slot, partner)
        // setView is applied to the caller's builder before load() attaches the listeners and
        // builds.
        l.loadOrShowAd(load(l, builder.setView(view), heard), true)
        // Inline ads are expected directly as the view's first child, with no wrapper.
        val ad = view.getChildAt(0) as TextView
        assertTrue("$net: ${ad.text}", ad.text.startsWith(net.name))
        ad.performClick()
        assertEquals("$net $partner", listOf("loaded", "showed", "clicked"), heard.seen)
    }

    @Test
    fun eachFamilyLoadsAndShowsFullScreenAndInline() {
        // The pairs vary the formats across networks, including mixed ones such as a Cauly
        // Interstitial slot with a Native partner unit.
        fullScreen(AdNetwork.InMobi, Interstitial, Interstitial)
        inline(AdNetwork.InMobi, Banner, Banner)
        fullScreen(AdNetwork.UnityAd, Rewarded, Rewarded)
        inline(AdNetwork.UnityAd, Native, Native)
        fullScreen(AdNetwork.Mobvista, Interactive, Interactive)
        inline(AdNetwork.Mobvista, Banner, Banner)
        fullScreen(AdNetwork.Cauly, Interstitial, Native)
        inline(AdNetwork.Cauly, Native, Native)
        fullScreen(AdNetwork.OguryBid, Interstitial, Interstitial)
        fullScreen(AdNetwork.Vungle, Interstitial, Banner)
        inline(AdNetwork.Vungle, Banner, Banner)
        fullScreen(AdNetwork.Pangle, Interstitial, Interstitial)
        inline(AdNetwork.Pangle, Native, Native)
        fullScreen(AdNetwork.Liftoff, Rewarded, Rewarded)
        inline(AdNetwork.Liftoff, Banner, Banner)
        fullScreen(AdNetwork.FacebookAudienceNetwork, Interstitial, Interstitial)
        inline(AdNetwork.FacebookAudienceNetwork, Native, Native)
        fullScreen(AdNetwork.Amazon, Rewarded, Rewarded)
        // An Amazon Native slot needs a Big native request, and FBBannerToNativeAd gets an
        // IN_STREAM IMA request here.
        inline(AdNetwork.Amazon, Native, Native, NativeAdRequest.Builder(app).setType(NativeAdRequest.Type.Big))
        inline(AdNetwork.Amazon, FBBannerToNativeAd, Banner, IMARequest.Builder(app).setType(IMARequest.Type.IN_STREAM))
    }

    @Test
    fun emptyUnitFailsAndRejectsItsConfig() {
        val heard = Heard()
        // The ad code is empty, so the load is expected to fail.
        val l = loader(AdNetwork.Vungle, Banner, Banner, adCode = "")
        load(l, AdRequest.Builder(app), heard)
        // Exactly one LOADED_ERROR and nothing else, and the loader's reject list must hold only
        // its own config id.
        assertEquals(listOf("LOADED_ERROR"), heard.seen)
        assertEquals(listOf(l.configId), l.rejectList)
    }
}
