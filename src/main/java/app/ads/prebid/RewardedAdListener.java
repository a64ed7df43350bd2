package app.ads.prebid;

import android.content.Context;

import io.weldero.mobile.ads.base.AdRequest;

import org.prebid.mobile.api.rendering.listeners.CustomRewardedAdUnitListener;

/**
 * Only holds the holder, rendering flag, request and context given at construction. None of them
 * can be reassigned.
 */
public final class RewardedAdListener implements CustomRewardedAdUnitListener {

    public final PrebidRewardedAd rewardedHolder;
    public final boolean renderingFlag;
    public final AdRequest adRequest;
    public final Context context;

    public RewardedAdListener(PrebidRewardedAd holder, boolean flag, AdRequest request, Context ctx) {
        this.rewardedHolder = holder;
        this.renderingFlag = flag;
        this.adRequest = request;
        this.context = ctx;
    }

}
