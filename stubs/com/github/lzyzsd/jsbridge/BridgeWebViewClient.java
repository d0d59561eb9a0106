// Stand-in for com.github.lzyzsd.jsbridge.BridgeWebViewClient (JsBridge), which is not served:
// puts the bridge script into every page when it has loaded.
package com.github.lzyzsd.jsbridge;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class BridgeWebViewClient extends WebViewClient {
    private final BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    /** Swallows the bridge's own "yy://" signal urls; everything else is left to the caller. */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Signal urls are swallowed unread here, while JsBridge's own client flushes the message
        // queue or takes the returned data from them.
        return url != null && url.startsWith(BridgeWebView.YY_SCHEMA);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        webView.onPageStarting();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        webView.injectBridge();
    }
}
