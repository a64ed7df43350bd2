/*
 * Receives the result of one full-screen banner load and reports it to the holder, using the show
 * flag and request fixed at construction. A successful load that the holder reports as late is
 * dropped. Otherwise the view is stored, and unless the config's rendering mode is GAM Prebid
 * rendering, the bid response and an APP_EVENT_RECEIVED event reach bidInfo before handleLoad
 * runs. A failure clears the view, a click sends Click, and closing destroys the holder.
 */
package app.ads.prebid;

import io.weldero.mobile.ads.base.AdRequest;

import org.prebid.mobile.api.exceptions.AdException;
import org.prebid.mobile.api.rendering.BannerViewCustomMute;
import org.prebid.mobile.api.rendering.BannerViewCustomMuteListener;
import org.prebid.mobile.eventhandlers.AdEvent;
import org.prebid.mobile.rendering.bidding.data.bid.BidResponse;

import model.AdConfig;
import evdador.RenderingMode;
import event.AdEvent2;

public final class GamBannerLoadListener implements BannerViewCustomMuteListener {

    public final PrebidFullScreenBannerAd gamBannerHolder;
    public final boolean isToShow;
    public final AdRequest adRequest;

    public GamBannerLoadListener(PrebidFullScreenBannerAd holder, boolean isToShow, AdRequest request) {
        this.gamBannerHolder = holder;
        this.isToShow = isToShow;
        this.adRequest = request;
    }

    @Override
    public final void onAdLoaded(BannerViewCustomMute banner) {
        // A load that ends after its timeout fired is dropped: no view is stored and handleLoad is
        // not called. Without a timeout it never is.
        if (gamBannerHolder.isLate(adRequest)) {
            return;
        }

        gamBannerHolder.bannerView = banner;
        AdConfig adConfig = gamBannerHolder.adConfig;
        // With a null config the mode is null, which differs from GAM_PREBID_RENDERING, so the bid
        // info is still updated.
        RenderingMode renderingMode = adConfig != null ? adConfig.renderingMode : null;

        if (renderingMode != RenderingMode.GAM_PREBID_RENDERING) {
            gamBannerHolder.bidInfo.updateBidResponse(banner != null ? banner.getBidResponse() : null);
            gamBannerHolder.bidInfo.handleEvent(AdEvent.APP_EVENT_RECEIVED);
        }

        gamBannerHolder.handleLoad(isToShow,adRequest,false);
    }

    @Override
    public final void onAdFailed(AdException error) {
        gamBannerHolder.bannerView = null;
        gamBannerHolder.onLoadFailed(adRequest);
    }

    @Override
    public final void onAdClicked() {
        gamBannerHolder.sendEvent(AdEvent2.Click, null);
    }

    @Override
    public final void onAdClosed() {
        gamBannerHolder.destroy();
    }

}
