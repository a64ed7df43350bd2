// Stand-in for Prebid Mobile's AdMob mediation utils: each puts a bid response and its keywords in
// the extras bundle (the local extras) of its AdMob banner, interstitial or rewarded request; the
// request carries that bundle as the network extras of Prebid's adapter class for its format.
package org.prebid.mobile.admob

import android.os.Bundle
import com.google.android.gms.ads.AdView
import org.prebid.mobile.rendering.bidding.data.bid.BidResponse

open class AdMobMediationBannerUtils(private val extras: Bundle, adView: AdView) {
    open fun setResponseToLocalExtras(response: BidResponse?) = putResponse(extras, response)

    open fun handleKeywordsUpdate(keywords: HashMap<String, String>?) {
        putKeywords(extras, keywords)
    }
}

open class AdMobMediationInterstitialUtils(private val extras: Bundle) {
    open fun setResponseToLocalExtras(response: BidResponse?) = putResponse(extras, response)

    open fun handleKeywordsUpdate(keywords: HashMap<String, String>?) {
        putKeywords(extras, keywords)
    }
}

open class AdMobMediationRewardedUtils(private val extras: Bundle) {
    open fun setResponseToLocalExtras(response: BidResponse?) = putResponse(extras, response)

    open fun handleKeywordsUpdate(keywords: HashMap<String, String>?) {
        putKeywords(extras, keywords)
    }
}

private fun putResponse(extras: Bundle, response: BidResponse?) = extras.putString("bid_response", response?.responseJson)

private fun putKeywords(extras: Bundle, keywords: HashMap<String, String>?) {
    keywords?.forEach(extras::putString)
}

class PrebidBannerAdapter

class PrebidInterstitialAdapter

class PrebidRewardedAdapter
