/*
 * GAM banner event handler for the full-screen banner holder. On LOADED it copies the bid response
 * of the holder's stored banner view, or null when there is none, into bidInfo. It then passes
 * every event to bidInfo.handleEvent and to the superclass, in that order.
 */
package app.ads.prebid;

import android.content.Context;

import org.prebid.mobile.AdSize;
import org.prebid.mobile.api.rendering.BannerViewCustomMute;
import org.prebid.mobile.eventhandlers.AdEvent;
import org.prebid.mobile.eventhandlers.GamBannerEventHandler;


public final class GamBannerEventHandler2 extends GamBannerEventHandler {

    public final PrebidFullScreenBannerAd gamBannerHolder;

    public GamBannerEventHandler2(Context ctx, String unitId, PrebidFullScreenBannerAd holder, AdSize[] sizes) {
        super(ctx, unitId,sizes);
        this.gamBannerHolder = holder;
    }

    @Override
    public void onEvent(AdEvent adEvent) {

        if (adEvent == AdEvent.LOADED) {
            BannerViewCustomMute bannerView = gamBannerHolder.bannerView;
            gamBannerHolder.bidInfo.updateBidResponse(bannerView != null ? bannerView.getBidResponse() : null);
        }

        this.gamBannerHolder.bidInfo.handleEvent(adEvent);
        super.onEvent(adEvent);
    }
}
