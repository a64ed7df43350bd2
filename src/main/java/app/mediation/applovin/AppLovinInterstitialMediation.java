/*
 * Connects Prebid's AppLovin MAX interstitial mediation to an AppLovinInterstitialHost. Each bid
 * response is logged, saved on host.adController, and then forwarded to the superclass along with
 * the MaxInterstitialAd given at construction. Keyword updates are passed to the superclass before
 * being logged.
 */
package app.mediation.applovin;

import com.applovin.mediation.adapters.prebid.utils.MaxMediationInterstitialUtils;
import com.applovin.mediation.ads.MaxInterstitialAd;

import java.util.HashMap;
import java.util.Map;

import org.prebid.mobile.rendering.bidding.data.bid.BidResponse;

import util.Logger;

public final class AppLovinInterstitialMediation extends MaxMediationInterstitialUtils {
    public final AppLovinInterstitialHost host;

    public AppLovinInterstitialMediation(AppLovinInterstitialHost host, MaxInterstitialAd maxInterstitialAd) {
        super(maxInterstitialAd);
        this.host = host;
    }

    @Override
    public final void setResponseToLocalExtras(BidResponse bidResponse) {
        Logger.log("updateBidResponse");
        // Saved before the superclass call, so the controller holds this response even if that
        // call fails.
        host.adController.bidResponse = bidResponse;
        super.setResponseToLocalExtras(bidResponse);
    }

    @Override
    public final void handleKeywordsUpdate(HashMap<String, String> keywords) {
        super.handleKeywordsUpdate(keywords);

        // A null or empty map writes one summary line. Otherwise one line is written per entry, in
        // the map's iteration order.
        if (keywords == null || keywords.isEmpty()) {
            Logger.log("handleKeywordsUpdate: keywords empty or null");
        } else {
            for (Map.Entry<String, String> entry : keywords.entrySet()) {
                Logger.log("handleKeywordsUpdate: key=" + entry.getKey() + ", value=" + entry.getValue());
            }
        }
    }
}
