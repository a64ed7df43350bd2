/*
 * Maps NativeAdRequest.Type ordinals to case numbers: Medium is 1, Big is 2, and every other type
 * stays 0. If a constant is missing at run time, its NoSuchFieldError is caught and its entry
 * stays 0.
 */
package app.ads.prebid;

import io.weldero.mobile.ads.base.NativeAdRequest;

public abstract class NativeAdTypeMap {
    public static final int[] TYPE_INDEX;

    static {
        int[] mapping = new int[NativeAdRequest.Type.values().length];
        try {
            mapping[NativeAdRequest.Type.Medium.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[NativeAdRequest.Type.Big.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        TYPE_INDEX = mapping;
    }
}
