// Stand-in for Google Mobile Ads' RewardedAd: loads a placeholder for a non-empty unit and shows it
// over the given activity.
package com.google.android.gms.ads.rewarded

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdLoadCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.Placeholders

class RewardedAd private constructor(private val label: String) {
    var fullScreenContentCallback: FullScreenContentCallback? = null

    fun show(activity: Activity) = Placeholders.present(activity, label) { fullScreenContentCallback }

    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: AdLoadCallback<RewardedAd>) =
            Placeholders.fill(adUnitId, { callback.onAdLoaded(RewardedAd(request.label("rewarded"))) }, callback::onAdFailedToLoad)
    }
}
