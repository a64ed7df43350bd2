// Stand-in for Prebid Mobile's RefreshTimerTask: runs the refresh once a delay has passed.
package org.prebid.mobile.rendering.loading;

import android.os.Handler;
import android.os.Looper;

public class RefreshTimerTask {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable refresh;

    public RefreshTimerTask(Runnable refresh) { this.refresh = refresh; }

    public void scheduleRefreshTask(int delayMillis) {
        cancelRefreshTimer();
        if (refresh != null && delayMillis > 0) handler.postDelayed(refresh, delayMillis);
    }

    public void cancelRefreshTimer() { handler.removeCallbacksAndMessages(null); }

    public void destroy() {
        cancelRefreshTimer();
        refresh = null;
    }
}
