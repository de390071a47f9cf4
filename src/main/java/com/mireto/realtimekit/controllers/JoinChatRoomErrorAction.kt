/*
 * Passes a new MeetingInitError with its default message to the error callback.
 */
package com.mireto.realtimekit.controllers

import com.mireto.realtimekit.errors.RealtimeKitError

internal class JoinChatRoomErrorAction(private val block: (RealtimeKitError) -> Unit) {
    fun run() = block(RealtimeKitError.MeetingInitError())
}
