package app.ads.prebid;

import core.AdController;
import model.AdConfig;
import adagio.AdagioInterstitialAd;

public final class InterstitialController extends AdController {
    public final PrebidInterstitialAd interstitialHolder;

    public InterstitialController(PrebidInterstitialAd holder , String id , AdConfig config) {
        super(id,config);
        this.interstitialHolder = holder;
    }

    /**
     * True only when the holder is an AdagioInterstitialAd, the same check the interstitial ad
     * units make.
     */
    @Override
    public final boolean isNoRefresh() {
        return interstitialHolder instanceof AdagioInterstitialAd;
    }
}
