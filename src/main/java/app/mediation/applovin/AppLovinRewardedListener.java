/*
 * Relays show, dismiss and destroy events for one stored request to an AppLovinNativeHost. A show
 * calls onAdShown and then afterAdShown with the saved context. The other two events each make one
 * host call.
 */
package app.mediation.applovin;

import android.content.Context;

import io.weldero.mobile.ads.base.AdRequest;

import core.AdEventListener;

public final class AppLovinRewardedListener implements AdEventListener {
    public final AdRequest request;
    public final Context context;
    public final AppLovinNativeHost host;

    public AppLovinRewardedListener(AppLovinNativeHost host,
                                    AdRequest request,
                                    Context context) {
        this.host = host;
        this.request = request;
        this.context = context;
    }

    @Override
    public void onAdShowed() {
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
