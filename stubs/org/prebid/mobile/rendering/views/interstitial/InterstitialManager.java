// Stand-in for Prebid Mobile's InterstitialManager: told when a full-screen ad was closed, so its
// owner can drop what it showed.
package org.prebid.mobile.rendering.views.interstitial;

public class InterstitialManager {
    private Runnable closeAction;

    public void setCloseAction(Runnable action) { closeAction = action; }

    public void interstitialAdClosed() {
        Runnable action = closeAction;
        closeAction = null;
        if (action != null) action.run();
    }
}
