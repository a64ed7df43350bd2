/*
 * Reports each interstitial click by logging it and sending a Click event with no data to the
 * interstitial holder.
 */
package app.ads.prebid;

import org.prebid.mobile.api.eventhandlers.AdClickListener;

import util.Logger;
import event.AdEvent2;

public final class InterstitialClickListener implements AdClickListener {

    public final PrebidInterstitialAd interstitialHolder;

    public InterstitialClickListener(PrebidInterstitialAd holder) {
        this.interstitialHolder = holder;
    }

    @Override
    public final void onAdClicked() {
        Logger.log("onAdClick 1");
        interstitialHolder.sendEvent(AdEvent2.Click, null);
    }
}
