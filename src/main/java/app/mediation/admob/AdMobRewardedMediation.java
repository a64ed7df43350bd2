/*
 * Links Prebid's AdMob rewarded mediation to an AdMobRewardedHost. A bid response is logged,
 * written to host.adController.bidResponse, and then forwarded to the superclass. Keyword updates
 * are handed to the superclass first and then logged, with one line per entry.
 */
package app.mediation.admob;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import org.prebid.mobile.admob.AdMobMediationRewardedUtils;
import org.prebid.mobile.rendering.bidding.data.bid.BidResponse;

import util.Logger;

public final class AdMobRewardedMediation extends AdMobMediationRewardedUtils {
    public final AdMobRewardedHost host;

    public AdMobRewardedMediation(Bundle bundle, AdMobRewardedHost host) {
        super(bundle);
        this.host = host;
    }

    @Override
    public final void setResponseToLocalExtras(BidResponse bidResponse) {
        Logger.log("updateBidResponse");
        // Written before the superclass call, so the controller holds this response even if that
        // call fails.
        host.adController.bidResponse = bidResponse;
        super.setResponseToLocalExtras(bidResponse);
    }

    @Override
    public final void handleKeywordsUpdate(HashMap<String, String> keywords) {
        super.handleKeywordsUpdate(keywords);

        // A null or empty map logs one summary line and nothing else.
        if (keywords == null || keywords.isEmpty()) {
            Logger.log("handleKeywordsUpdate: keywords empty or null");
        } else {
            for (Map.Entry<String, String> entry : keywords.entrySet()) {
                Logger.log("handleKeywordsUpdate: key=" + entry.getKey() + ", value=" + entry.getValue());
            }
        }
    }
}
