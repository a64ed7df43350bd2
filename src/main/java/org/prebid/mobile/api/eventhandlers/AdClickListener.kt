package org.prebid.mobile.api.eventhandlers

/**
 * Hears a click on a full-screen ad that an ad-server event handler serves.
 */
fun interface AdClickListener {
    fun onAdClicked()
}
