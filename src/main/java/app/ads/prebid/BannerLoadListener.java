/*
 * Receives the result of one banner load and passes it to the holder, using the show flag and
 * request fixed at construction. A loaded view is stored on the holder. Unless GAM Prebid
 * rendering is on, its bid response and an APP_EVENT_RECEIVED event go to the holder's bid info
 * before handleLoad runs. A failure clears the stored view, a click sends a Click event, and
 * closing destroys the holder.
 */
package app.ads.prebid;

import io.weldero.mobile.ads.base.AdRequest;

import org.prebid.mobile.api.exceptions.AdException;
import org.prebid.mobile.api.rendering.BannerViewCustomMute;
import org.prebid.mobile.api.rendering.BannerViewCustomMuteListener;
import org.prebid.mobile.eventhandlers.AdEvent;
import org.prebid.mobile.rendering.bidding.data.bid.BidResponse;

import util.Logger;
import event.AdEvent2;

public final class BannerLoadListener implements BannerViewCustomMuteListener {

    public final PrebidBannerAd bannerHolder;
    public final boolean isToShow;
    public final AdRequest adRequest;

    public BannerLoadListener(PrebidBannerAd holder, boolean isToShow, AdRequest request) {
        this.bannerHolder = holder;
        this.isToShow = isToShow;
        this.adRequest = request;
    }

    @Override
    public final void onAdLoaded(BannerViewCustomMute banner) {
        Logger.log("PrebidBanner onAdLoaded");
        // The view is stored before handleLoad so the holder can reach it, and so
        // BannerEventHandler2 reads this view on a later LOADED event.
        bannerHolder.bannerView = banner;
        if (!bannerHolder.isGamPrebidRendering()) {
            bannerHolder.infoHolder.getValue().updateBidResponse(banner != null ? banner.getBidResponse() : null);
            bannerHolder.infoHolder.getValue().handleEvent(AdEvent.APP_EVENT_RECEIVED);
        }

        bannerHolder.handleLoad(isToShow,adRequest,false);
    }

    @Override
    public final void onAdFailed(AdException error) {
        Logger.log("PrebidBanner onAdFailed : " + (error != null ? error.getMessage() : null));
        bannerHolder.bannerView = null;
        bannerHolder.onLoadFailed(adRequest);
    }

    @Override
    public final void onAdClicked() {
        bannerHolder.sendEvent(AdEvent2.Click, null);
    }

    @Override
    public final void onAdClosed() {
        bannerHolder.destroy();
    }

}
