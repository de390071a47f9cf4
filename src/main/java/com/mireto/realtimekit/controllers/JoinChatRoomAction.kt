/*
 * Wraps a no-argument callback so run() invokes it on demand.
 */
package com.mireto.realtimekit.controllers

internal class JoinChatRoomAction(private val block: () -> Unit){
    fun run() = block.invoke()
}
