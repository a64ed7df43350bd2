package core

import event.AdEvent2
import io.weldero.mobile.ads.base.AdRequest

/**
 * A host a loader can keep: it loads, shows and reports its events.
 */
interface AdEventSink {
    fun load(request: AdRequest, isToShow: Boolean = false)
    fun show(request: AdRequest)
    fun sendEvent(event: AdEvent2, data: Any?)
}
