/*
 * Declares the device and OS details of the platform and its helpers: system property lookup, time
 * formatting, file access from a UriWrapper, a silence detector, and an audio sample source built
 * from a media track.
 */
package com.mireto.realtimekit.platform

import com.mireto.realtimekit.media.sfu.audio.activity.AudioSampleSource
import com.mireto.realtimekit.media.sfu.audio.activity.SilenceDetector
import com.evtavia.webrtckmp.MediaStreamTrack

interface PlatformInfo {

    val platformName: String

    val osName: String

    val osVersion: String

    val deviceType: String

    val brand: String

    val model: String

    val userAgent: String

    val nativeContext: Any

    val nativeHandle: Any

    fun getSystemProperty(key: String): String

    fun formatTime(timeInMilliseconds: Long): String

    val audioDetector: SilenceDetector

    fun setOnReady(onReady: () -> Unit)

    fun initialize()

    fun getPlatformFile(uri: UriWrapper): PlatformFile?

    fun createAudioSampleSource(offer: MediaStreamTrack): AudioSampleSource
}
