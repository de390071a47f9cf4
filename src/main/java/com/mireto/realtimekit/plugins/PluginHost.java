package com.mireto.realtimekit.plugins;

import pe.l_2;

public interface PluginHost {
    void addListener(@l_2 PluginLifecycleListener listener);

    /**
     * Takes no arguments and returns nothing, so the call itself reports no outcome.
     */
    void start();
}
