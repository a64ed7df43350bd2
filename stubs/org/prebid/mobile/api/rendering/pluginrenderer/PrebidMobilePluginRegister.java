// Stand-in for Prebid Mobile's PrebidMobilePluginRegister: event listeners kept per ad-unit
// fingerprint.
package org.prebid.mobile.api.rendering.pluginrenderer;

import java.util.HashMap;
import java.util.Map;

public class PrebidMobilePluginRegister {
    private static final PrebidMobilePluginRegister INSTANCE = new PrebidMobilePluginRegister();
    private final Map<String, Object> listeners = new HashMap<>();

    public static PrebidMobilePluginRegister getInstance() { return INSTANCE; }

    /**
     * Accepts any object as the listener, where Prebid's register takes a PluginEventListener.
     */
    public void registerEventListener(Object listener, String fingerprint) { listeners.put(fingerprint, listener); }

    public void unregisterEventListener(String fingerprint) { listeners.remove(fingerprint); }
}
