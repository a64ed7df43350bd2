// Stand-in for Prebid Mobile's AdMob mediation utils: each puts a bid response and its keywords in
// the extras bundle (the local extras) of its AdMob banner, interstitial or rewarded request; the
// request carries that bundle as the network extras of Prebid's adapter class for its format.
package org.prebid.mobile.admob

import android.os.Bundle
import com.google.android.gms.ads.AdView
import org.prebid.mobile.MediationUtils

open class AdMobMediationBannerUtils(extras: Bundle, adView: AdView) : MediationUtils(extras::putString)

open class AdMobMediationInterstitialUtils(extras: Bundle) : MediationUtils(extras::putString)

open class AdMobMediationRewardedUtils(extras: Bundle) : MediationUtils(extras::putString)

class PrebidBannerAdapter

class PrebidInterstitialAdapter

class PrebidRewardedAdapter
