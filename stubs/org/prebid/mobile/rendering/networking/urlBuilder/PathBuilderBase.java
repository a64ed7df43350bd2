// Stand-in for Prebid Mobile's PathBuilderBase: the URL a request goes to, from the server host.
package org.prebid.mobile.rendering.networking.urlBuilder;

public class PathBuilderBase {
    public String buildURLPath(String baseBidURL) { return baseBidURL; }
}
