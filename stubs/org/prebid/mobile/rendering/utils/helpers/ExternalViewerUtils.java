// Stand-in for Prebid Mobile's ExternalViewerUtils: whether a browser can open click-through URLs.
package org.prebid.mobile.rendering.utils.helpers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class ExternalViewerUtils {
    public static boolean isBrowserActivityCallable(Context context) {
        if (context == null) return false;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://"));
        return intent.resolveActivity(context.getPackageManager()) != null;
    }
}
