// Stand-in for Prebid Mobile's LogUtil: the SDK's log lines.
package org.prebid.mobile;

import android.util.Log;

public class LogUtil {
    public static void debug(String tag, String message) { Log.d(tag, message); }

    public static void error(String tag, String message) { Log.e(tag, message); }
}
