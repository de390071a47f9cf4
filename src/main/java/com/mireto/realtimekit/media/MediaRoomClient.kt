/*
 * Declares the media room contract: connecting by auth token or by one transport, joining and
 * leaving, adding and removing participants, setting a preset and selecting a device. Every call
 * suspends except init. joinRoom is the only call that reports its outcome through callbacks.
 */
package com.mireto.realtimekit.media

import com.mireto.media.webrtc.transport.MediaTransport
import com.mireto.realtimekit.errors.RealtimeKitError

interface MediaRoomClient {

    suspend fun addParticipants(peerIds: List<String>)

    suspend fun removeParticipant(peerId: String)

    suspend fun connect(authToken: String)

    suspend fun leaveRoom()

    suspend fun setPreset(presetName: String)

    /**
     * Both callbacks may be left out (null).
     */
    suspend fun joinRoom(
        onJoined: (() -> Unit)? = null,
        onError: ((RealtimeKitError) -> Unit)? = null,
    )

    fun init()

    suspend fun connectTransport(transport: MediaTransport)

    suspend fun selectDevice(deviceId: String)

    /**
     * refreshToken may be left out (false).
     */
    suspend fun joinMediaRoomExt(refreshToken: Boolean = false)
}
