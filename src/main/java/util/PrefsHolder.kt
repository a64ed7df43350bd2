package util

import android.content.SharedPreferences

/**
 * The SDK's preferences, set by WeldeRoAd.init before anything reads them.
 */
object PrefsHolder {
    var prefs: SharedPreferences? = null
}
