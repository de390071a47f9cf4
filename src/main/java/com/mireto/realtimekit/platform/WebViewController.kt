/*
 * Connects a plugin WebView to native code in both directions. Messages go into the page by
 * evaluating window.postMessage with a JSON payload. Messages come out through a JavaScript
 * interface that parses each JSON string and hands it to the registered WebBridgeListener.
 * addListener and reload set and clear that listener on the controller and its bridge together.
 * removePlugin passes the plugin to the view and then applies the settings, clients and interface.
 * A page's file-picker request is held until addPlugin delivers the chosen files.
 */
package com.mireto.realtimekit.platform

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.net.Uri
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.mireto.realtimekit.plugins.Plugin
import com.mireto.realtimekit.plugins.PluginFile
import com.mireto.realtimekit.plugins.RtkPluginWebView
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject

@SuppressLint("SetJavaScriptEnabled")
internal class WebViewController(
    private val utilsProvider: PlatformContext
) : WebBridge {
    private var listener: WebBridgeListener? = null
    private var fileChooserCallback: ValueCallback<Array<Uri>>? = null

    override val webView = RtkPluginWebView(utilsProvider.platformInfo.nativeContext as Context)
    private val jsBridge = JsBridge()

    companion object {
        private const val JS_INTERFACE_NAME = "WebViewInterface"
        // Redirects window.parent.postMessage to the native interface: each message is
        // JSON-stringified and passed to WebViewInterface.postMessage.
        private val BRIDGE_SCRIPT = """
            window.parent = {};
            window.parent.postMessage = function(message) {
              var formattedJSON = JSON.stringify(message);
              $JS_INTERFACE_NAME.postMessage(formattedJSON);
            };
            """.trimIndent()

    }

    private fun configureWebView(view: WebView) {
        view.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            databaseEnabled = true
            mediaPlaybackRequiresUserGesture = false
        }

        view.clearCache(true)
        view.clearHistory()
        view.addJavascriptInterface(jsBridge, JS_INTERFACE_NAME)

        view.webViewClient = WebViewClientImpl()
        view.webChromeClient = object : WebChromeClient() {
            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: FileChooserParams?
            ): Boolean {
                // Returning true means this callback must later receive a value, and addPlugin
                // supplies it; meanwhile the listener's onClose is signalled.
                fileChooserCallback = filePathCallback
                listener?.onClose()
                return true
            }
        }
    }

    override fun reload() {
        listener = null
        jsBridge.clearListener()
    }

    override fun addListener(listener: WebBridgeListener) {
        this.listener = listener
        jsBridge.setListener(listener)
    }

    override fun sendMessage(payload: JsonObject) {
        // The JsonObject's string form is a JSON object literal, so the page receives an object
        // rather than a string.
        webView.evaluateJavascript(
            """
        window.postMessage($payload);
      """.trimIndent(),
            null
        )
    }

    override fun addPlugin(pluginFile: PluginFile) {
        fileChooserCallback?.let {
            // A result code other than RESULT_OK, or missing data, answers the picker with null,
            // which the WebView treats as a cancelled selection.
            val result = if (pluginFile.resultCode == Activity.RESULT_OK && pluginFile.data != null) {
                WebChromeClient.FileChooserParams.parseResult(pluginFile.resultCode, pluginFile.data)
            } else {
                null
            }
            it.onReceiveValue(result)
        }
        fileChooserCallback = null
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun removePlugin(rtkPlugin: Plugin) {
        webView.setPlugin(rtkPlugin)
        configureWebView(webView)
    }

    override fun loadUrl(url: String) {
        webView.loadUrl(url)
    }



    private class JsBridge {
        private var listener: WebBridgeListener? = null

        fun clearListener() {
            listener = null
        }
        fun setListener(listener: WebBridgeListener) {
            this.listener = listener
        }

        // This method is used by the WebView to send messages from the web layer
        @JavascriptInterface
        fun postMessage(messageJson: String) {
            // WebView calls this on a background thread. Text that is not a JSON object makes the
            // parsing throw, and with no listener set the message is dropped.
            listener?.onMessage(
                Json.parseToJsonElement(messageJson).jsonObject
            )
        }
    }
}
