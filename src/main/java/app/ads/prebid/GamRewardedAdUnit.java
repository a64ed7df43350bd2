/*
 * Rewarded ad unit wired to a RewardedEventHandler. RewardedAdListener uses this type to leave
 * click reporting to that handler. isNoRefresh is true only when the holder is a
 * NoRefreshRewarded.
 */
package app.ads.prebid;

import android.content.Context;

import org.prebid.mobile.api.rendering.CustomRewardedAdUnit;

import adagio.NoRefreshRewarded;

public final class GamRewardedAdUnit extends CustomRewardedAdUnit {

    public final PrebidRewardedAd rewardedHolder;

    public GamRewardedAdUnit(RewardedEventHandler handler, PrebidRewardedAd holder,  Context ctx,String unitId) {
        super(ctx,unitId,handler);
        this.rewardedHolder = holder;
    }

    @Override
    public final boolean isNoRefresh() {
        return rewardedHolder instanceof NoRefreshRewarded;
    }
}
