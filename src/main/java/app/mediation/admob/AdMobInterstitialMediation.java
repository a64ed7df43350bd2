package app.mediation.admob;

import android.os.Bundle;

import org.prebid.mobile.admob.AdMobMediationInterstitialUtils;
import org.prebid.mobile.rendering.bidding.data.bid.BidResponse;

import util.Logger;

public final class AdMobInterstitialMediation extends AdMobMediationInterstitialUtils {
    public final AdMobInterstitialHost host;

    public AdMobInterstitialMediation(Bundle bundle, AdMobInterstitialHost host) {
        super(bundle);
        this.host = host;
    }

    /**
     * Stores the bid on the host's controller, which must be non-null, before the parent applies
     * it. Keyword updates keep the parent's handling.
     */
    @Override
    public final void setResponseToLocalExtras(BidResponse bidResponse) {
        Logger.log("updateBidResponse");
        host.adController.bidResponse = bidResponse;
        super.setResponseToLocalExtras(bidResponse);
    }
}
