/*
 * Reports each rewarded ad click to the rewarded holder as a Click event with no data.
 */
package app.ads.prebid;

import org.prebid.mobile.api.eventhandlers.AdClickListener;

import event.AdEvent2;

public final class RewardedClickListener implements AdClickListener {

    public final PrebidRewardedAd rewardedHolder;

    public RewardedClickListener(PrebidRewardedAd holder) {
        this.rewardedHolder = holder;
    }

    @Override
    public final void onAdClicked() {
        rewardedHolder.sendEvent(AdEvent2.Click, null);
    }
}
