// Stand-in for Facebook Audience Network's AdSettings: the test-mode switches WeldeRoAd sets at init.
package com.facebook.ads

object AdSettings {
    private var testMode = false
    private var debugBuild = false
    private val testDevices = HashSet<String>()

    @JvmStatic
    fun setTestMode(on: Boolean) {
        testMode = on
    }

    @JvmStatic
    fun setDebugBuild(on: Boolean) {
        debugBuild = on
    }

    /**
     * A device (by its hashed id) that gets test ads.
     */
    @JvmStatic
    fun addTestDevice(deviceIdHash: String) {
        testDevices.add(deviceIdHash)
    }
}
