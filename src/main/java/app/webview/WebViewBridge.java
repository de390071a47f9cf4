package app.webview;

import android.webkit.WebView;

/**
 * A bridge for running JavaScript in an Android WebView.
 */
public interface WebViewBridge {

    /**
     * Returns the native Android WebView instance.
     */
    WebView getWebView();

    /**
     * Loads the given URL and reports the outcome to the callback.
     *
     * @param url              The URL or path to load into the WebView
     * @param jsResultCallback Callback to receive the result or error
     */
    void loadUrlWithCallback(String url, JsResultCallback jsResultCallback);

    /**
     * Calls a JavaScript function.
     *
     * @param name             The JavaScript function name
     * @param jsResultCallback Callback to receive the result or error
     * @param args             Arguments to pass to the JavaScript function
     */
    void callJsWithArgs(String name, JsResultCallback jsResultCallback, String arg, Object... args);

    /**
     * Destroys the WebView and releases its resources.
     */
    void destroy();

    /**
     * Evaluates JavaScript in the WebView page.
     *
     * @param script The JavaScript to evaluate
     */
    void evaluate(String script);
}
