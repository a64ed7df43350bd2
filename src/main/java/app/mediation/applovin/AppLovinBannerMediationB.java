/*
 * Adapts Prebid's AppLovin MAX banner mediation to an AppLovinFullScreenBannerHost. A bid response
 * is logged, recorded on the host's adController, and then handed to the superclass. A keyword map
 * is processed by the superclass before its entries are logged one per line.
 */
package app.mediation.applovin;

import com.applovin.mediation.adapters.prebid.utils.MaxMediationBannerUtils;
import com.applovin.mediation.ads.MaxAdView;

import java.util.HashMap;
import java.util.Map;

import org.prebid.mobile.rendering.bidding.data.bid.BidResponse;

import applovin.AppLovinFullScreenBannerHost;
import util.Logger;

public final class AppLovinBannerMediationB extends MaxMediationBannerUtils {
    public final AppLovinFullScreenBannerHost host;

    public AppLovinBannerMediationB(AppLovinFullScreenBannerHost host, MaxAdView maxAdView) {
        super(maxAdView);
        this.host = host;
    }

    @Override
    public final void setResponseToLocalExtras(BidResponse bidResponse) {
        Logger.log("updateBidResponse");
        // Recorded ahead of the superclass call, so the controller keeps this response even if
        // that call throws.
        host.adController.bidResponse = bidResponse;
        super.setResponseToLocalExtras(bidResponse);
    }

    @Override
    public final void handleKeywordsUpdate(HashMap<String, String> keywords) {
        super.handleKeywordsUpdate(keywords);

        // Null and empty maps are treated alike, with a single log line.
        if (keywords == null || keywords.isEmpty()) {
            Logger.log("handleKeywordsUpdate: keywords empty or null");
        } else {
            for (Map.Entry<String, String> entry : keywords.entrySet()) {
                Logger.log("handleKeywordsUpdate: key=" + entry.getKey() + ", value=" + entry.getValue());
            }
        }
    }
}
