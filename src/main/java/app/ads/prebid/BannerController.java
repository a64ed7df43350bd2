package app.ads.prebid;

import core.AdController;
import evdador.AdConfig2;
import variant.NoRefreshBanner;

public final class BannerController extends AdController {
    public final PrebidBannerAd bannerHolder;

    public BannerController(PrebidBannerAd holder , String id , AdConfig2 config) {
        super(id,config);
        this.bannerHolder = holder;
    }

    /**
     * Returns true only when the holder is a NoRefreshBanner, the same check PrebidBannerView.c()
     * makes.
     */
    @Override
    public final boolean isNoRefresh() {
        return bannerHolder instanceof NoRefreshBanner;
    }
}
