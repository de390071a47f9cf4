/*
 * Hosts a plugin page in a WebView and carries JSON messages both ways. Plugin.activate removes
 * the plugin, adds it as listener and then loads its URL, all on the main dispatcher.
 */
package com.mireto.realtimekit.platform

import android.webkit.WebView
import com.mireto.realtimekit.plugins.Plugin
import com.mireto.realtimekit.plugins.PluginFile
import kotlinx.serialization.json.JsonObject

interface WebBridge {

    fun addListener(listener: WebBridgeListener)

    /**
     * Messages are JsonObject JSON values, the same type WebBridgeListener.onMessage receives.
     */
    fun sendMessage(message: JsonObject)

    fun addPlugin(pluginFile: PluginFile)

    fun removePlugin(plugin: Plugin)

    fun loadUrl(url: String)

    val webView: WebView

    fun reload()
}
