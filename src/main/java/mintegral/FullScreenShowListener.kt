/*
 * Passes the events of a Mintegral ad's full-screen show, launched through FullScreenLauncher, on
 * to the ad: a show is reported as shown before afterAdShown runs with the stored context, and
 * dismissal and destruction are reported for the same request.
 */
package mintegral

import android.content.Context
import core.AdEventListener
import core.AdsGlobals
import io.weldero.mobile.ads.base.AdRequest

/**
 * Hears the full-screen show of a Mintegral ad launched through FullScreenLauncher.
 */
class FullScreenShowListener(private val ad: AdsGlobals,
                             private val adRequest: AdRequest,
                             private val context: Context
) : AdEventListener {

    override fun onAdShowed() {
        ad.onAdShown(adRequest)
        ad.afterAdShown(context)
    }

    override fun onAdDismissed() = ad.onAdClosed(adRequest)

    override fun onDestroy() = ad.onAdDestroyed(adRequest)
}
