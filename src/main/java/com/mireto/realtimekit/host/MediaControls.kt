/*
 * Host moderation actions on other peers: kick, mute and pin. Each suspends and returns a Result
 * holding either Unit or a HostError.
 */
package com.mireto.realtimekit.host

import com.mireto.realtimekit.utils.Result

interface MediaControls {

    suspend fun kickPeer(peerId: String): Result<Unit, HostError>
    suspend fun kickAll(): Result<Unit, HostError>
    /**
     * keepListenerOnly is nullable, so a caller may pass no preference.
     */
    suspend fun muteAllAudio(keepListenerOnly: Boolean?): Result<Unit, HostError>
    suspend fun muteAllVideo(): Result<Unit, HostError>
    suspend fun pinPeer(peerId: String): Result<Unit, HostError>
    suspend fun muteAudio(peerId: String): Result<Unit, HostError>
    suspend fun unpinPeer(): Result<Unit, HostError>
    suspend fun muteVideo(peerId: String): Result<Unit, HostError>
}
