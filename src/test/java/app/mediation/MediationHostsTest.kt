package app.mediation

import admob.AdMobFullScreenBannerHost
import android.app.Activity
import android.os.Looper
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import app.mediation.admob.AdMobBannerHost
import app.mediation.applovin.AppLovinBannerHost
import core.AdController
import evdador.AdFormat
import evdador.AdNetwork
import evdador.EvdaDorLoader
import evdador.PartnerUnitType
import io.weldero.mobile.ads.R
import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.base.BannerAdRequest
import io.weldero.mobile.ads.base.NativeAdRequest
import io.weldero.mobile.ads.base.NativeAdViewBinder
import io.weldero.mobile.ads.interfaces.AdLoaderListener
import io.weldero.mobile.ads.interfaces.AdShowedListener
import io.weldero.mobile.ads.model.ErrorCode
import model.AdConfig
import model.AdModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.prebid.mobile.PrebidMobile
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StandInServer
import util.FullScreenLauncher

/**
 * The AdMob (Adx) and AppLovin partner units load and show through EvdaDorLoader and their hosts.
 */
@RunWith(RobolectricTestRunner::class)
class MediationHostsTest {
    /**
     * One Activity per test instance, taken through Robolectric's full setup; it is the context of
     * every request, and interstitials attach their screen to its content view.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * Events in call order; an error is stored as its ErrorCode's string, so any failure adds an
     * entry that breaks the list comparisons.
     */
    private val seen = mutableListOf<String>()
    private val heard = object : AdLoaderListener, AdShowedListener {
        override fun onAdLoaded() { seen += "loaded" }
        override fun onAdShowed() { seen += "showed" }
        override fun onAdClicked() { seen += "clicked" }
        override fun onAdDismissed() { seen += "dismissed" }
        override fun onError(code: ErrorCode) { seen += "$code" }
    }

    /**
     * The AdModel stub's getRejectList() builds a new empty list on every call, so nothing added
     * to it is kept; config goes in the next-to-last argument, where it carries the Prebid config
     * id.
     */
    private fun loader(net: AdNetwork, slot: AdFormat, partner: AdFormat, config: AdConfig? = null) = EvdaDorLoader(
        net, slot, partner, "$net-$slot", "unit-$net", "app-key", 0L, 10_000L, 60_000L, 0L, "cfg-$net-$slot",
        false, object : AdModel {
            override fun getName() = "slot"
            override fun getRejectList() = mutableListOf<String>()
        }, null, PartnerUnitType.AdNetwork, null, config, null
    )

    /** Loads (waiting for a Prebid auction on the stand-in server, if any) and returns the request. */
    private fun load(l: EvdaDorLoader, view: ViewGroup? = null, builder: AdRequest.Builder = AdRequest.Builder(activity)): AdRequest {
        // The same request object is returned, so the later show call reports to these same
        // listeners.
        val request = builder.setView(view).setAdLoaderListener(heard).setAdShowedListener(heard).build()
        l.loadOrShowAd(request, false)
        // Polls up to 100 times, about two seconds of 20 ms sleeps with main-looper runs between
        // them, because a Prebid auction answers on another thread; the first recorded event ends
        // the wait, whether it is loaded or an error.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (seen.isNotEmpty()) break
            Thread.sleep(20)
        }
        return request
    }

    /** An interstitial shown by the network's SDK over the activity: click, then close. */
    private fun interstitial(net: AdNetwork, label: String, config: AdConfig? = null, text: String = "$label interstitial ad") {
        // adMobLoadsAndShows calls this helper and then banner() on one instance, so each helper
        // drops the earlier events.
        seen.clear()
        val l = loader(net, AdFormat.Interstitial, AdFormat.Interstitial, config)
        // Loads and then immediately shows with the request that load() returned.
        l.loadOrShowAd(load(l), true)
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        // The network's screen is expected as the topmost child of the activity's content. Its
        // child 0 holds the ad text and child 1 the close control, so clicking them in that order
        // should give clicked before dismissed.
        val screen = content.getChildAt(content.childCount - 1) as ViewGroup
        val ad = screen.getChildAt(0) as TextView
        assertEquals(text, ad.text)
        ad.performClick()
        screen.getChildAt(1).performClick()
        assertEquals(listOf("loaded", "showed", "clicked", "dismissed"), seen)
    }

    /** A banner bid on through Prebid mediation: the bid reaches the host's controller; returns the host. */
    private fun banner(net: AdNetwork, text: String, tag: BannerAdRequest.AdTag = BannerAdRequest.AdTag.Small,
                       controller: (Any?) -> AdController): Any? {
        seen.clear()
        PrebidMobile.setPrebidServerHost(StandInServer.start() + "/openrtb2/auction")
        val view = FrameLayout(activity)
        val l = loader(net, AdFormat.Banner, AdFormat.Banner, AdConfig(configId = "prebid-$net"))
        val request = load(l, view, BannerAdRequest.Builder(activity).setAdTag(tag))
        // After the load, loadedAd is the host; the lambda casts it to the network's host type to
        // reach its AdController, and a non-null winningBid shows the bid arrived before the show.
        val host = l.loadedAd
        assertNotNull(controller(host).bidResponse?.winningBid)
        l.loadOrShowAd(request, true)
        // The host wraps the ad in its own ViewGroup inside the request's view, so the text is two
        // levels down.
        val ad = (view.getChildAt(0) as ViewGroup).getChildAt(0) as TextView
        assertEquals(text, ad.text)
        // Nothing is clicked here, so only loaded and showed are expected.
        assertEquals(listOf("loaded", "showed"), seen)
        return host
    }

    /** With a Prebid config, the bid reaches AdMob's request (the stand-in labels such an ad). */
    @Test
    fun adMobLoadsAndShows() {
        PrebidMobile.setPrebidServerHost(StandInServer.start() + "/openrtb2/auction")
        interstitial(AdNetwork.Adx, "AdMob", AdConfig(configId = "prebid-Adx"), "AdMob interstitial ad with bid")
        banner(AdNetwork.Adx, "AdMob banner ad with bid") { (it as AdMobBannerHost).adController }
    }

    @Test
    fun appLovinLoadsAndShows() {
        // No config is passed here, so the interstitial text has no bid suffix; the banner still
        // goes through Prebid because banner() always passes a config.
        interstitial(AdNetwork.AppLovin, "AppLovin")
        banner(AdNetwork.AppLovin, "AppLovin banner ad") { (it as AppLovinBannerHost).adController }
    }

    @Test
    fun mediumBannerAsksForAndGetsItsSize() {
        // With the Medium tag, the bid and the AdView's adSize must both be 320 by 100, so a host
        // that ignored the tag or the bid's size fails the list check below.
        val host = banner(AdNetwork.Adx, "AdMob banner ad with bid", BannerAdRequest.AdTag.Medium) {
            (it as AdMobBannerHost).adController
        } as AdMobBannerHost
        val bid = host.adController.bidResponse!!.winningBid!!
        val size = host.adView!!.adSize!!
        assertEquals(listOf(320, 100, 320, 100), listOf(bid.width, bid.height, size.width, size.height))
    }

    @Test
    fun appLovinCustomNativeShowsItsTitleInTheAppLayout() {
        val view = FrameLayout(activity)
        // The binder points a layout resource at the app's own ids; only the headline is read
        // back.
        val binder = NativeAdViewBinder(R.layout.weldero_mintegral_native_big, R.id.ad_media, R.id.ad_headline,
            R.id.ad_body, R.id.ad_call_to_action, R.id.ad_icon, R.id.ad_logo)
        val l = loader(AdNetwork.AppLovin, AdFormat.Native, AdFormat.Native)
        val request = load(l, view, NativeAdRequest.Builder(activity).setType(NativeAdRequest.Type.Custom).setNativeAdViewBinder(binder))
        // The Custom type makes the host fill the binder's layout, so the AppLovin title must show
        // up under ad_headline.
        l.loadOrShowAd(request, true)
        assertEquals("AppLovin native ad", view.findViewById<TextView>(R.id.ad_headline).text)
        assertEquals(listOf("loaded", "showed"), seen)
    }

    @Test
    fun fullScreenBannerIsPausedWhileShownAndDestroyedAfter() {
        // An Interstitial slot with a Banner partner unit, which yields the AdMob full-screen
        // banner host.
        val l = loader(AdNetwork.Adx, AdFormat.Interstitial, AdFormat.Banner)
        val request = load(l)
        val host = l.loadedAd as AdMobFullScreenBannerHost
        // The AdView is kept before the show, because the host's own reference is expected to be
        // null at the end.
        val adView = host.adView!!
        l.loadOrShowAd(request, true)
        // Robolectric does not launch activities by itself; the test builds FullScreenActivity
        // from the next started intent, so the screen lives only while this controller runs.
        val screen = Robolectric.buildActivity(FullScreenLauncher.FullScreenActivity::class.java,
            shadowOf(activity.application).nextStartedActivity).setup()
        assertTrue(adView.isPaused)
        screen.get().finish()
        // Taking the activity down to destroy is what should bring dismissed and release the
        // host's AdView.
        screen.pause().stop().destroy()
        assertEquals(listOf("loaded", "showed", "dismissed"), seen)
        assertNull(host.adView)
    }
}
