// Stand-in for Prebid Mobile's NetworkParameterBuilder: the connection type (OpenRTB: 2 wifi,
// 3 cellular, 0 unknown).
package org.prebid.mobile.rendering.networking.parameters;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.json.JSONException;
import org.prebid.mobile.rendering.sdk.PrebidContextHolder;

public class NetworkParameterBuilder extends ParameterBuilder {
    @Override
    public void appendBuilderParameters(AdRequestInput adRequestInput) {
        Context context = PrebidContextHolder.getContext();
        ConnectivityManager manager = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        int type = info == null ? 0 : info.getType() == ConnectivityManager.TYPE_WIFI ? 2 : 3;
        try {
            // Only connectiontype is written; the SDK's builder also adds the carrier and mccmnc.
            adRequestInput.getBidRequest().device.put("connectiontype", type);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
