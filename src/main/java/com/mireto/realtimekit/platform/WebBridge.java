package com.mireto.realtimekit.platform;

import android.webkit.WebView;

import com.mireto.realtimekit.plugins.Plugin;
import com.mireto.realtimekit.plugins.PluginFile;

import kotlinx.serialization.json.h0_2;

import pe.l_2;

public interface WebBridge {
    void addListener(@l_2 WebBridgeListener listener);

    /**
     * Messages are h0_2 JSON values, the same type WebBridgeListener.onMessage receives.
     */
    void sendMessage(@l_2 h0_2 message);

    void addPlugin(@l_2 PluginFile pluginFile);

    void removePlugin(@l_2 Plugin plugin);

    void loadUrl(@l_2 String url);

    @l_2 WebView getWebView();

    void reload();

}
