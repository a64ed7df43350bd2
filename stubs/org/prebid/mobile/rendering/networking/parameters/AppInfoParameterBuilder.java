// Stand-in for Prebid Mobile's AppInfoParameterBuilder: the app's bundle and name.
package org.prebid.mobile.rendering.networking.parameters;

import android.content.Context;

import org.json.JSONException;
import org.prebid.mobile.configuration.AdUnitConfiguration;
import org.prebid.mobile.rendering.sdk.PrebidContextHolder;

public class AppInfoParameterBuilder extends ParameterBuilder {
    public AppInfoParameterBuilder(AdUnitConfiguration configuration) {
    }

    @Override
    public void appendBuilderParameters(AdRequestInput adRequestInput) {
        Context context = PrebidContextHolder.getContext();
        if (context == null) return;
        try {
            // Sets just bundle and name; the SDK's builder adds more, such as the version.
            adRequestInput.getBidRequest().app.put("bundle", context.getPackageName())
                    .put("name", String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager())));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
