package evdador

import android.app.Application
import io.weldero.mobile.ads.base.AdRequest
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class McDbgTest {
    @Test
    fun t() {
        val app: Application = RuntimeEnvironment.getApplication()
        val heard = Heard()
        val l = loader(AdNetwork.AppLovin, AdFormat.Interstitial, AdFormat.Interstitial)
        l.loadOrShowAd(AdRequest.Builder(app).setAdLoaderListener(heard).setAdShowedListener(heard).build(), true)
        idle()
        println("SEEN " + heard.seen + " " + l.loadedAd)
    }
}
