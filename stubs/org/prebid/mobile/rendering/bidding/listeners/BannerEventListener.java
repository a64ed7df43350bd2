// Stand-in for Prebid Mobile's BannerEventListener: the primary ad server's verdict.
package org.prebid.mobile.rendering.bidding.listeners;

import android.view.View;

import com.google.android.gms.ads.AdValue;
import org.prebid.mobile.api.exceptions.AdException;

public interface BannerEventListener {
    void onPrebidSdkWin();

    void onAdServerWin(View view);

    void onAdFailed(AdException exception);

    void onAdClicked();

    void onPaidEvent(AdValue value);
}
