package org.prebid.mobile.custom.core

import android.os.Looper
import com.sun.net.httpserver.HttpServer
import io.weldero.mobile.ads.pub.WeldeRoAd
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.prebid.mobile.AdSize
import org.prebid.mobile.PrebidMobile
import org.prebid.mobile.api.data.VideoPlacementType
import org.prebid.mobile.api.exceptions.AdException
import org.prebid.mobile.api.rendering.BannerViewCustomMute
import org.prebid.mobile.api.rendering.BannerViewCustomMuteListener
import org.prebid.mobile.eventhandlers.GamBannerEventHandler
import org.prebid.mobile.rendering.bidding.data.bid.BidResponse
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StandInServer
import java.net.InetAddress
import java.net.InetSocketAddress

/**
 * Fixes the Robolectric screen at 1080x1920 dp, so results do not hang on the default device.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1080dp-h1920dp")
class CustomBidLoaderTest {
    /**
     * JUnit makes a new instance for each test, so start runs once per test and its base URL
     * prefixes the routes.
     */
    private val base = StandInServer.start()

    @After
    fun reset() {
        WeldeRoAd.location = ""
        PrebidMobile.setPrebidServerHost("")
    }

    /** A 300x250 banner that also takes in-banner video: its request has a video and a banner imp. */
    private fun load(view: BannerViewCustomMute): BidResponse = loadOrFail(view) as BidResponse

    /**
     * Returns the BidResponse on load, the AdException on failure, or null if neither comes within
     * 5 s.
     */
    private fun loadOrFail(view: BannerViewCustomMute): Any? {
        view.setVideoPlacementType(VideoPlacementType.IN_BANNER)
        var result: Any? = null
        view.setBannerListener(object : BannerViewCustomMuteListener {
            override fun onAdLoaded(bannerView: BannerViewCustomMute) { result = bannerView.getBidResponse() }
            override fun onAdFailed(exception: AdException) { result = exception }
            override fun onAdClicked() {}
            override fun onAdClosed() {}
        })
        view.bidLoader!!.load()
        val deadline = System.currentTimeMillis() + 5000
        // result is set by listener callbacks on the main looper, which this loop idles.
        while (result == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return result
    }

    private fun banner() = BannerViewCustomMute(RuntimeEnvironment.getApplication(), "unit-1", AdSize(300, 250))

    @Test
    fun enabledLoaderAsksWeldeRoLocationWithBitratesAndTakesTheFirstBid() {
        WeldeRoAd.location = "$base/weldero/auction"
        val response = load(banner())

        assertTrue(response is CustomBidResponse)
        // The first bid (the video impression's) wins; the server echoes the path and the bitrates:
        // height 250 caps them at 800 kbps (every device tier allows at least 1200), min is a fifth.
        assertSame(response.seatbids[0].bids[0], response.winningBid)
        assertTrue(response.winningBid.adm.contains("<AdSystem>/weldero/auction</AdSystem>"))
        assertTrue(response.winningBid.adm.contains("minBitrate=\"160\" maxBitrate=\"800\""))
    }

    @Test
    fun disabledLoaderUsesTheBasePathAndTheHighestPrice() {
        PrebidMobile.setPrebidServerHost("$base/openrtb2/auction")
        val response = load(banner())

        val bids = response.seatbids[0].bids
        assertEquals(2, bids.size)
        assertTrue(bids[0].adm.contains("<AdSystem>/openrtb2/auction</AdSystem>"))
        // Without WeldeRoAd.location no bitrates are sent, so both echoed attributes are empty.
        assertTrue(bids[0].adm.contains("minBitrate=\"\" maxBitrate=\"\""))
        // The video bid comes first at half the banner's price; the banner bid wins.
        assertSame(bids[1], response.winningBid)
        // At half of 0.75, the video bid's price is 0.375.
        assertEquals(0.75, response.winningBid.price, 1e-9)
    }

    @Test
    fun targetingKeysAreAddedOnlyWhenTheAnswerLacksThem() {
        WeldeRoAd.location = "$base/weldero/auction"
        val plain = load(banner())
        assertEquals(1, plain.seatbids[0].bids.size)
        // A plain banner's answer has no keys, so hb_bidder is filled with the banner's config id,
        // unit-1.
        assertEquals(mapOf("hb_pb" to "0.38", "hb_bidder" to "unit-1"), plain.winningBid.targeting)

        // An ad-server banner asks for the keys, so the server's own come back on every bid.
        val handler = GamBannerEventHandler(RuntimeEnvironment.getApplication(), "gam-1", AdSize(300, 250))
        val asked = load(BannerViewCustomMute(RuntimeEnvironment.getApplication(), "unit-1", handler))
        assertEquals(2, asked.seatbids[0].bids.size)
        // The server's own hb_bidder, standin, is kept and not replaced by unit-1.
        assertEquals("standin", asked.seatbids[0].bids[0].targeting["hb_bidder"])
    }

    @Test
    fun auctionRequestCarriesTheAppsPrivacyChoices() {
        val bodies = mutableListOf<String>()
        // A loopback server on a free port records each request body and answers 204 with no body;
        // the load's result is not checked, only what was sent.
        val auction = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
            createContext("/") { exchange ->
                bodies += exchange.requestBody.reader().readText()
                exchange.sendResponseHeaders(204, -1)
                exchange.close()
            }
            start()
        }
        WeldeRoAd.setIsAgeRestrictedUse(true)
        WeldeRoAd.setDoNotSell(true)
        WeldeRoAd.location = "http://${InetAddress.getLoopbackAddress().hostAddress}:${auction.address.port}/auction"
        try {
            loadOrFail(banner())
        } finally {
            auction.stop(0)
            WeldeRoAd.setIsAgeRestrictedUse(false)
            WeldeRoAd.setDoNotSell(false)
        }
        val regs = JSONObject(bodies.single()).getJSONObject("regs")
        assertEquals(1, regs.getInt("coppa"))
        // In the US Privacy string, 1 is the version, Y marks the opt-out of sale that
        // setDoNotSell set, and each - is a field not given.
        assertEquals("1-Y-", regs.getJSONObject("ext").getString("us_privacy"))
    }

    @Test
    fun unreachableBidServerFailsTheLoad() {
        // Nothing listens on port 1 of loopback, so the connection is expected to fail and the
        // listener to hear onAdFailed.
        WeldeRoAd.location = "http://127.0.0.1:1/auction"
        assertTrue(loadOrFail(banner()) is AdException)
    }

    @Test
    fun hbPbKeepsItsDotUnderACommaLocale() {
        WeldeRoAd.location = "$base/weldero/auction"
        val locale = java.util.Locale.getDefault()
        // German formatting writes decimals with a comma, so formatting with the default locale
        // would give 0,38 instead of 0.38.
        java.util.Locale.setDefault(java.util.Locale.GERMANY)
        try {
            assertEquals("0.38", load(banner()).winningBid.targeting["hb_pb"])
        } finally {
            // Restored in finally, so later tests run with the JVM's own locale.
            java.util.Locale.setDefault(locale)
        }
    }
}
