// Stand-in for the Prebid GAM event handlers' GamBannerEventHandler. There is no ad server here: a
// GAM unit loads (LOADED) unless its id is empty; a bid carrying hb_pb matches the Prebid line item,
// which sends the app event (APP_EVENT_RECEIVED) so Prebid renders; otherwise a placeholder
// ad-server banner wins.
package org.prebid.mobile.eventhandlers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.gms.ads.AdValue;
import org.prebid.mobile.AdSize;
import org.prebid.mobile.api.exceptions.AdException;
import org.prebid.mobile.rendering.bidding.data.bid.Bid;
import org.prebid.mobile.rendering.bidding.interfaces.BannerEventHandler;
import org.prebid.mobile.rendering.bidding.listeners.BannerEventListener;

public class GamBannerEventHandler implements BannerEventHandler {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String gamAdUnitId;
    private final AdSize[] sizes;
    private BannerEventListener listener;
    private Bid bid;

    public GamBannerEventHandler(Context context, String gamAdUnitId, AdSize... sizes) {
        this.context = context;
        this.gamAdUnitId = gamAdUnitId;
        this.sizes = sizes;
    }

    @Override
    public AdSize[] getAdSizeArray() { return sizes; }

    @Override
    public void setBannerEventListener(BannerEventListener listener) { this.listener = listener; }

    @Override
    public void requestAdWithBid(Bid bid) {
        this.bid = bid;
        main.post(() -> {
            if (gamAdUnitId == null || gamAdUnitId.isEmpty()) {
                onEvent(AdEvent.FAILED);
                return;
            }
            onEvent(AdEvent.LOADED);
            if (prebidMatched()) onEvent(AdEvent.APP_EVENT_RECEIVED);
        });
    }

    /** The ad server's events, passed on to the banner. */
    public void onEvent(AdEvent adEvent) {
        BannerEventListener target = listener;
        if (target == null) return;
        switch (adEvent) {
            case LOADED:
                if (!prebidMatched()) {
                    TextView view = new TextView(context);
                    view.setText("Ad Manager banner " + gamAdUnitId);
                    view.setOnClickListener(v -> onEvent(AdEvent.CLICKED));
                    target.onAdServerWin(view);
                }
                break;
            case APP_EVENT_RECEIVED:
                target.onPaidEvent(new AdValue(Math.round(bid.getPrice() * 1000), "USD"));
                target.onPrebidSdkWin();
                break;
            case FAILED:
                target.onAdFailed(new AdException("Ad Manager: no ad for an empty unit"));
                break;
            case CLICKED:
                target.onAdClicked();
                break;
        }
    }

    @Override
    public void destroy() {
        main.removeCallbacksAndMessages(null);
        listener = null;
    }

    private boolean prebidMatched() { return bid != null && bid.getTargeting().containsKey("hb_pb"); }
}
