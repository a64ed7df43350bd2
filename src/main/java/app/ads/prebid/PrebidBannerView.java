/*
 * Banner view that keeps its holder only to answer isNoRefresh, which is true only for a
 * NoRefreshBanner holder.
 */
package app.ads.prebid;

import android.content.Context;

import adagio.NoRefreshBanner;

import org.prebid.mobile.AdSize;
import org.prebid.mobile.api.rendering.BannerViewCustomMute;

public final class PrebidBannerView extends BannerViewCustomMute {

    public final PrebidBannerAd bannerHolder;

    public PrebidBannerView(Context ctx, AdSize size, PrebidBannerAd holder, String configId) {
        // The superclass takes the config id before the size, the reverse of this constructor's
        // parameter order.
        super(ctx, configId, size);
        this.bannerHolder = holder;
    }

    @Override
    public final boolean isNoRefresh() {
        return bannerHolder instanceof NoRefreshBanner;
    }
}
