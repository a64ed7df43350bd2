// Stand-in for Prebid Mobile's ScreenStateReceiver: follows whether the screen is on.
package org.prebid.mobile.rendering.views.interstitial;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class ScreenStateReceiver extends BroadcastReceiver {
    private Context context;
    private boolean screenOn = true;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) screenOn = false;
        if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) screenOn = true;
    }

    public boolean isScreenOn() { return screenOn; }

    public void register(Context context) {
        this.context = context;
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        context.registerReceiver(this, filter);
    }

    /** Throws IllegalArgumentException when the receiver is no longer registered. */
    public void unregister() {
        if (context == null) throw new IllegalArgumentException("Receiver not registered");
        Context registered = context;
        context = null;
        registered.unregisterReceiver(this);
    }
}
