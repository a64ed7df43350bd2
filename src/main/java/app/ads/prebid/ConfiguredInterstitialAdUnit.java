/*
 * Interstitial ad unit built with a GAM interstitial event handler. InterstitialAdListener uses
 * this type to leave click reporting to that handler. The unit keeps its holder only to answer
 * isNoRefresh.
 */
package app.ads.prebid;

import android.content.Context;

import java.util.EnumSet;

import adagio.AdagioInterstitialAd;

import org.prebid.mobile.api.rendering.CustomInterstitialAdUnit;

public final class ConfiguredInterstitialAdUnit extends CustomInterstitialAdUnit {

    public final PrebidInterstitialAd interstitialHolder;

    public ConfiguredInterstitialAdUnit(EnumSet sizes, GamInterstitialEventHandler handler, PrebidInterstitialAd interstitialHolder, Context ctx, String unitId) {
        super(ctx, unitId, sizes, handler);
        this.interstitialHolder = interstitialHolder;
    }

    /**
     * True only for an AdagioInterstitialAd holder.
     */
    @Override
    public final boolean isNoRefresh() {
        return interstitialHolder instanceof AdagioInterstitialAd;
    }
}
