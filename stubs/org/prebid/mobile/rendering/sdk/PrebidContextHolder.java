// Stand-in for Prebid Mobile's PrebidContextHolder: the application context the SDK works in.
package org.prebid.mobile.rendering.sdk;

import android.content.Context;

public class PrebidContextHolder {
    private static Context context;

    public static Context getContext() { return context; }

    public static void setContext(Context value) { context = value != null ? value.getApplicationContext() : null; }
}
