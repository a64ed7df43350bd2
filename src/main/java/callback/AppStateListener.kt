package callback

import io.weldero.mobile.ads.pub.WeldeRoAd
import io.weldero.mobile.ads.utils.AppStateManager
import kotlinx.coroutines.launch

/**
 * WeldeRoAd's ear on the app's state: back in the foreground while init still lacks its config,
 * it loads the config again and reports it, so init can complete. Equal for the same SDK, so it is
 * registered once.
 */
data class AppStateListener(val ad: WeldeRoAd) : AppStateManager.Listener {
    override fun onStateChanged(foreground: Boolean) {
        if (!foreground || ad.isConfigLoaded) return
        ad.ioScope.launch {
            if (loadConfig(ad)) ad.mainScope.launch { InitCallback(ad).report() }
        }
    }
}
