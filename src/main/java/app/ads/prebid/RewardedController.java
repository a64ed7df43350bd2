package app.ads.prebid;

import core.AdController;
import model.AdConfig;
import adagio.NoRefreshRewarded;

public final class RewardedController extends AdController {
    public final PrebidRewardedAd rewardedHolder;

    public RewardedController(PrebidRewardedAd holder, String id , AdConfig config) {
        super(id,config);
        this.rewardedHolder = holder;
    }

    /**
     * True only when the holder is a NoRefreshRewarded, matching the rewarded ad units' isNoRefresh() check.
     */
    @Override
    public final boolean isNoRefresh() {
        return rewardedHolder instanceof NoRefreshRewarded;
    }
}
