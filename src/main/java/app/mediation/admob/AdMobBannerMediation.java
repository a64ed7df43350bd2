/*
 * Connects Prebid's AdMob banner mediation to an AdMobBannerHost. Each bid response is logged,
 * stored on the host's adController, and then passed to the Prebid superclass. Keyword updates go
 * to the superclass first and are then logged one key and value pair per line. The host is fixed
 * at construction.
 */
package app.mediation.admob;

import android.os.Bundle;

import com.google.android.gms.ads.AdView;

import java.util.HashMap;
import java.util.Map;

import org.prebid.mobile.admob.AdMobMediationBannerUtils;
import org.prebid.mobile.rendering.bidding.data.bid.BidResponse;

import util.Logger;

public final class AdMobBannerMediation extends AdMobMediationBannerUtils {
    public final AdMobBannerHost host;

    public AdMobBannerMediation(Bundle bundle, AdMobBannerHost host, AdView adView) {
        super(bundle, adView);
        this.host = host;
    }

    @Override
    public final void setResponseToLocalExtras(BidResponse bidResponse) {
        // A null response is logged as "null" instead of being dereferenced.
        Logger.log("response admob: " + (bidResponse != null ? bidResponse.getResponseJson() : null));
        Logger.log("updateBidResponse");
        // Assigned before the superclass call, so the controller holds this response even if that
        // call throws.
        host.adController.bidResponse = bidResponse;
        super.setResponseToLocalExtras(bidResponse);
    }

    @Override
    public final void handleKeywordsUpdate(HashMap<String, String> keywords) {
        super.handleKeywordsUpdate(keywords);

        if (keywords == null || keywords.isEmpty()) {
            Logger.log("handleKeywordsUpdate: keywords empty or null");
        } else {
            for (Map.Entry<String, String> entry : keywords.entrySet()) {
                Logger.log("handleKeywordsUpdate admob: key=" + entry.getKey() + ", value=" + entry.getValue());
            }
        }
    }
}
