/*
 * Builds, once at class load, a table from BannerAdRequest.AdTag ordinals to case numbers. Medium
 * maps to 1, Big maps to 2, and every other tag stays 0.
 */
package app.mediation.admob;

import io.weldero.mobile.ads.base.BannerAdRequest;

// Lookup table used by switches over BannerAdRequest.AdTag.
public abstract class AdTagMapping {
    public static final int[] TAG_INDEX;

    static {
        int[] mapping = new int[BannerAdRequest.AdTag.values().length];
        // NoSuchFieldError is swallowed, so the table still builds if this constant does not exist
        // in the enum at run time. That slot then stays 0.
        try {
            mapping[BannerAdRequest.AdTag.Medium.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[BannerAdRequest.AdTag.Big.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        TAG_INDEX = mapping;
    }
}
