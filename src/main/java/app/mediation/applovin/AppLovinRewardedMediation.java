/*
 * Links Prebid's AppLovin MAX rewarded mediation to an AppLovinRewardedHost. A bid response is
 * logged, stored on host.adController, and then forwarded to the superclass with the MaxRewardedAd
 * given at construction. Keyword maps go to the superclass first and are then logged entry by
 * entry.
 */
package app.mediation.applovin;

import com.applovin.mediation.adapters.prebid.utils.MaxMediationRewardedUtils;
import com.applovin.mediation.ads.MaxRewardedAd;

import java.util.HashMap;
import java.util.Map;

import org.prebid.mobile.rendering.bidding.data.bid.BidResponse;

import util.Logger;

public final class AppLovinRewardedMediation extends MaxMediationRewardedUtils {
    public final AppLovinRewardedHost host;

    public AppLovinRewardedMediation(AppLovinRewardedHost host, MaxRewardedAd maxRewardedAd) {
        super(maxRewardedAd);
        this.host = host;
    }

    @Override
    public final void setResponseToLocalExtras(BidResponse bidResponse) {
        Logger.log("updateBidResponse");
        // Stored before the superclass call, so a null response replaces any earlier one.
        host.adController.bidResponse = bidResponse;
        super.setResponseToLocalExtras(bidResponse);
    }

    @Override
    public final void handleKeywordsUpdate(HashMap<String, String> keywords) {
        super.handleKeywordsUpdate(keywords);

        // A null or empty map produces a single summary line and no per-entry output.
        if (keywords == null || keywords.isEmpty()) {
            Logger.log("handleKeywordsUpdate: keywords empty or null");
        } else {
            for (Map.Entry<String, String> entry : keywords.entrySet()) {
                Logger.log("handleKeywordsUpdate: key=" + entry.getKey() + ", value=" + entry.getValue());
            }
        }
    }
}
