package io.weldero.mobile.ads.utils

import android.content.Context
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform

/**
 * Asks the consent source whether the user's consent (or its absence where none is needed) lets
 * the app request ads.
 */
class GoogleMobileAdsConsentManager private constructor(context: Context) {
    private val consentInformation: ConsentInformation = UserMessagingPlatform.getConsentInformation(context)

    fun canRequestAds(): Boolean = consentInformation.canRequestAds()

    companion object {
        private var instance: GoogleMobileAdsConsentManager? = null

        @JvmStatic
        fun getInstance(context: Context): GoogleMobileAdsConsentManager = synchronized(this) {
            instance ?: GoogleMobileAdsConsentManager(context.applicationContext).also { instance = it }
        }
    }
}
