package io.weldero.mobile.ads.interfaces

import io.weldero.mobile.ads.model.ErrorCode

/**
 * Hears the end of a load started with an AdRequest.
 */
interface AdLoaderListener {
    fun onAdLoaded() {}
    fun onError(code: ErrorCode)
}
