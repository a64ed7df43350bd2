// Stand-in for Prebid Mobile's DeviceInfoParameterBuilder: screen, OS and model of the device.
package org.prebid.mobile.rendering.networking.parameters;

import android.os.Build;
import android.util.DisplayMetrics;

import org.json.JSONException;
import org.prebid.mobile.configuration.AdUnitConfiguration;
import org.prebid.mobile.rendering.sdk.PrebidContextHolder;

public class DeviceInfoParameterBuilder extends ParameterBuilder {
    public DeviceInfoParameterBuilder(AdUnitConfiguration configuration) {
    }

    @Override
    public void appendBuilderParameters(AdRequestInput adRequestInput) {
        try {
            // The SDK's builder also sends the user agent, language and advertising id; this stub
            // sends none of them.
            adRequestInput.getBidRequest().device.put("os", "android").put("osv", Build.VERSION.RELEASE)
                    .put("make", Build.MANUFACTURER).put("model", Build.MODEL);
            if (PrebidContextHolder.getContext() == null) return;
            DisplayMetrics metrics = PrebidContextHolder.getContext().getResources().getDisplayMetrics();
            adRequestInput.getBidRequest().device.put("w", metrics.widthPixels).put("h", metrics.heightPixels)
                    .put("pxratio", metrics.density);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
