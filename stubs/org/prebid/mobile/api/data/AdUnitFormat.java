// Stand-in for Prebid Mobile's AdUnitFormat: the kinds of creative an ad unit accepts.
package org.prebid.mobile.api.data;

public enum AdUnitFormat {
    BANNER,
    VIDEO
}
