// Stand-in for Prebid Mobile's Requester: builds the OpenRTB request with the parameter builders its
// subclass gives and POSTs it off the main thread to the URL of its path builder.
package org.prebid.mobile.rendering.networking.modelcontrollers;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.prebid.mobile.PrebidMobile;
import org.prebid.mobile.configuration.AdUnitConfiguration;
import org.prebid.mobile.rendering.networking.ResponseHandler;
import org.prebid.mobile.rendering.networking.parameters.AdRequestInput;
import org.prebid.mobile.rendering.networking.parameters.ParameterBuilder;
import org.prebid.mobile.rendering.networking.urlBuilder.PathBuilderBase;

public abstract class Requester {
    private static final ExecutorService NETWORK = Executors.newSingleThreadExecutor();

    protected AdUnitConfiguration adConfiguration;
    protected AdRequestInput adRequestInput;
    private ResponseHandler responseHandler;

    protected Requester(AdUnitConfiguration configuration, AdRequestInput input, ResponseHandler handler) {
        adConfiguration = configuration;
        adRequestInput = input != null ? input : new AdRequestInput();
        responseHandler = handler;
    }

    protected PathBuilderBase getPathBuilder() { return new PathBuilderBase(); }

    protected abstract List<ParameterBuilder> getParameterBuilders();

    /** Builds the request now and sends it; the answer or the error comes on the main thread. */
    public void startAdRequest() {
        for (ParameterBuilder builder : getParameterBuilders()) {
            if (builder != null) builder.appendBuilderParameters(adRequestInput);
        }
        String url = getPathBuilder().buildURLPath(PrebidMobile.getPrebidServerHost());
        String body = adRequestInput.getBidRequest().getJsonObject().toString();
        Handler main = new Handler(Looper.getMainLooper());
        NETWORK.execute(() -> {
            String answer = null;
            String error = null;
            try {
                answer = post(url, body);
            } catch (Exception e) {
                error = "Bid request to " + url + " failed: " + e;
            }
            String result = answer;
            String failure = error;
            main.post(() -> {
                ResponseHandler handler = responseHandler;
                if (handler == null) return;
                if (failure != null) handler.onError(failure);
                else handler.onResponse(result);
            });
        });
    }

    /**
     * Here only the handler is dropped, so a POST already running still completes and its answer
     * is discarded; the SDK's Requester also cancels its network task.
     */
    public void destroy() { responseHandler = null; }

    private static String post(String url, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // Both timeouts are fixed at ten seconds here, while the SDK takes its bid request
            // timeout from PrebidMobile's timeout setting.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            if (code == HttpURLConnection.HTTP_NO_CONTENT) throw new IllegalStateException("no bids");
            if (code != HttpURLConnection.HTTP_OK) throw new IllegalStateException("HTTP " + code);
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
                return bytes.toString("UTF-8");
            }
        } finally {
            connection.disconnect();
        }
    }
}
