package app.webview;

/**
 * Listener for messages coming from JavaScript.
 */
public interface JsMessageListener {

    /**
     * Called when a message is received.
     *
     * @param data message data
     */
    void onMessage(String data);
}
