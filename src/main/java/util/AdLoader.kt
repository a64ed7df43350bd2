package util

import android.content.Context
import evdador.AdNetwork
import io.weldero.mobile.ads.interfaces.InitAdListener
import io.weldero.mobile.ads.model.ErrorCode
import plainads.PlainAds

/**
 * Starts a network's SDK once per app key before a host loads from it.
 */
object AdLoader {
    fun isInitialized(appKeyId: String) = PlainAds.isInitialized(appKeyId)

    /**
     * Starts the network if needed, then tells the listener to go on with its load.
     */
    fun loadAd(context: Context, network: AdNetwork, appKeyId: String, listener: InitAdListener) {
        if (isInitialized(appKeyId)) {
            listener.onDone()
        } else {
            initAdNetwork(context, network, appKeyId, listener)
        }
    }

    fun initAdNetwork(context: Context, network: AdNetwork, name: String, callback: InitAdListener) {
        Logger.log("init $network with $name")
        PlainAds.initialize(context, network.name, name) { ok ->
            if (ok) callback.onDone() else callback.onError(ErrorCode.LOADED_ERROR)
        }
    }
}
