/*
 * Only clicks are forwarded, as a Click event with no data. The impression and expiry callbacks
 * are empty, so those events stop here.
 */
package app.ads.prebid;

import org.prebid.mobile.PrebidNativeAdEventListener;

import event.AdEvent2;

/**
 * Forwards Prebid native ad click events to an AdUnitOwner.
 */
public final class NativeAdEventForwarder implements PrebidNativeAdEventListener {

    public final AdUnitOwner adUnitOwner;

    public NativeAdEventForwarder(AdUnitOwner owner) {
        this.adUnitOwner = owner;
    }

    @Override
    public void onAdClicked() {
        adUnitOwner.sendEvent(AdEvent2.Click, null);
    }

    @Override
    public void onAdImpression() {
    }

    @Override
    public void onAdExpired() {
    }
}
