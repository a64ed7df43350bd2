// Stand-in for Prebid Mobile's AppLovin MAX mediation utils: each puts a bid response and its
// keywords in the local extra parameters of its MAX banner, interstitial or rewarded ad.
package com.applovin.mediation.adapters.prebid.utils

import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.ads.MaxRewardedAd
import org.prebid.mobile.MediationUtils

open class MaxMediationBannerUtils(adView: MaxAdView) : MediationUtils(adView::setLocalExtraParameter)

open class MaxMediationInterstitialUtils(ad: MaxInterstitialAd) : MediationUtils(ad::setLocalExtraParameter)

open class MaxMediationRewardedUtils(ad: MaxRewardedAd) : MediationUtils(ad::setLocalExtraParameter)
