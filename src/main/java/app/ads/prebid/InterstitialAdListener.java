package app.ads.prebid;

import android.content.Context;

import io.weldero.mobile.ads.base.AdRequest;

import org.prebid.mobile.api.rendering.listeners.CustomInterstitialAdUnitListener;

/**
 * Holds the holder, flag, request and context fixed at construction. It overrides no callbacks
 * here.
 */
public final class InterstitialAdListener implements CustomInterstitialAdUnitListener {

    public final InterstitialHolder interstitialHolder;
    public final boolean renderingFlag;
    public final AdRequest adRequest;
    public final Context context;

    public InterstitialAdListener(InterstitialHolder holder, boolean flag, AdRequest request, Context ctx) {
        this.interstitialHolder = holder;
        this.renderingFlag = flag;
        this.adRequest = request;
        this.context = ctx;
    }

}
