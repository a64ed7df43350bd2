/*
 * Interstitial ad unit built from sizes and a unit id, with no event handler. Because it is not a
 * ConfiguredInterstitialAdUnit, InterstitialAdListener sends Click events for it itself.
 */
package app.ads.prebid;

import android.content.Context;

import java.util.EnumSet;

import adagio.AdagioInterstitialAd;

import org.prebid.mobile.api.rendering.CustomInterstitialAdUnit;

public final class InterstitialAdUnit extends CustomInterstitialAdUnit {

    public final PrebidInterstitialAd interstitialHolder;

    public InterstitialAdUnit(EnumSet sizes, PrebidInterstitialAd holder, Context ctx,String unitId) {
        super(ctx, unitId, sizes);
        this.interstitialHolder = holder;
    }

    /**
     * True only when the holder is an AdagioInterstitialAd.
     */
    @Override
    public final boolean isNoRefresh() {
        return interstitialHolder instanceof AdagioInterstitialAd;
    }
}
