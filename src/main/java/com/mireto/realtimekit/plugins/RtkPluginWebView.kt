/*
 * Gates touch handling on the plugin's access control: listeners set through setOnTouchListener
 * are kept only under "FULL_ACCESS", and "VIEW_ONLY" installs a listener that consumes every
 * touch.
 */
package com.mireto.realtimekit.plugins

import android.annotation.SuppressLint
import android.content.Context
import android.webkit.WebView

@SuppressLint("ClickableViewAccessibility")
class RtkPluginWebView(
    context: Context
) : WebView(context) {
    private var plugin: Plugin? = null

    override fun setOnTouchListener(l: OnTouchListener?) {
        when (plugin?.config?.accessControl) {
            "FULL_ACCESS" -> super.setOnTouchListener(l)
            else -> {
            }
        }
    }

    fun setPlugin(rtkPlugin: Plugin) {
        plugin = rtkPlugin
        // This goes to super, because this class's own override would drop the listener.
        when (rtkPlugin.config.accessControl) {
            "VIEW_ONLY" -> super.setOnTouchListener { _, _ -> true }
            else -> {
            }
        }
    }
}
