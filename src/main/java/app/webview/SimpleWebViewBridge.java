package app.webview;

import android.webkit.WebView;

/**
 * A simple bridge for using native Android WebView.
 */
public interface SimpleWebViewBridge {

    /**
     * Returns the native Android WebView instance.
     */
    WebView getWebView();

    /**
     * Load URL targeting the WebView.
     */
    void loadUrl(String url);

    /**
     * Destroys the current WebView instance and releases associated resources.
     *
     * @see WebView#destroy
     */
    void destroy();
}
