/*
 * isNotJoined() returns true for any connection state other than JoinedState.
 */
package com.mireto.realtimekit.controllers

import com.mireto.realtimekit.internal.sockrates.ConnectionState

internal class JoinRoomStateCheck(private val state: ConnectionState) {
    fun isNotJoined(): Boolean = state != ConnectionState.JoinedState
}
