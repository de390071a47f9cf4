package app.webview;

/**
 * A callback for a JavaScript execution result or error.
 */
public interface JsResultCallback {

    /**
     * Called with the result data on success.
     */
    void onResult(String data);

    /**
     * Called with an error description on failure.
     */
    void onError(String error);
}
