package core

/**
 * Hears a full-screen show (FullScreenLauncher) or a network's full-screen callbacks.
 */
interface AdEventListener {
    fun onAdShowed()
    fun onAdDismissed() {}
    fun onDestroy()
    fun onReload() {}
}
