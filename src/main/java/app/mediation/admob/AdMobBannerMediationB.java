/*
 * Adapts Prebid's AdMob banner mediation to an AdMobFullScreenBannerHost rather than the plain
 * banner host. The flow is otherwise the same: a bid response is logged, saved on
 * host.adController, then forwarded to the superclass. Keyword maps are processed by the
 * superclass before being logged entry by entry.
 */
package app.mediation.admob;

import android.os.Bundle;

import com.google.android.gms.ads.AdView;

import java.util.HashMap;
import java.util.Map;

import org.prebid.mobile.admob.AdMobMediationBannerUtils;
import org.prebid.mobile.rendering.bidding.data.bid.BidResponse;

import admob.AdMobFullScreenBannerHost;
import util.Logger;

public final class AdMobBannerMediationB extends AdMobMediationBannerUtils {
    public final AdMobFullScreenBannerHost host;

    public AdMobBannerMediationB(Bundle bundle, AdMobFullScreenBannerHost host, AdView adView) {
        super(bundle, adView);
        this.host = host;
    }

    @Override
    public final void setResponseToLocalExtras(BidResponse bidResponse) {
        Logger.log("response admob: " + (bidResponse != null ? bidResponse.getResponseJson() : null));
        Logger.log("updateBidResponse");
        // A null response is stored as null here too, which replaces any earlier response on the
        // controller.
        host.adController.bidResponse = bidResponse;
        super.setResponseToLocalExtras(bidResponse);
    }

    @Override
    public final void handleKeywordsUpdate(HashMap<String, String> keywords) {
        super.handleKeywordsUpdate(keywords);

        // A null or empty map produces one summary line. Otherwise each entry gets its own line,
        // in the map's iteration order.
        if (keywords == null || keywords.isEmpty()) {
            Logger.log("handleKeywordsUpdate: keywords empty or null");
        } else {
            for (Map.Entry<String, String> entry : keywords.entrySet()) {
                Logger.log("handleKeywordsUpdate admob: key=" + entry.getKey() + ", value=" + entry.getValue());
            }
        }
    }
}
