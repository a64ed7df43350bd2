// Stand-in for Prebid Mobile's DisplayView: renders a bid's creative; a tap on it is a click, and a
// followed link opens in the browser.
package org.prebid.mobile.rendering.views.webview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

public class DisplayView extends FrameLayout {
    /**
     * The listener here hears only clicks; the SDK's DisplayView listener also gets load, display,
     * failure and close events.
     */
    public interface Listener {
        void onAdClicked();
    }

    private final WebView webView;
    private final Listener listener;

    public DisplayView(Context context, String adm, Listener listener) {
        super(context);
        this.listener = listener;
        webView = new WebView(context);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (intent.resolveActivity(context.getPackageManager()) != null) context.startActivity(intent);
                return true;
            }
        });
        webView.loadDataWithBaseURL(null, adm, "text/html", "UTF-8", null);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && listener != null) listener.onAdClicked();
        return false;
    }

    public void destroy() {
        removeAllViews();
        webView.destroy();
    }
}
