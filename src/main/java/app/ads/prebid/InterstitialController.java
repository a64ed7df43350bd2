package app.ads.prebid;

import core.AdController;
import evdador.AdConfig2;
import variant.InterstitialRendering;

public final class InterstitialController extends AdController {
    public final InterstitialHolder interstitialHolder;

    public InterstitialController(InterstitialHolder holder , String id , AdConfig2 config) {
        super(id,config);
        this.interstitialHolder = holder;
    }

    /**
     * True only when the holder is an InterstitialRendering, the same check the interstitial ad
     * units make.
     */
    @Override
    public final boolean isNoRefresh() {
        return interstitialHolder instanceof InterstitialRendering;
    }
}
