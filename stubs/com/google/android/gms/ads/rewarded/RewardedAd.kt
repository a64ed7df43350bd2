// Stand-in for Google Mobile Ads' RewardedAd: loads a placeholder for a non-empty unit and shows it
// over the given activity.
package com.google.android.gms.ads.rewarded

import android.content.Context
import com.google.android.gms.ads.AdLoadCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenPlaceholderAd
import com.google.android.gms.ads.Placeholders

class RewardedAd private constructor(label: String) : FullScreenPlaceholderAd(label) {
    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: AdLoadCallback<RewardedAd>) =
            Placeholders.fill(adUnitId, { callback.onAdLoaded(RewardedAd(request.label("rewarded"))) }, callback::onAdFailedToLoad)
    }
}
