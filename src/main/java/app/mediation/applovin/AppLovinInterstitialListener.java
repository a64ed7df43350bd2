/*
 * Binds one request and context to an AppLovinFullScreenBannerHost. Each of the three listener
 * events becomes one or two host calls carrying the stored request.
 */
package app.mediation.applovin;

import android.content.Context;

import io.weldero.mobile.ads.base.AdRequest;

import applovin.AppLovinFullScreenBannerHost;
import core.AdEventListener;

/**
 * Forwards show, dismiss and destroy events for one request to an AppLovinFullScreenBannerHost. No view is
 * paused here.
 */
public final class AppLovinInterstitialListener implements AdEventListener {
    public final AdRequest request;
    public final Context context;
    public final AppLovinFullScreenBannerHost host;

    public AppLovinInterstitialListener(AppLovinFullScreenBannerHost host,
                                        AdRequest request,
                                        Context context) {
        this.host = host;
        this.request = request;
        this.context = context;
    }

    @Override
    public void onAdShowed() {
        // Shown is reported before afterAdShown, which receives the context captured at
        // construction.
        host.onAdShown(request);
        host.afterAdShown(context);
    }

    @Override
    public void onAdDismissed() {
        host.onAdClosed(request);
    }

    @Override
    public void onDestroy() {
        host.onAdDestroyed(request);
    }
}
