/*
 * Single callback, onRoomJoined, for listeners registered on a PluginHost.
 */
package com.mireto.realtimekit.plugins;

public interface PluginLifecycleListener {
    void onRoomJoined();
}
