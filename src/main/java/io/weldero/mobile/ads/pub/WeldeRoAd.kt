/*
 * Singleton entry point that stores privacy flags, initializes the Fan and Admob networks and
 * coordinates config fetches and retries for ad-unit requests. The setters return the object so
 * they can be chained before init, which loads prefs, checks consent, starts InitJob on the IO
 * scope and shares one InitCallback with both network inits. notifyInitIfReady then either reports
 * completion or starts another config fetch, based on the retry and attempt counters. Loads go
 * through tryAddRequest, which queues repeat SINGLE requests per ad unit, and fetchAdUnitConfig,
 * which builds the config query. handleLoadError either ends a request or clones and retries it,
 * and failRequests drains a queue with NO_AD.
 */
package io.weldero.mobile.ads.pub

import android.app.Application
import android.content.Context
import android.provider.Settings
import androidx.annotation.Keep
import com.facebook.ads.AdSettings
import core.AdsGlobals
import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.interfaces.InitAdListener
import io.weldero.mobile.ads.model.ErrorCode
import io.weldero.mobile.ads.utils.AppStateManager
import io.weldero.mobile.ads.utils.GoogleMobileAdsConsentManager
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.jvm.internal.Ref
import kotlin.text.Charsets
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import evdador.AdFormat
import evdador.AdNetwork
import evdador.AdUnitConfig
import callback.AdCloneFailure
import callback.AdCloneSuccess
import callback.AppStateListener
import callback.ClearErrorJob
import callback.ConfigResultHandler
import callback.ConfigResponseCallback
import callback.FetchConfigJob
import callback.InitCallback
import callback.InitJob
import callback.InitListenerJob
import callback.RequestCallback
import callback.RetryRequestJob
import remote.ConfigLoader
import util.AdLoader
import util.AdRequestUtils
import util.AdUnitRegistry
import util.Logger
import util.PrefsHolder
import event.ExecutorManager

object WeldeRoAd {
    var appKey = "io.weldero.key"
    val listeners = CopyOnWriteArrayList<Any>()
    /**
     * Queues keyed by ad-unit id. tryAddRequest opens an entry and failRequests removes it again.
     */
    val requestsById = HashMap<String, CopyOnWriteArrayList<AdRequest>>()
    /**
     * Parent of both scopes below, so cancelling it cancels work on the main and IO scopes
     * together.
     */
    private val job: CompletableJob = Job()
    val mainScope = CoroutineScope(Dispatchers.Main + job)
    val ioScope = CoroutineScope(Dispatchers.IO + job)
    var isInitialized = false
    /**
     * Read by notifyInitIfReady: reaching 2 allows completion, and below 2 it may trigger another
     * config fetch.
     */
    var retryCount = 0
    /**
     * Reset to 0 at each fresh init. Once it reaches 9 while retryCount is below 2,
     * notifyInitIfReady launches FetchConfigJob.
     */
    var attemptCount = 0
    val testMode = "null".toBooleanStrictOrNull() ?: false
    var isLoading = false
    var adTag = ""
    var isAgeRestricted = false
    var doNotSell = false
    var hasUserConsent = false
    var initAdListener: InitAdListener? = null
    var isConfigLoaded = false
    var location = ""
    val callbacks = CopyOnWriteArrayList<Any>()
    var sdkVersion = ""
    var appVersion = ""
    var device = "mobile"
    /**
     * Where ad-unit configs are fetched from; point it at another config server before init.
     */
    var configUrl = "https://cdn.adserver.example/v2/ad-unit-configs/"

    val requestCallback: RequestCallback = RequestCallback(this)

    @Keep
    fun setIsAgeRestrictedUse(status: Boolean): WeldeRoAd {
        isAgeRestricted = status
        return this
    }

    @Keep
    fun setDoNotSell(status: Boolean): WeldeRoAd {
        doNotSell = status
        return this
    }

    @Keep
    fun setHasUserConsent(status: Boolean): WeldeRoAd {
        hasUserConsent = status
        return this
    }

    @Keep
    fun setIsMultiProcess(status: Boolean): WeldeRoAd {
        return this
    }

    @Keep
    fun setInitAdListener(listener: InitAdListener): WeldeRoAd {
        initAdListener = listener
        return this
    }

    @Keep
    fun init(context: Context) {
        // These two assignments run on every call, including calls made after initialization.
        AdsGlobals.useDefaultBodyOnEncode = false
        Logger.enabled = testMode
        // A second call only reports done; setup and network init run once. A call while an
        // earlier one is still loading leaves the report to that one.
        if (!isInitialized) {
            if (isLoading) return
            attemptCount = 0
            val initCallback = InitCallback(this)
            PrefsHolder.prefs = context.getSharedPreferences("pub_star_prefs", Context.MODE_PRIVATE)
            GoogleMobileAdsConsentManager.getInstance(context).let {
                if (!it.canRequestAds()) {
                    initAdListener?.onError(ErrorCode.CONSENT_NOT_SETTING)
                    // Returns before isLoading is set, so a later init call can try again once
                    // consent allows ads.
                    return
                }
            }
            isLoading = true
            ioScope.launch {
                InitJob(this@WeldeRoAd, context, initCallback)
            }
            if (testMode) {
                AdSettings.setTestMode(true)
                AdSettings.setDebugBuild(true)
                val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
                val deviceId = androidId.md5().uppercase()
                AdSettings.addTestDevice(deviceId)
            }
            // Both networks get the same initCallback instance as InitJob, so all three report
            // into one callback.
            AdLoader.initAdNetwork(context, AdNetwork.Fan, "Fan", initCallback)
            AdLoader.initAdNetwork(context, AdNetwork.Admob, "Admob", initCallback)
            (context.applicationContext as? Application)?.let {
                AppStateManager.register(it)
                AppStateListener(this).let { listener ->
                    if (!(AppStateManager.listeners.contains(listener))) {
                        AppStateManager.listeners.add(listener)
                    }
                }
            }
        } else {
            initAdListener?.onDone()
        }
    }

    // Lowercase hex MD5 of the string, or "" when MD5 is unavailable
    private fun String.md5(): String {
        return try {
            val digest = MessageDigest.getInstance("MD5")
            digest.update(toByteArray(Charsets.UTF_8))
            val bytes = digest.digest()
            val buffer = StringBuffer()
            for (byte in bytes) {
                // Masking with 0xff turns negative bytes into 0..255, and the loop pads to two
                // digits, e.g. byte 0x0A gives "a" then "0a".
                var hex = Integer.toHexString(byte.toInt() and 0xff)
                while (hex.length < 2) {
                    hex = "0$hex"
                }
                buffer.append(hex)
            }
            buffer.toString()
        } catch (e: NoSuchAlgorithmException) {
            ""
        }
    }

    /**
     * The two branches exclude each other on retryCount. Example: retryCount 2 with config loaded
     * reports done, while retryCount 1 with attemptCount 9 fetches config again.
     */
    fun notifyInitIfReady(ad: WeldeRoAd, listener: InitAdListener) {
        if (ad.retryCount >= 2 && !ad.isInitialized && ad.isConfigLoaded) {
            // Set before launching, so a repeated call cannot report completion a second time.
            ad.isInitialized = true
            ad.mainScope.launch {
                InitListenerJob(listener)
            }
        }
        if (ad.retryCount < 2 && ad.attemptCount >= 9 && !ad.isInitialized) {
            ad.mainScope.launch {
                FetchConfigJob(ad, listener)
            }
        }
    }

    fun handleLoadError(ad: WeldeRoAd, element: AdRequest, adUnitId: String, code: ErrorCode) {
        // These three codes end the request. Any other code leads to a cloned retry.
        if (code == ErrorCode.NO_AD || code == ErrorCode.NO_VIEW_TO_ATTACH || code == ErrorCode.NOT_SUPPORT_AD_FORMAT) {
            // rejectList belongs to the ErrorCode value, so it is shared by every request that
            // reports this code.
            code.rejectList.clear()
            ad.mainScope.launch {
                ClearErrorJob(element)
            }
            // The error goes to adShowedListener only when the request has no adLoaderListener.
            element.adLoaderListener?.onError(code)
                ?: element.adShowedListener?.onError(code)
        } else {
            val list = code.rejectList
            val requestRef = Ref.ObjectRef<AdRequest?>()
            requestRef.element = element
            // Both clone callbacks are built while requestRef still holds the original request.
            // requestRef then holds whatever clone returns, and RetryRequestJob receives that.
            requestRef.element = element.clone(
                AdCloneSuccess(element, adUnitId, requestRef, ad),
                AdCloneFailure(element, ad, adUnitId)
            )
            ad.ioScope.launch {
                RetryRequestJob(ad, adUnitId, list, requestRef)
            }
        }
    }

    fun fetchAdUnitConfig(
        request: AdRequest,
        ad: WeldeRoAd,
        adUnitId: String,
        rejectList: MutableList<Any>
    ) {
        val loader = ConfigLoader(ConfigResultHandler(request, ad, adUnitId, rejectList))
        val userLocation = AdRequestUtils.getLocation()
        val configs = AdUnitRegistry.configs
        val deviceType = ad.device
        val skipList = rejectList
        // getSkipConfigs works on a copy of the list. The original skipList is what
        // ConfigResponseCallback receives.
        val skipConfigs = AdRequestUtils.getSkipConfigs(skipList.toMutableList())
        val unitConfig = configs.find { config: AdUnitConfig -> config.id == adUnitId }?.adFormat
        // adFormat and testAds are added only when the ad unit is in AdUnitRegistry. Example: unit
        // "u1" registered as Banner with no skips gives
        // "...&device=mobile&adFormat=banner&testAds=...".
        val url = if (unitConfig != null) {
            val format = when (unitConfig) {
                AdFormat.Banner -> "banner"
                AdFormat.Interstitial -> "interstitial"
                AdFormat.Rewarded -> "rewarded"
                AdFormat.Open -> "open"
                AdFormat.Video -> "video"
                AdFormat.Native -> "native"
                else -> "custom"
            }
            // A non-empty skip string is joined with a leading "&". An empty one adds nothing.
            val skipParam = if (skipConfigs.length == 0) "" else "&$skipConfigs"
            "${ad.configUrl}?adUnitId=$adUnitId&location=$userLocation&platForm=Android&appVersion=${ad.appVersion}&device=$deviceType$skipParam&adFormat=$format&testAds=${Logger.testMode}"
        } else {
            val skipParam = if (skipConfigs.length == 0) "" else "&$skipConfigs"
            "${ad.configUrl}?adUnitId=$adUnitId&location=$userLocation&platForm=Android&appVersion=${ad.appVersion}&device=$deviceType$skipParam"
        }
        Logger.log("request : $url")
        loader.load(Pair(url, ConfigResponseCallback(adUnitId, skipList)))
    }

    fun tryAddRequest(
        request: AdRequest,
        ad: WeldeRoAd,
        adUnitId: String,
    ): Boolean {
        // Returns true whenever a queue already exists for the unit, even if this request was
        // already in it. Non-SINGLE requests always return false and leave the map unchanged.
        var pending = false
        if (request.requestType === AdRequest.RequestType.SINGLE) {
            val queued = ad.requestsById.get(adUnitId)
            if (queued != null) {
                if (!queued.contains(request)) {
                    queued.add(request)
                    ExecutorManager.execute(adUnitId)
                }
                pending = true
            } else {
                // The first SINGLE request only opens an empty queue and is not added to it, so it
                // returns false.
                ad.requestsById[adUnitId] = CopyOnWriteArrayList()
            }
        }
        return pending
    }

    fun failRequests(request: AdRequest, ad: WeldeRoAd, adUnitId: String, list: MutableList<Any>) {
        list.clear()
        // Every queued request hears NO_AD before the entry is removed, so the next tryAddRequest
        // for this unit opens a fresh queue.
        ad.requestsById[adUnitId]?.forEach {
            it.adLoaderListener?.onError(ErrorCode.NO_AD)
        }
        if (ad.requestsById.containsKey(adUnitId)) {
                        ad.requestsById.remove(adUnitId)
                    }

        // The request passed in is notified separately, because the one that opened the queue was
        // never added to it.
        request.adLoaderListener?.onError(ErrorCode.NO_AD)
    }

}
