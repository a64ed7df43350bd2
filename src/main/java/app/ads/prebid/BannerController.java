package app.ads.prebid;

import core.AdController;
import model.AdConfig;
import adagio.NoRefreshBanner;

public final class BannerController extends AdController {
    public final PrebidBannerAd bannerHolder;

    public BannerController(PrebidBannerAd holder , String id , AdConfig config) {
        super(id,config);
        this.bannerHolder = holder;
    }

    /**
     * Returns true only when the holder is a NoRefreshBanner, the same check
     * PrebidBannerView.isNoRefresh() makes.
     */
    @Override
    public final boolean isNoRefresh() {
        return bannerHolder instanceof NoRefreshBanner;
    }
}
