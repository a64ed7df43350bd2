// Stand-in for Prebid Mobile's UserConsentParameterBuilder: GDPR signals from the IAB TCF keys in
// the app's default preferences.
package org.prebid.mobile.rendering.networking.parameters;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.json.JSONException;
import org.json.JSONObject;
import org.prebid.mobile.rendering.sdk.PrebidContextHolder;

public class UserConsentParameterBuilder extends ParameterBuilder {
    @Override
    public void appendBuilderParameters(AdRequestInput adRequestInput) {
        Context context = PrebidContextHolder.getContext();
        if (context == null) return;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Only the TCF keys are read; the SDK's builder also sends the US privacy string and the
        // COPPA flag.
        if (!prefs.contains("IABTCF_gdprApplies")) return;
        try {
            adRequestInput.getBidRequest().regs.put("ext", new JSONObject().put("gdpr", prefs.getInt("IABTCF_gdprApplies", 0)));
            adRequestInput.getBidRequest().user.put("ext", new JSONObject().put("consent", prefs.getString("IABTCF_TCString", "")));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
