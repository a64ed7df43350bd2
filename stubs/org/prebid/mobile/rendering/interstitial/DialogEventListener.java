// Stand-in for Prebid Mobile's DialogEventListener: events of a full-screen ad window.
package org.prebid.mobile.rendering.interstitial;

public interface DialogEventListener {
    enum EventType {
        SHOWN,
        CLOSED
    }

    void onEvent(EventType eventType);
}
