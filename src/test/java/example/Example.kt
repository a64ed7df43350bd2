package example

import android.app.Application
import android.os.Looper
import android.widget.FrameLayout
import android.widget.TextView
import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.interfaces.AdLoaderListener
import io.weldero.mobile.ads.interfaces.AdShowedListener
import io.weldero.mobile.ads.interfaces.InitAdListener
import io.weldero.mobile.ads.model.ErrorCode
import io.weldero.mobile.ads.pub.WeldeRoAd
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StandInServer
import util.FullScreenLauncher

/**
 * The README's example, as an app would use the SDK: start it against the stand-in server, then
 * load and show an interstitial and a banner, printing what the listeners hear.
 */
@RunWith(RobolectricTestRunner::class)
class Example {
    private val app: Application = RuntimeEnvironment.getApplication()
    private var waiting = 0

    /** Prints every callback of one ad request, and counts the loads and inits still awaited. */
    private inner class Printer(val name: String) : InitAdListener, AdLoaderListener, AdShowedListener {
        override fun onDone() = heard("onDone")
        override fun onAdLoaded() = heard("onAdLoaded")
        override fun onAdShowed() = println("$name: onAdShowed")
        override fun onAdClicked() = println("$name: onAdClicked")
        override fun onAdDismissed() = println("$name: onAdDismissed")
        override fun onError(code: ErrorCode) = heard("onError $code")

        private fun heard(what: String) {
            println("$name: $what")
            waiting--
        }
    }

    /** Runs the app's main thread until what was asked has been heard (10 s at most). */
    private fun runMainThread() {
        val end = System.currentTimeMillis() + 10_000
        while (waiting > 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private fun request(name: String, view: FrameLayout? = null): AdRequest {
        val printer = Printer(name)
        return AdRequest.Builder(app).setView(view).setAdLoaderListener(printer).setAdShowedListener(printer).build()
    }

    @Test
    fun run() {
        val server = StandInServer.start()
        WeldeRoAd.configUrl = "$server/v2/ad-unit-configs/"
        WeldeRoAd.location = "$server/auction"
        waiting = 1
        WeldeRoAd.setInitAdListener(Printer("init")).init(app)
        runMainThread()

        // The interstitial's first partner unit has no fill; the SDK goes on to the next one.
        waiting = 1
        WeldeRoAd.requestCallback.load("home_interstitial", request("interstitial"))
        runMainThread()
        WeldeRoAd.requestCallback.show("home_interstitial", request("interstitial"))
        val screen = Robolectric.buildActivity(FullScreenLauncher.FullScreenActivity::class.java,
            shadowOf(app).nextStartedActivity).setup()
        screen.get().finish()
        screen.destroy()

        val frame = FrameLayout(app)
        waiting = 1
        WeldeRoAd.requestCallback.load("home_banner", request("banner", frame))
        runMainThread()
        WeldeRoAd.requestCallback.show("home_banner", request("banner", frame))
        println("banner view: " + (frame.getChildAt(0) as? TextView)?.text)
        frame.getChildAt(0).performClick()
    }
}
