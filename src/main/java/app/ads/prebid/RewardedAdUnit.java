package app.ads.prebid;

import android.content.Context;

import adagio.NoRefreshRewarded;

import org.prebid.mobile.api.rendering.CustomRewardedAdUnit;

public final class RewardedAdUnit extends CustomRewardedAdUnit {

    public final PrebidRewardedAd rewardedHolder;

    public RewardedAdUnit(Context ctx, PrebidRewardedAd holder, String unitId) {
        super(ctx, unitId);
        this.rewardedHolder = holder;
    }

    /**
     * isNoRefresh() returns true only when the holder is a NoRefreshRewarded. The holder is fixed at
     * construction.
     */
    @Override
    public final boolean isNoRefresh() {
        return rewardedHolder instanceof NoRefreshRewarded;
    }
}
