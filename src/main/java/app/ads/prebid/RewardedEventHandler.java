/*
 * Event handler for GAM rewarded ads that passes every ad event to the holder's bid info, through
 * PrebidRewardedAd.getInfo, before the superclass sees it. On LOADED it first records the bid
 * response of the holder's rewarded ad unit, or null when none is set.
 */
package app.ads.prebid;

import android.app.Activity;
import android.content.Context;

import org.prebid.mobile.api.eventhandlers.CustomGamRewardedEventHandler;
import org.prebid.mobile.api.rendering.CustomBaseInterstitialAdUnit;
import org.prebid.mobile.eventhandlers.AdEvent;
import org.prebid.mobile.rendering.bidding.data.bid.BidResponse;


public final class RewardedEventHandler extends CustomGamRewardedEventHandler {

    public final PrebidRewardedAd rewardedHolder;

    public RewardedEventHandler(Context ctx, PrebidRewardedAd holder, String unitId) {
        // A context that is not an Activity fails this cast with ClassCastException.
        super((Activity) ctx, unitId);
        this.rewardedHolder = holder;
    }

    @Override
    public void onEvent(AdEvent adEvent) {
        if (adEvent == AdEvent.LOADED) {
            CustomBaseInterstitialAdUnit adUnit = rewardedHolder.rewardedAdUnit;
            PrebidRewardedAd.getInfo(rewardedHolder).updateBidResponse(adUnit != null ? adUnit.bidResponse : null);
        }

        PrebidRewardedAd.getInfo(rewardedHolder).handleEvent(adEvent);
        super.onEvent(adEvent);
    }
}
