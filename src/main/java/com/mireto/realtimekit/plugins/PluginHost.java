/*
 * Plugin host contract: register lifecycle listeners with addListener, then call start.
 */
package com.mireto.realtimekit.plugins;

import annotations.NonNull;

public interface PluginHost {
    void addListener(@NonNull PluginLifecycleListener listener);

    void start();
}
