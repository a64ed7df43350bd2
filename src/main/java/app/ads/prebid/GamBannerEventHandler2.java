package app.ads.prebid;

import android.content.Context;

import org.prebid.mobile.AdSize;
import org.prebid.mobile.api.rendering.BannerViewCustomMute;
import org.prebid.mobile.eventhandlers.AdEvent;
import org.prebid.mobile.eventhandlers.GamBannerEventHandler;
import org.prebid.mobile.rendering.bidding.data.bid.BidResponse;

import core.AdController;

public final class GamBannerEventHandler2 extends GamBannerEventHandler {

    public final PrebidFullScreenBannerAd gamBannerHolder;

    public GamBannerEventHandler2(Context ctx, String unitId, PrebidFullScreenBannerAd holder, AdSize[] sizes) {
        super(ctx, unitId,sizes);
        this.gamBannerHolder = holder;
    }

    @Override
    public void onEvent(AdEvent adEvent) {

        // On LOADED, bidInfo gets the bid response before handleEvent runs. The response is null
        // when no banner view is stored.
        if (adEvent == AdEvent.LOADED) {
            AdController bidInfo = this.gamBannerHolder.bidInfo;
            BannerViewCustomMute bannerView = gamBannerHolder.bannerView;
            BidResponse response;
            if (bannerView != null) {
                response = bannerView.getBidResponse();
            } else {
                response = null;
            }

            bidInfo.updateBidResponse(response);
        }

        // Every event, loaded or not, reaches bidInfo before the base handler.
        this.gamBannerHolder.bidInfo.handleEvent(adEvent);
        super.onEvent(adEvent);
    }
}
