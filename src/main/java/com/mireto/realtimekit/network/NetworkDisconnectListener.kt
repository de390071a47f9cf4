/*
 * Registers an observer on the WebRTC network monitor singleton at construction and calls the
 * callback on each report of connection type CONNECTION_NONE.
 */
package com.mireto.realtimekit.network

import com.mireto.realtimekit.observability.RtkLogger
import com.mireto.realtimekit.platform.PlatformContext
import realtimekit.org.webrtc.NetworkMonitor

/**
 * Monitors network connectivity changes and notifies when network is disconnected.
 */
class NetworkDisconnectListener(
    provider: PlatformContext,
    disconnectCallback: () -> Unit
) {
    private val monitor = NetworkMonitor.getInstance()

    init {
        // A failure to register is swallowed, so the listener then never fires.
        try {
            monitor.addObserver { connectionType ->
                if (connectionType?.name == "CONNECTION_NONE") {
                    RtkLogger.w("PlatformConnectionChangeListener::disconnection::")
                    disconnectCallback.invoke()
                }
            }
        } catch (e: Exception) {
        }
    }
}
