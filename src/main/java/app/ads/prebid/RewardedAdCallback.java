/*
 * Turns a rewarded ad's show-lifecycle callbacks into calls on the AdUnitOwner, for the request
 * and context fixed at construction. Reload, shown, dismissed and destroyed each reach the
 * matching owner method. Earning data is read from the owner's controller.
 */
package app.ads.prebid;

import android.content.Context;

import io.weldero.mobile.ads.base.AdRequest;

import core.AdController;
import core.AdEventListener;
import event.AdEvent2;
import event.EarningEvent;

public final class RewardedAdCallback implements AdEventListener {

    public final AdUnitOwner adUnitOwner;
    public final AdRequest adRequest;
    public final Context context;

    public RewardedAdCallback(AdUnitOwner owner, AdRequest request, Context ctx) {
        this.adUnitOwner = owner;
        this.adRequest = request;
        this.context = ctx;
    }

    @Override
    public void onReload() {
        adUnitOwner.reload(adRequest);
    }

    @Override
    public void onAdShowed() {
        // If the controller is null, this throws before anything is reported.
        AdController info = adUnitOwner.controller;
        // Earning is reported only when enabled, as earningValue tagged USD, and before onAdShown
        // and afterAdShown run.
        if (info.earningEnabled) {
            adUnitOwner.sendEvent(AdEvent2.Est_Earning, new EarningEvent(info.earningValue, "USD"));
        }

        // onAdShown comes before afterAdShown, the same order the other show callbacks use.
        this.adUnitOwner.onAdShown(adRequest);
        adUnitOwner.afterAdShown(context);
    }

    @Override
    public void onAdDismissed() {
        adUnitOwner.onAdClosed(adRequest);
    }

    @Override
    public void onDestroy() {
        adUnitOwner.onAdDestroyed(adRequest);
    }
}
