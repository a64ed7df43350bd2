/*
 * Event handler for GAM interstitials that feeds each ad event to the holder's bid info, read
 * through PrebidInterstitialAd.getInfo, before the superclass handles it. On LOADED it first
 * records the bid response of the holder's current ad unit, or null when none is set.
 */
package app.ads.prebid;

import android.app.Activity;
import android.content.Context;

import org.prebid.mobile.api.eventhandlers.CustomGamInterstitialEventHandler;
import org.prebid.mobile.api.rendering.CustomBaseInterstitialAdUnit;
import org.prebid.mobile.eventhandlers.AdEvent;
import org.prebid.mobile.rendering.bidding.data.bid.BidResponse;


public final class GamInterstitialEventHandler extends CustomGamInterstitialEventHandler {

    public final PrebidInterstitialAd interstitialHolder;

    public GamInterstitialEventHandler(Context ctx, String unitId, PrebidInterstitialAd holder) {
        // The context is cast to Activity, so a non-Activity context throws ClassCastException
        // here.
        super((Activity) ctx, unitId);
        this.interstitialHolder = holder;
    }

    @Override
    public void onEvent(AdEvent adEvent) {
        if (adEvent == AdEvent.LOADED) {
            CustomBaseInterstitialAdUnit adUnit = interstitialHolder.interstitialAdUnit;
            PrebidInterstitialAd.getInfo(interstitialHolder).updateBidResponse(adUnit != null ? adUnit.bidResponse : null);
        }

        PrebidInterstitialAd.getInfo(interstitialHolder).handleEvent(adEvent);
        super.onEvent(adEvent);
    }
}
