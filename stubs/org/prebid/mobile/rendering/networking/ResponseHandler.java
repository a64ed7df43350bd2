// Stand-in for Prebid Mobile's ResponseHandler: receives the auction's answer on the main thread.
package org.prebid.mobile.rendering.networking;

public interface ResponseHandler {
    void onResponse(String response);

    void onError(String message);
}
