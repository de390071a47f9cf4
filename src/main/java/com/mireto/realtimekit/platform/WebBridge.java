package com.mireto.realtimekit.platform;

import android.webkit.WebView;

import com.mireto.realtimekit.plugins.Plugin;
import com.mireto.realtimekit.plugins.PluginFile;

import kotlinx.serialization.json.JsonObject;

import annotations.NonNull;

public interface WebBridge {
    void addListener(@NonNull WebBridgeListener listener);

    /**
     * Messages are JsonObject JSON values, the same type WebBridgeListener.onMessage receives.
     */
    void sendMessage(@NonNull JsonObject message);

    void addPlugin(@NonNull PluginFile pluginFile);

    void removePlugin(@NonNull Plugin plugin);

    void loadUrl(@NonNull String url);

    @NonNull WebView getWebView();

    void reload();

}
