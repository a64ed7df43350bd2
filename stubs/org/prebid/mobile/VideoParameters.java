// Stand-in for Prebid Mobile's VideoParameters: the player size of a video ad unit.
package org.prebid.mobile;

public class VideoParameters {
    private AdSize adSize;

    public AdSize getAdSize() { return adSize; }

    public void setAdSize(AdSize adSize) { this.adSize = adSize; }
}
