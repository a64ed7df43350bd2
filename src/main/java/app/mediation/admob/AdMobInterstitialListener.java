/*
 * Pairs one request and context with an AdMobFullScreenBannerHost. The show path also pauses the
 * owner's AdView while the full-screen ad is up. Dismiss and destroy each make a single owner call
 * that carries the stored request.
 */
package app.mediation.admob;

import android.content.Context;

import com.google.android.gms.ads.AdView;

import io.weldero.mobile.ads.base.AdRequest;

import admob.AdMobFullScreenBannerHost;
import core.AdEventListener;

/**
 * Forwards show, dismiss and destroy events for one request to an AdMobFullScreenBannerHost.
 */
public final class AdMobInterstitialListener implements AdEventListener {
    public final AdRequest request;
    public final AdMobFullScreenBannerHost owner;
    public final Context context;

    public AdMobInterstitialListener(AdMobFullScreenBannerHost owner,
                                     AdRequest request,
                                     Context context) {
        this.owner = owner;
        this.request = request;
        this.context = context;
    }

    @Override
    public void onAdShowed() {
        // Read once into a local, so the null check and the pause act on the same reference.
        final AdView adView = owner.adView;
        if (adView != null) {
            adView.pause();
        }
        // onAdShown runs before afterAdShown, which gets the context captured at construction.
        owner.onAdShown(request);
        owner.afterAdShown(context);
    }

    @Override
    public void onAdDismissed() {
        owner.onAdClosed(request);
    }

    @Override
    public void onDestroy() {
        owner.onAdDestroyed(request);
    }
}
