package org.prebid.mobile.api.eventhandlers

import android.app.Activity

/**
 * The ad-server step of a rewarded unit; it works as the interstitial one does.
 */
open class CustomGamRewardedEventHandler(activity: Activity, gamAdUnitId: String) :
    CustomGamInterstitialEventHandler(activity, gamAdUnitId)
