// Stand-in for Prebid Mobile's GeoLocationParameterBuilder: the device's last known position, when
// the app may read it.
package org.prebid.mobile.rendering.networking.parameters;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import org.json.JSONException;
import org.json.JSONObject;
import org.prebid.mobile.rendering.sdk.PrebidContextHolder;

public class GeoLocationParameterBuilder extends ParameterBuilder {
    @Override
    public void appendBuilderParameters(AdRequestInput adRequestInput) {
        Context context = PrebidContextHolder.getContext();
        // Ignores PrebidMobile's share-geolocation setting, which the SDK's builder checks, and
        // reads only the network provider's last fix.
        if (context == null || context.checkCallingOrSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) return;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location location = manager == null ? null : manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (location == null) return;
        try {
            adRequestInput.getBidRequest().device.put("geo", new JSONObject().put("lat", location.getLatitude())
                    .put("lon", location.getLongitude()).put("type", 1));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
