// Stand-in for Prebid Mobile's BasicParameterBuilder: the request id and one impression per format
// of the ad unit (video first), asking for targeting keys when a primary ad server decides.
package org.prebid.mobile.rendering.networking.parameters;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.prebid.mobile.AdSize;
import org.prebid.mobile.api.data.AdUnitFormat;
import org.prebid.mobile.configuration.AdUnitConfiguration;
import org.prebid.mobile.rendering.models.openrtb.BidRequest;
import org.prebid.mobile.rendering.models.openrtb.bidRequests.Imp;
import org.prebid.mobile.rendering.models.openrtb.bidRequests.imps.Video;

public class BasicParameterBuilder extends ParameterBuilder {
    private final AdUnitConfiguration configuration;
    private final Resources resources;
    private final boolean browserActivityCallable;

    public BasicParameterBuilder(AdUnitConfiguration configuration, Resources resources, boolean browserActivityCallable) {
        this.configuration = configuration;
        this.resources = resources;
        this.browserActivityCallable = browserActivityCallable;
    }

    @Override
    public void appendBuilderParameters(AdRequestInput adRequestInput) {
        BidRequest request = new BidRequest();
        adRequestInput.setBidRequest(request);
        request.id = UUID.randomUUID().toString();
        if (configuration == null) return;
        try {
            if (configuration.hasPrimaryAdServer()) {
                request.ext.put("prebid", new JSONObject().put("targeting", new JSONObject()));
            }
            AdSize size = firstSize();
            // Only the player size comes from the unit's video parameters here; the SDK's builder
            // also takes mimes, protocols, playback methods and bitrates from them when they are
            // set.
            if (configuration.getAdFormats().contains(AdUnitFormat.VIDEO)) {
                Imp imp = newImp(request);
                Video video = new Video();
                AdSize player = configuration.getVideoParameters() != null && configuration.getVideoParameters().getAdSize() != null
                        ? configuration.getVideoParameters().getAdSize() : size;
                video.w = player.getWidth();
                video.h = player.getHeight();
                video.mimes = new String[]{"video/mp4"};
                video.protocols = new int[]{2, 3, 5, 6};
                video.linearity = 1;
                video.playbackmethod = new int[]{2};
                if (configuration.getPlacementType() != null) video.placement = configuration.getPlacementType().getValue();
                imp.video = video;
            }
            // A native unit gets no impression in this stub, whereas the SDK's builder adds a
            // native object for it.
            if (configuration.getAdFormats().isEmpty() || configuration.getAdFormats().contains(AdUnitFormat.BANNER)) {
                JSONArray formats = new JSONArray();
                if (configuration.getSizes().isEmpty()) formats.put(format(size));
                for (AdSize one : configuration.getSizes()) formats.put(format(one));
                newImp(request).banner = new JSONObject().put("format", formats);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private Imp newImp(BidRequest request) throws JSONException {
        Imp imp = new Imp();
        imp.id = String.valueOf(request.getImp().size() + 1);
        imp.tagid = configuration.getConfigId();
        imp.instl = configuration.isInterstitial() ? 1 : 0;
        imp.clickbrowser = browserActivityCallable ? 1 : 0;
        JSONObject prebid = new JSONObject().put("storedrequest", new JSONObject().put("id", configuration.getConfigId()));
        if (configuration.isRewarded()) prebid.put("is_rewarded_inventory", 1);
        imp.ext = new JSONObject().put("prebid", prebid);
        if (configuration.getImpOrtbConfig() != null) imp.ortbConfig = new JSONObject(configuration.getImpOrtbConfig());
        request.getImp().add(imp);
        return imp;
    }

    /** The first size of the unit, or the screen in dp for a unit without sizes. */
    private AdSize firstSize() {
        if (!configuration.getSizes().isEmpty()) return configuration.getSizes().get(0);
        DisplayMetrics metrics = (resources != null ? resources : Resources.getSystem()).getDisplayMetrics();
        return new AdSize((int) (metrics.widthPixels / metrics.density), (int) (metrics.heightPixels / metrics.density));
    }

    private static JSONObject format(AdSize size) throws JSONException {
        return new JSONObject().put("w", size.getWidth()).put("h", size.getHeight());
    }
}
