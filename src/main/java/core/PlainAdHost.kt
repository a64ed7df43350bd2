package core

import android.widget.FrameLayout
import evdador.AdNetwork
import event.AdEvent2
import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.model.ErrorCode
import plainads.PlainAd
import plainads.PlainAdListener
import util.FullScreenLauncher

/**
 * The base of the hosts of networks served through the plain ad SDK: one ad of the network's unit
 * (adCode, or placement when one is set) in one format. Full-screen formats are shown on a screen
 * of their own, the others in the request's view. A loaded ad is reused for cacheTime at most (0:
 * as long as it is valid).
 */
abstract class PlainAdHost(
    id: String,
    adCode: String,
    appKeyId: String,
    timeDelay: Long,
    loadTimeout: Long,
    expireTime: Long,
    private val network: AdNetwork,
    private val format: Format,
    private val cacheTime: Long = 0L,
    private val placement: String? = null
) : AdsGlobals(id, adCode, appKeyId, timeDelay, loadTimeout, expireTime) {
    private var ad: PlainAd? = null
    private var loadedTime = 0L

    enum class Format(val fullScreen: Boolean) {
        Interstitial(true), Rewarded(true), Interactive(true), NativeFullScreen(true),
        BannerFullScreen(true), Banner(false), Native(false), InStream(false)
    }

    val unitId: String
        get() = placement?.takeIf { it.isNotBlank() } ?: getAdCode()

    override val isReady: Boolean
        get() = ad?.isLoaded == true && super.isReady &&
            (cacheTime <= 0 || System.currentTimeMillis() - loadedTime < cacheTime)

    override fun load(request: AdRequest, isToShow: Boolean) = loadThrough(network, request, isToShow) {
        val plainAd = PlainAd(request.context, network.name, unitId, format.name)
        plainAd.listener = Events(request, isToShow)
        ad = plainAd
        plainAd.load()
    }

    override fun show(request: AdRequest) = showLoaded(request, ad) { plainAd ->
        val container = if (format.fullScreen) FrameLayout(request.context) else request.view
        if (container == null) {
            notifyError(adShowedListener, ErrorCode.NO_VIEW_TO_ATTACH)
            return@showLoaded
        }
        plainAd.listener = Events(request, false)
        container.removeAllViews()
        container.addView(plainAd.createView())
        if (format.fullScreen) {
            FullScreenLauncher.launch(request.context, container, object : AdEventListener {
                override fun onAdShowed() = plainAd.reportShown()
                override fun onAdDismissed() = plainAd.reportDismissed()
                override fun onDestroy() = onAdDestroyed(request)
            })
        } else {
            plainAd.reportShown()
            trackView(request.context, container)
            refreshView(container, request)
        }
    }

    override fun destroy() {
        super.destroy()
        ad = null
    }

    /**
     * The plain ad's events for one request: a load that ends after its timeout is dropped.
     */
    private inner class Events(val request: AdRequest, val isToShow: Boolean) : PlainAdListener {
        override fun onLoaded(ad: PlainAd) {
            if (isLate(request)) return
            loadedTime = System.currentTimeMillis()
            handleLoad(isToShow, request, false)
        }

        override fun onFailed(ad: PlainAd, message: String) = failed(request)

        override fun onShown(ad: PlainAd) {
            onAdShown(request)
            if (format.fullScreen) afterAdShown(request.context)
        }

        override fun onClicked(ad: PlainAd) = sendEvent(AdEvent2.Click, null)

        override fun onDismissed(ad: PlainAd) = onAdClosed(request)
    }
}
