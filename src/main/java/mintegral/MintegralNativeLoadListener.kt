/*
 * Bridges SDK initialization to an in-container native load. onDone creates the MBNativeHandler
 * from the prepared properties and attaches a NativeLoadListener with the original request and
 * isToShow. It then starts the load and records a Pa_Requests event. onError reports the failure
 * through onLoadFailed instead.
 */
package mintegral

import android.content.Context
import com.mbridge.msdk.out.MBNativeHandler
import event.AdEvent2
import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.interfaces.InitAdListener
import io.weldero.mobile.ads.model.ErrorCode

class MintegralNativeLoadListener(private val nativeAd: MintegralNativeAd,
                                  private val properties: Map<String, Any>,
                                  private val context: Context,
                                  private val adRequest: AdRequest,
                                  private val isToShow: Boolean
) : InitAdListener {

    override fun onDone() {
        nativeAd.nativeHandler = MBNativeHandler(properties, context)
        nativeAd.nativeHandler?.setAdListener(NativeLoadListener(nativeAd, adRequest, isToShow))
        nativeAd.nativeHandler?.load()
        nativeAd.sendEvent(AdEvent2.Pa_Requests, null)
    }

    /**
     * The error code is dropped; only the original request reaches onLoadFailed.
     */
    override fun onError(code: ErrorCode) {
        nativeAd.onLoadFailed(adRequest)
    }
}
