/*
 * Wraps a success callback so run() invokes it with no arguments.
 */
package com.mireto.realtimekit.controllers

internal class JoinRoomSuccessAction(private val block: () -> Unit) {
    fun run() = block.invoke()
}
