/*
 * Hears the end of an SDK's init: onDone on success, else onError with its code.
 */
package io.weldero.mobile.ads.interfaces

import io.weldero.mobile.ads.model.ErrorCode

interface InitAdListener {
    fun onDone()
    fun onError(code: ErrorCode)
}
