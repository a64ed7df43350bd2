/*
 * Turns the full-screen banner's show-lifecycle callbacks into calls on the holder, for the
 * request and context given at construction. Reload, shown, dismissed and destroyed each go to the
 * matching holder method.
 */
package app.ads.prebid;

import android.content.Context;

import io.weldero.mobile.ads.base.AdRequest;

import core.AdController;
import core.AdEventListener;
import event.AdEvent2;
import event.EarningEvent;

public final class GamInterstitialCallback implements AdEventListener {

    public final PrebidFullScreenBannerAd gamBannerHolder;
    public final AdRequest adRequest;
    public final Context context;

    public GamInterstitialCallback(PrebidFullScreenBannerAd holder, AdRequest request, Context ctx) {
        this.gamBannerHolder = holder;
        this.adRequest = request;
        this.context = ctx;
    }

    @Override
    public void onReload() {
        gamBannerHolder.reload(adRequest);
    }

    /**
     * Unlike RewardedAdCallback, onAdShown and afterAdShown precede the earning event. That event
     * is sent only when earningEnabled, as earningValue in USD.
     */
    @Override
    public void onAdShowed() {
        gamBannerHolder.onAdShown(adRequest);
        gamBannerHolder.afterAdShown(context);
        // bidInfo is read after onAdShown and afterAdShown, so any change those calls make to its
        // earning fields appears in the event.
        AdController info = gamBannerHolder.bidInfo;
        if (info.earningEnabled) {
            gamBannerHolder.sendEvent(AdEvent2.Est_Earning, new EarningEvent(info.earningValue, "USD"));
        }

    }

    @Override
    public void onAdDismissed() {
        gamBannerHolder.onAdClosed(adRequest);
    }

    @Override
    public void onDestroy() {
        gamBannerHolder.onAdDestroyed(adRequest);
    }
}
