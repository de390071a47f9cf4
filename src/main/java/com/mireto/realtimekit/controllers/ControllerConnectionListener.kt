/*
 * Forwards socket connection-state changes into the controller's state flow.
 */
package com.mireto.realtimekit.controllers

import com.mireto.realtimekit.internal.sockrates.ConnectionState
import com.mireto.realtimekit.socket.socketservice.SocketRateListener
import kotlinx.coroutines.launch

class ControllerConnectionListener(
    private val controller: Controller,
) : SocketRateListener {
    /**
     * The callback is not a suspend function, so the emit runs in a coroutine on the controller's
     * scope and the callback returns without waiting for it.
     */
    override fun onConnectionStateChanged(newState: ConnectionState) {
        controller.scope.launch {
            controller.stateFlow.emit(newState)
        }
    }
}
