package core

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import evdador.AdEventListener
import evdador.AdNetwork
import evdador.EvdaDorLoader
import event.AdEvent2
import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.interfaces.AdShowedListener
import io.weldero.mobile.ads.interfaces.InitAdListener
import io.weldero.mobile.ads.model.ErrorCode
import util.AdLoader
import util.AdRequestUtils
import util.FullScreenLauncher
import util.Logger

/**
 * The base of every host: a host loads one ad for one partner unit, keeps it until it expires
 * (expireTime) and shows it at most once per timeDelay for its unit. What happens is reported to
 * the request's listeners and, through reportListener, to the loader that built the host.
 */
abstract class AdsGlobals(
    @JvmField val id: String,
    adCode: String,
    val appKeyId: String,
    @JvmField val timeDelay: Long,
    loadTimeout: Long,
    @JvmField val expireTime: Long
) : AdEventSink {
    private val code = adCode
    @JvmField
    val timeoutMillis = loadTimeout
    /**
     * The request whose load timeout runs; cleared when the load ends or times out.
     */
    private var pendingRequest: AdRequest? = null
    internal var reportListener: AdEventListener? = null
    internal var evdaDorLoader: EvdaDorLoader? = null
    var adShowedListener: AdShowedListener? = null
    var stateListener: StateListener? = null
    private var loadedAt = -1L
    private var attachedView: ViewGroup? = null
    protected val handler = Handler(Looper.getMainLooper())

    /**
     * The id the Prebid hosts ask for bids with: the partner unit's code.
     */
    val configId: String
        get() = code

    open val adName: String
        get() = AdRequestUtils.adName(javaClass.simpleName)

    /**
     * Loaded and not yet expired.
     */
    open val isLoaded: Boolean
        get() = loadedAt > 0 && isValid(1)

    open val isReady: Boolean
        get() = isLoaded

    /**
     * False while the unit's last show is less than timeDelay ago (frequency cap).
     */
    open val isEnabled: Boolean
        get() = System.currentTimeMillis() - (lastShown[id] ?: 0L) >= timeDelay

    /**
     * Whether the network SDK has been started for this host's app key.
     */
    val isInitialized: Boolean
        get() = AdLoader.isInitialized(appKeyId)

    open fun getAdCode(): String = code

    open fun isRefreshable(): Boolean = true

    open fun canShow(): Boolean = isEnabled && !isFullScreenShowing && isLoaded

    /**
     * Loaded less than times x expireTime ago; a non-positive expireTime never expires.
     */
    fun isValid(times: Int): Boolean =
        expireTime <= 0 || System.currentTimeMillis() - loadedAt < expireTime * times

    abstract override fun load(request: AdRequest, isToShow: Boolean)

    abstract override fun show(request: AdRequest)

    /**
     * A host's load: turned away by the frequency cap, answered by a ready ad, or else start called
     * within the load timeout (none when timeout is false), once the network (when one is given)
     * has started.
     */
    internal fun loadThrough(
        network: AdNetwork?,
        request: AdRequest,
        isToShow: Boolean,
        autoLoad: Boolean = false,
        timeout: Boolean = true,
        start: () -> Unit
    ) {
        val begin = {
            if (timeout && timeoutMillis > 0) startLoadTimeout(timeoutMillis, request)
            start()
        }
        if (!isEnabled) {
            handleLoad(request, autoLoad)
        } else if (isReady) {
            handleLoad(isToShow, request, true)
        } else if (network == null) {
            begin()
        } else {
            AdLoader.loadAd(request.context, network, appKeyId, object : InitAdListener {
                override fun onDone() = begin()
                override fun onError(code: ErrorCode) = onLoadFailed(request)
            })
        }
    }

    /**
     * A load that ends after its load timeout fired (or after a later load started) is dropped.
     */
    fun isLate(request: AdRequest): Boolean = timeoutMillis > 0 && pendingRequest !== request

    /**
     * The network's answer to a load, unless it is late.
     */
    fun loaded(request: AdRequest, isToShow: Boolean) {
        if (!isLate(request)) handleLoad(isToShow, request, false)
    }

    fun failed(request: AdRequest) {
        if (!isLate(request)) onLoadFailed(request)
    }

    /**
     * Takes the request's show listener; false, with the error reported, when there is nothing to
     * show.
     */
    internal fun canShowAd(request: AdRequest, hasAd: Boolean): Boolean {
        adShowedListener = request.adShowedListener
        if (hasAd && isLoaded) return true
        notifyError(adShowedListener, if (isEnabled) ErrorCode.SHOW_ERROR else ErrorCode.REJECT_BY_FREQUENCY)
        return false
    }

    /**
     * Shows the host's ad through show, or reports that there is none.
     */
    internal fun <T : Any> showLoaded(request: AdRequest, ad: T?, show: (T) -> Unit) {
        if (canShowAd(request, ad != null)) show(ad!!)
    }

    internal fun showInline(request: AdRequest, ad: View) {
        val container = request.view ?: return notifyError(adShowedListener, ErrorCode.NO_VIEW_TO_ATTACH)
        (ad.parent as? ViewGroup)?.removeView(ad)
        container.removeAllViews()
        container.addView(ad)
        onAdShown(request)
        trackView(request.context, container)
        refreshView(container, request)
    }

    internal fun showFullScreen(request: AdRequest, ad: View, listener: core.AdEventListener) {
        (ad.parent as? ViewGroup)?.removeView(ad)
        val screen = FrameLayout(request.context)
        screen.addView(ad)
        FullScreenLauncher.launch(request.context, screen, listener)
    }

    /**
     * A load the frequency cap turned away.
     */
    fun handleLoad(request: AdRequest, autoLoad: Boolean) {
        Logger.log("$adName load rejected by frequency, autoLoad=$autoLoad")
        reportListener?.onLoadFailed(request, ErrorCode.REJECT_BY_FREQUENCY)
    }

    /**
     * A load that ended with an ad; cached is true when an ad loaded before is reused, which keeps
     * its load time. A load for showing shows it at once.
     */
    fun handleLoad(isToShow: Boolean, request: AdRequest, cached: Boolean) {
        if (!cached || loadedAt < 0) loadedAt = System.currentTimeMillis()
        pendingRequest = null
        Logger.log("$adName loaded")
        reportListener?.onLoaded(this, request)
        if (isToShow) show(request)
    }

    fun onLoadFailed(request: AdRequest) {
        loadedAt = -1L
        pendingRequest = null
        Logger.log("$adName load failed")
        reportListener?.onLoadFailed(request, ErrorCode.LOADED_ERROR)
    }

    /**
     * Fails the load if it has not ended within millis.
     */
    fun startLoadTimeout(millis: Long, request: AdRequest) {
        pendingRequest = request
        handler.postDelayed({
            if (pendingRequest === request) onLoadFailed(request)
        }, millis)
    }

    fun reload(request: AdRequest) = load(request, true)

    fun notifyError(listener: AdShowedListener?, code: ErrorCode) {
        Logger.log("$adName show error $code")
        listener?.onError(code)
    }

    override fun sendEvent(event: AdEvent2, data: Any?) {
        Logger.log("$adName event $event $data")
        if (event == AdEvent2.Click) adShowedListener?.onAdClicked()
    }

    /**
     * The ad is on screen: it is used up, and the unit's frequency cap starts.
     */
    fun onAdShown(request: AdRequest) {
        loadedAt = -1L
        lastShown[id] = System.currentTimeMillis()
        reportListener?.onShown()
        (request.adShowedListener ?: adShowedListener)?.onAdShowed()
    }

    fun afterAdShown(context: Context) {
        isFullScreenShowing = true
        Logger.log("$adName shown full screen in $context")
    }

    fun onAdClosed(request: AdRequest) {
        isFullScreenShowing = false
        (request.adShowedListener ?: adShowedListener)?.onAdDismissed()
    }

    fun onAdDestroyed(request: AdRequest) {
        isFullScreenShowing = false
        Logger.log("$adName destroyed after $request")
        destroy()
    }

    /**
     * Remembers the container an inline ad was put in, so destroy can empty it.
     */
    fun trackView(context: Context, view: ViewGroup) {
        attachedView = view
        Logger.log("$adName attached in $context")
    }

    /**
     * Ends a show into a container, whatever its outcome.
     */
    fun refreshView(view: ViewGroup, request: AdRequest) {
        view.visibility = if (view.childCount > 0) View.VISIBLE else View.GONE
        view.requestLayout()
    }

    open fun destroy() {
        loadedAt = -1L
        pendingRequest = null
        attachedView?.removeAllViews()
        attachedView = null
    }

    fun interface StateListener {
        fun onStateChanged(ad: AdsGlobals?, showing: Boolean)
    }

    companion object {
        @JvmStatic
        var useDefaultBodyOnEncode = false
        @JvmStatic
        var isFullScreenShowing = false
        private val lastShown = HashMap<String, Long>()
    }
}
