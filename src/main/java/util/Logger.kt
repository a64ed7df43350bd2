package util

import android.util.Log

/**
 * The SDK's one log: lines are printed only while enabled (set from the test mode at init).
 */
object Logger {
    @JvmStatic
    var enabled = false

    /**
     * Sent as testAds with every config request; it follows the same test-mode switch.
     */
    @JvmStatic
    val testMode: Boolean
        get() = enabled

    @JvmStatic
    fun log(message: String) {
        if (enabled) Log.d("WeldeRoAd", message)
    }
}
