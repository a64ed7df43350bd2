/*
 * Bridges SDK initialization to a native full-screen load. onDone builds an MBNativeHandler from
 * the prepared properties and attaches a FullScreenLoadListener carrying the original request and
 * isToShow. It then starts the load and sends a Pa_Requests event. onError skips creating the
 * handler and reports the failure through onLoadFailed.
 */
package mintegral

import android.content.Context
import com.mbridge.msdk.out.MBNativeHandler
import event.AdEvent2
import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.interfaces.InitAdListener
import io.weldero.mobile.ads.model.ErrorCode

class MintegralNativeFullScreenLoadListener(private val fullScreenAd: MintegralNativeFullScreenAd,
                                            private val properties: Map<String, Any>,
                                            private val context: Context,
                                            private val adRequest: AdRequest,
                                            private val isToShow: Boolean
) : InitAdListener {

    override fun onDone() {
        fullScreenAd.nativeHandler = MBNativeHandler(properties, context)
        fullScreenAd.nativeHandler?.setAdListener(FullScreenLoadListener(fullScreenAd, adRequest, isToShow))
        fullScreenAd.nativeHandler?.load()
        fullScreenAd.sendEvent(AdEvent2.Pa_Requests, null)
    }

    /**
     * The error code is not passed on; only the original request reaches onLoadFailed.
     */
    override fun onError(code: ErrorCode) {
        fullScreenAd.onLoadFailed(adRequest)
    }
}
