/*
 * Holds a callback and a fixed error; run() hands that same instance over.
 */
package com.mireto.realtimekit.controllers

import com.mireto.realtimekit.errors.RealtimeKitError

internal class JoinRoomErrorAction(
    private val block: (RealtimeKitError) -> Unit,
    private val error: RealtimeKitError,
) {
    fun run() = block(error)
}
