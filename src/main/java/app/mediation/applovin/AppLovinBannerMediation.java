/*
 * Links Prebid's AppLovin MAX banner mediation to an AppLovinBannerHost. Each bid response is
 * logged, stored on host.adController, and then forwarded to the superclass together with the
 * MaxAdView given at construction. Keyword updates reach the superclass first and are logged
 * afterwards.
 */
package app.mediation.applovin;

import com.applovin.mediation.adapters.prebid.utils.MaxMediationBannerUtils;
import com.applovin.mediation.ads.MaxAdView;

import java.util.HashMap;
import java.util.Map;

import org.prebid.mobile.rendering.bidding.data.bid.BidResponse;

import util.Logger;

public final class AppLovinBannerMediation extends MaxMediationBannerUtils {
    public final AppLovinBannerHost host;

    public AppLovinBannerMediation(AppLovinBannerHost host, MaxAdView maxAdView) {
        super(maxAdView);
        this.host = host;
    }

    @Override
    public final void setResponseToLocalExtras(BidResponse bidResponse) {
        Logger.log("updateBidResponse");
        // Stored before the superclass call, so a null response also clears the controller's
        // previous one.
        host.adController.bidResponse = bidResponse;
        super.setResponseToLocalExtras(bidResponse);
    }

    @Override
    public final void handleKeywordsUpdate(HashMap<String, String> keywords) {
        super.handleKeywordsUpdate(keywords);

        // A null or empty map gives one summary line. Otherwise each entry is logged separately.
        if (keywords == null || keywords.isEmpty()) {
            Logger.log("handleKeywordsUpdate: keywords empty or null");
        } else {
            for (Map.Entry<String, String> entry : keywords.entrySet()) {
                Logger.log("handleKeywordsUpdate: key=" + entry.getKey() + ", value=" + entry.getValue());
            }
        }
    }
}
