package io.weldero.mobile.ads.interfaces

import io.weldero.mobile.ads.model.ErrorCode

/**
 * Hears what happens to a shown ad.
 */
interface AdShowedListener {
    fun onAdShowed() {}
    fun onAdClicked() {}
    fun onAdDismissed() {}
    fun onError(code: ErrorCode)
}
