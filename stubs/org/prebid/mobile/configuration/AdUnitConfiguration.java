// Stand-in for Prebid Mobile's AdUnitConfiguration: what one ad unit asks the auction for.
package org.prebid.mobile.configuration;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.UUID;

import org.prebid.mobile.AdSize;
import org.prebid.mobile.VideoParameters;
import org.prebid.mobile.api.data.AdUnitFormat;
import org.prebid.mobile.api.data.VideoPlacementType;

public class AdUnitConfiguration {
    private final String fingerprint = UUID.randomUUID().toString();
    private final List<AdSize> sizes = new ArrayList<>();
    private final EnumSet<AdUnitFormat> adFormats = EnumSet.noneOf(AdUnitFormat.class);
    private String configId = "";
    private String impOrtbConfig;
    private VideoParameters videoParameters;
    private VideoPlacementType placementType;
    private boolean interstitial;
    private boolean rewarded;
    private boolean primaryAdServer;
    private int autoRefreshDelaySeconds;

    public String getFingerprint() { return fingerprint; }

    public String getConfigId() { return configId; }

    public void setConfigId(String configId) { this.configId = configId; }

    public String getImpOrtbConfig() { return impOrtbConfig; }

    /** JSON merged into every impression of the request. */
    public void setImpOrtbConfig(String impOrtbConfig) { this.impOrtbConfig = impOrtbConfig; }

    public List<AdSize> getSizes() { return sizes; }

    public void addSize(AdSize size) { if (size != null) sizes.add(size); }

    public EnumSet<AdUnitFormat> getAdFormats() { return adFormats; }

    public void setAdFormats(EnumSet<AdUnitFormat> formats) {
        adFormats.clear();
        if (formats != null) adFormats.addAll(formats);
    }

    public VideoParameters getVideoParameters() { return videoParameters; }

    public void setVideoParameters(VideoParameters videoParameters) { this.videoParameters = videoParameters; }

    public VideoPlacementType getPlacementType() { return placementType; }

    public void setPlacementType(VideoPlacementType placementType) { this.placementType = placementType; }

    public boolean isInterstitial() { return interstitial; }

    public void setInterstitial(boolean interstitial) { this.interstitial = interstitial; }

    public boolean isRewarded() { return rewarded; }

    public void setRewarded(boolean rewarded) { this.rewarded = rewarded; }

    /** A primary ad server (GAM) decides the winner, so the request asks for targeting keys. */
    public boolean hasPrimaryAdServer() { return primaryAdServer; }

    public void setPrimaryAdServer(boolean primaryAdServer) { this.primaryAdServer = primaryAdServer; }

    /**
     * Gives back the seconds exactly as set, with no clamping, whereas Prebid's configuration
     * stores the delay in milliseconds, clamped to its refresh range, and returns that.
     */
    public int getAutoRefreshDelay() { return autoRefreshDelaySeconds; }

    /** Seconds between refreshes; 0 never refreshes. */
    public void setAutoRefreshDelay(int seconds) { autoRefreshDelaySeconds = seconds; }
}
