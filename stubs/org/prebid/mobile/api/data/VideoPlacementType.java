// Stand-in for Prebid Mobile's VideoPlacementType: where a video plays (OpenRTB placement value).
package org.prebid.mobile.api.data;

public enum VideoPlacementType {
    IN_BANNER(2),
    INTERSTITIAL(5);

    private final int value;

    VideoPlacementType(int value) { this.value = value; }

    public int getValue() { return value; }
}
