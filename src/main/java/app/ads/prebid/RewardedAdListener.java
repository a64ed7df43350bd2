package app.ads.prebid;

import android.content.Context;

import io.weldero.mobile.ads.base.AdRequest;

import event.AdEvent2;

import org.prebid.mobile.api.exceptions.AdException;
import org.prebid.mobile.api.rendering.CustomRewardedAdUnit;
import org.prebid.mobile.api.rendering.listeners.CustomRewardedAdUnitListener;

/**
 * Passes the unit's load and show to the holder, with the holder, show flag, request and
 * context given at construction. None of them can be reassigned.
 */
public final class RewardedAdListener implements CustomRewardedAdUnitListener {

    public final PrebidRewardedAd rewardedHolder;
    public final boolean isToShow;
    public final AdRequest adRequest;
    public final Context context;

    public RewardedAdListener(PrebidRewardedAd holder, boolean isToShow, AdRequest request, Context ctx) {
        this.rewardedHolder = holder;
        this.isToShow = isToShow;
        this.adRequest = request;
        this.context = ctx;
    }

    @Override
    public void onAdLoaded(CustomRewardedAdUnit adUnit) {
        rewardedHolder.loaded(adRequest, isToShow);
    }

    @Override
    public void onAdFailed(CustomRewardedAdUnit adUnit, AdException exception) {
        rewardedHolder.failed(adRequest);
    }

    @Override
    public void onAdDisplayed(CustomRewardedAdUnit adUnit) {
        rewardedHolder.onAdShown(adRequest);
        rewardedHolder.afterAdShown(context);
    }

    /**
     * With GAM rendering the event handler's click listener reports the click.
     */
    @Override
    public void onAdClicked(CustomRewardedAdUnit adUnit) {
        if (!(adUnit instanceof GamRewardedAdUnit)) rewardedHolder.sendEvent(AdEvent2.Click, null);
    }

    @Override
    public void onAdClosed(CustomRewardedAdUnit adUnit) {
        rewardedHolder.onAdClosed(adRequest);
    }
}
