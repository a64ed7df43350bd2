/*
 * Same ordinal table as NativeAdTypeMap with Custom added: Medium is 1, Big 2, Custom 3, and any
 * other type 0. Each entry is guarded, so a constant missing at run time leaves its slot at 0.
 */
package app.ads.prebid;

import io.weldero.mobile.ads.base.NativeAdRequest;

public abstract class NativeAdTypeSwitchMap {
    public static final int[] TYPE_INDEX;

    static {
        int[] mapping = new int[NativeAdRequest.Type.values().length];
        try {
            mapping[NativeAdRequest.Type.Medium.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[NativeAdRequest.Type.Big.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[NativeAdRequest.Type.Custom.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        TYPE_INDEX = mapping;
    }
}
