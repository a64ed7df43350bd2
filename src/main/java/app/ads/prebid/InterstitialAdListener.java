/*
 * Relays a custom interstitial unit's lifecycle to the holder for one request. A successful load
 * calls loaded with the show flag, a failure calls failed, display calls onAdShown and then
 * afterAdShown with the stored context, and close calls onAdClosed. Clicks become Click events
 * only for units that are not a ConfiguredInterstitialAdUnit.
 */
package app.ads.prebid;

import android.content.Context;

import io.weldero.mobile.ads.base.AdRequest;

import event.AdEvent2;

import org.prebid.mobile.api.exceptions.AdException;
import org.prebid.mobile.api.rendering.CustomInterstitialAdUnit;
import org.prebid.mobile.api.rendering.listeners.CustomInterstitialAdUnitListener;

/**
 * Holds the holder, show flag, request and context fixed at construction, and passes the unit's
 * load and show to the holder.
 */
public final class InterstitialAdListener implements CustomInterstitialAdUnitListener {

    public final PrebidInterstitialAd interstitialHolder;
    public final boolean isToShow;
    public final AdRequest adRequest;
    public final Context context;

    public InterstitialAdListener(PrebidInterstitialAd holder, boolean isToShow, AdRequest request, Context ctx) {
        this.interstitialHolder = holder;
        this.isToShow = isToShow;
        this.adRequest = request;
        this.context = ctx;
    }

    @Override
    public void onAdLoaded(CustomInterstitialAdUnit adUnit) {
        interstitialHolder.loaded(adRequest, isToShow);
    }

    @Override
    public void onAdFailed(CustomInterstitialAdUnit adUnit, AdException exception) {
        // The exception is not passed on, so the holder learns only which request failed.
        interstitialHolder.failed(adRequest);
    }

    @Override
    public void onAdDisplayed(CustomInterstitialAdUnit adUnit) {
        interstitialHolder.onAdShown(adRequest);
        interstitialHolder.afterAdShown(context);
    }

    /**
     * With GAM rendering the event handler's click listener reports the click.
     */
    @Override
    public void onAdClicked(CustomInterstitialAdUnit adUnit) {
        if (!(adUnit instanceof ConfiguredInterstitialAdUnit)) interstitialHolder.sendEvent(AdEvent2.Click, null);
    }

    @Override
    public void onAdClosed(CustomInterstitialAdUnit adUnit) {
        interstitialHolder.onAdClosed(adRequest);
    }
}
