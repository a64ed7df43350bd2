/*
 * Builds, once at class load, a table indexed by NativeAdRequest.Type ordinal. Medium becomes 1,
 * Big 2, Full 3 and Custom 4, while other types keep 0.
 */
package app.mediation.applovin;

import io.weldero.mobile.ads.base.NativeAdRequest;

// Lookup table used by switches over NativeAdRequest.Type.
public abstract class NativeTypeMappingB {
    public static final int[] TYPE_INDEX;

    static {
        // The array matches the enum's length, so each ordinal indexes it. For example, if Custom
        // has ordinal 3, then mapping[3] is set to 4.
        int[] mapping = new int[NativeAdRequest.Type.values().length];
        try {
            mapping[NativeAdRequest.Type.Medium.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[NativeAdRequest.Type.Big.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[NativeAdRequest.Type.Full.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[NativeAdRequest.Type.Custom.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        TYPE_INDEX = mapping;
    }
}
