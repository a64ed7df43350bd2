// Stand-in for Prebid Mobile's PrebidNativeAdEventListener: events of a shown native ad.
package org.prebid.mobile;

public interface PrebidNativeAdEventListener {
    void onAdClicked();

    void onAdImpression();

    void onAdExpired();
}
