/*
 * Starts the controller's socket service connection when run is called.
 */
package com.mireto.realtimekit.controllers

class SocketConnector internal constructor(
    private val controller: Controller,
) {
    suspend fun run() {
        controller.socketService.connect()
    }
}
