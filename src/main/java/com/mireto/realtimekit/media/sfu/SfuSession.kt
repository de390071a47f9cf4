package com.mireto.realtimekit.media.sfu

import com.mireto.media.webrtc.consumer.Consumer

/**
 * Suspending methods return their result once done. The Boolean queries deliver their answer the
 * same way.
 */
interface SfuSession {

    suspend fun startShareScreen()

    suspend fun connect()

    suspend fun isConnected(): Boolean

    /**
     * shareId may be left out (null).
     */
    suspend fun stopShareScreen(shareId: String? = null): Boolean

    suspend fun isCameraOn(): Boolean

    suspend fun isMicOn(): Boolean

    suspend fun isRecording(): Boolean

    /**
     * cameraId may be left out (null).
     */
    fun switchCamera(cameraId: String? = null)

    fun setConsumerEnabled(consumer: Consumer, enabled: Boolean)

    suspend fun disconnect()

    suspend fun enableMic()

    /**
     * Each of these answers true when the change went through.
     */
    suspend fun muteAll(): Boolean

    suspend fun startVideo(): Boolean

    suspend fun disableVideo(): Boolean

    suspend fun unmuteAudio(): Boolean
}
