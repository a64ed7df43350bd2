// Stand-in for the user-consent SDK behind GoogleMobileAdsConsentManager (Google's User Messaging
// Platform): it keeps whether the user's consent lets the app request ads.
package com.google.android.ump

import android.content.Context

object UserMessagingPlatform {
    private val information = ConsentInformation()

    @JvmStatic
    fun getConsentInformation(context: Context): ConsentInformation = information
}

class ConsentInformation internal constructor() {
    /**
     * True while consent is needed and the user has not given it; a user outside consent rules
     * needs none, which is where it starts.
     */
    var isConsentMissing = false

    fun canRequestAds(): Boolean = !isConsentMissing
}
