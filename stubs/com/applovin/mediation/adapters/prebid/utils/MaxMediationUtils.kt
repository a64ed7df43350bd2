// Stand-in for Prebid Mobile's AppLovin MAX mediation utils: each puts a bid response and its
// keywords in the local extra parameters of its MAX banner, interstitial or rewarded ad.
package com.applovin.mediation.adapters.prebid.utils

import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.ads.MaxRewardedAd
import org.prebid.mobile.rendering.bidding.data.bid.BidResponse

open class MaxMediationBannerUtils(private val adView: MaxAdView) {
    open fun setResponseToLocalExtras(response: BidResponse?) = adView.setLocalExtraParameter(RESPONSE, response?.responseJson)

    open fun handleKeywordsUpdate(keywords: HashMap<String, String>?) {
        keywords?.forEach(adView::setLocalExtraParameter)
    }
}

open class MaxMediationInterstitialUtils(private val ad: MaxInterstitialAd) {
    open fun setResponseToLocalExtras(response: BidResponse?) = ad.setLocalExtraParameter(RESPONSE, response?.responseJson)

    open fun handleKeywordsUpdate(keywords: HashMap<String, String>?) {
        keywords?.forEach(ad::setLocalExtraParameter)
    }
}

open class MaxMediationRewardedUtils(private val ad: MaxRewardedAd) {
    open fun setResponseToLocalExtras(response: BidResponse?) = ad.setLocalExtraParameter(RESPONSE, response?.responseJson)

    open fun handleKeywordsUpdate(keywords: HashMap<String, String>?) {
        keywords?.forEach(ad::setLocalExtraParameter)
    }
}

private const val RESPONSE = "bid_response"
