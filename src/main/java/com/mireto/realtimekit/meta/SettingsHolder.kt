package com.mireto.realtimekit.meta

interface SettingsHolder {

    val settings: SocketConnectionState
    /**
     * The listener takes the same SocketConnectionState type that settings returns.
     */
    var onSettingsChanged: ((SocketConnectionState) -> Unit)?
}
