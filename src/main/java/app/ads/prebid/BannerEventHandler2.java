/*
 * Extends the GAM banner event handler so that each ad event reaches the holder's bid info before
 * the superclass handles it. On LOADED it takes the bid response from the holder's stored banner
 * view, or null when no view is stored, and passes it on before handleEvent runs.
 */
package app.ads.prebid;

import android.content.Context;

import org.prebid.mobile.AdSize;
import org.prebid.mobile.api.rendering.BannerViewCustomMute;
import org.prebid.mobile.eventhandlers.AdEvent;
import org.prebid.mobile.eventhandlers.GamBannerEventHandler;
import org.prebid.mobile.rendering.bidding.data.bid.BidResponse;

import util.Logger;

public final class BannerEventHandler2 extends GamBannerEventHandler {

    public final PrebidBannerAd bannerHolder;

    public BannerEventHandler2(Context ctx, String unitId, PrebidBannerAd holder, AdSize[] sizeArray) {
        super(ctx, unitId,sizeArray);
        this.bannerHolder = holder;
    }

    @Override
    public void onEvent(AdEvent adEvent) {
        Logger.log("adEvent " + adEvent);
        if (adEvent == AdEvent.LOADED) {
            BannerViewCustomMute bannerView = bannerHolder.bannerView;
            BidResponse response = bannerView != null ? bannerView.getBidResponse() : null;

            Logger.log("bidResponse : " + response);
            bannerHolder.infoHolder.getValue().updateBidResponse(response);
        }

        // Runs for every event, LOADED included, so the response update above comes before the
        // LOADED event is handled.
        bannerHolder.infoHolder.getValue().handleEvent(adEvent);
        super.onEvent(adEvent);
    }

}
