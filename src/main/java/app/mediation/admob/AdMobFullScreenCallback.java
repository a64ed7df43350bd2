/*
 * Relays AdMob full-screen content callbacks for one request to an AdMobInterstitialHost. A show
 * reports onAdShown and then afterAdShown with the stored context. A dismissal clears the host's
 * interstitialAd before reporting the close. A click becomes a Click event with no payload.
 */
package app.mediation.admob;

import android.content.Context;

import com.google.android.gms.ads.FullScreenContentCallback;

import io.weldero.mobile.ads.base.AdRequest;

import event.AdEvent2;

public final class AdMobFullScreenCallback extends FullScreenContentCallback {
    public final Context context;
    public final AdRequest request;
    public final AdMobInterstitialHost host;

    public AdMobFullScreenCallback(AdMobInterstitialHost host,
                                   AdRequest request,
                                   Context context) {
        this.host = host;
        this.request = request;
        this.context = context;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        // Cleared before onAdClosed, so the close handler already sees no loaded interstitial.
        host.interstitialAd = null;
        host.onAdClosed(request);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
        host.onAdShown(request);
        host.afterAdShown(context);
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();

        host.sendEvent(AdEvent2.Click, null);
    }
}
