package callback

import android.content.Context
import io.weldero.mobile.ads.interfaces.InitAdListener
import io.weldero.mobile.ads.pub.WeldeRoAd
import kotlinx.coroutines.launch
import org.json.JSONException
import remote.ConfigLoader
import util.AdUnitRegistry
import util.Logger
import util.PrefsHolder

private const val AD_UNITS_KEY = "ad_units"

/**
 * The SDK's own init, on the IO scope: reads the app's version, loads the config (the app's ad
 * units) and reports to the init callback on the main thread.
 */
fun InitJob(ad: WeldeRoAd, context: Context, initCallback: InitCallback) {
    ad.appVersion = context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    loadConfig(ad)
    ad.mainScope.launch { initCallback.report() }
}

/**
 * Tells the init listener that init has completed.
 */
fun InitListenerJob(listener: InitAdListener) = listener.onDone()

/**
 * Loads the config again while a network init lags; init completes when that init reports.
 */
fun FetchConfigJob(ad: WeldeRoAd, listener: InitAdListener) {
    ad.ioScope.launch {
        if (!loadConfig(ad)) Logger.log("config still missing; $listener waits")
    }
}

/**
 * Loads the app's ad units from the config server into AdUnitRegistry and keeps them in the
 * preferences; when the server can't be reached, the units kept last time are used.
 */
internal fun loadConfig(ad: WeldeRoAd): Boolean {
    val prefs = PrefsHolder.prefs
    val fetched = ConfigLoader.get("${ad.configUrl}?appKey=${ad.appKey}&platForm=Android&appVersion=${ad.appVersion}")
    val body = fetched ?: prefs?.getString(AD_UNITS_KEY, null) ?: return false
    return try {
        AdUnitRegistry.read(body)
        if (fetched != null) prefs?.edit()?.putString(AD_UNITS_KEY, fetched)?.apply()
        ad.isConfigLoaded = true
        true
    } catch (e: JSONException) {
        Logger.log("bad config: $e")
        false
    }
}
