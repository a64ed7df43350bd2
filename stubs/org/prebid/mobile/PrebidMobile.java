// Stand-in for Prebid Mobile's PrebidMobile settings: the auction URL bid requests go to when no
// custom path replaces it.
package org.prebid.mobile;

public class PrebidMobile {
    private static String serverHost = "";

    public static void setPrebidServerHost(String url) { serverHost = url; }

    public static String getPrebidServerHost() { return serverHost; }
}
