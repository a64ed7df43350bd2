/*
 * Native ad listener tied to a PrebidNativeAd holder. Clicks become Click events with no data,
 * while impressions and expiry are ignored.
 */
package app.ads.prebid;

import org.prebid.mobile.PrebidNativeAdEventListener;

import event.AdEvent2;

public final class NativeAdEventListener implements PrebidNativeAdEventListener {

    public final PrebidNativeAd nativeHolder;

    public NativeAdEventListener(PrebidNativeAd holder) {
        this.nativeHolder = holder;
    }

    @Override
    public void onAdClicked() {
        nativeHolder.sendEvent(AdEvent2.Click, null);
    }

    @Override
    public void onAdImpression() {

    }

    @Override
    public void onAdExpired() {

    }
}
