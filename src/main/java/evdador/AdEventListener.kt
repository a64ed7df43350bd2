package evdador

import core.AdsGlobals
import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.model.ErrorCode

/**
 * Carries a host's load result back to the loader that built it, then to the request.
 */
internal class AdEventListener(private val loader: EvdaDorLoader) {

    fun onLoaded(ad: AdsGlobals, request: AdRequest) {
        loader.loadedAd = ad
        loader.isLoading = false
        loader.loadedTime = System.currentTimeMillis()
        request.adLoaderListener?.onAdLoaded()
    }

    /**
     * The failed config joins the model's reject list, so the retry skips it. The request's load
     * listener hears the error, or else its show listener.
     */
    fun onLoadFailed(request: AdRequest, code: ErrorCode) {
        loader.loadedAd = null
        loader.isLoading = false
        loader.iAdModel.getRejectList().add(loader.configId)
        code.rejectList = loader.iAdModel.getRejectList()
        request.adLoaderListener?.onError(code) ?: request.adShowedListener?.onError(code)
    }

    /**
     * A shown ad is used up: the next request loads a new one.
     */
    fun onShown() {
        loader.loadedAd = null
        loader.loadedTime = -1L
    }
}
