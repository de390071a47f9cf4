/*
 * A single process-wide callback receives recorded audio from the WebRTC audio device module and
 * passes each chunk to every registered sink. All three public methods synchronize on the object,
 * so the set cannot change during a dispatch, and sinks run while the lock is held.
 */
package com.mireto.realtimekit.media.sfu.audio.activity

import android.media.AudioFormat
import android.os.SystemClock
import java.nio.ByteBuffer
import realtimekit.org.webrtc.AudioTrackSink
import realtimekit.org.webrtc.audio.JavaAudioDeviceModule

internal object AudioSampleDispatcher : JavaAudioDeviceModule.SamplesReadyCallback {
    private val sinks = mutableSetOf<AudioTrackSink>()

    @Synchronized
    fun addSink(sink: AudioTrackSink) {
        sinks.add(sink)
    }

    @Synchronized
    fun removeSink(sink: AudioTrackSink) {
        sinks.remove(sink)
    }

    /**
     * An unknown format throws and aborts the whole dispatch. For 16-bit PCM this returns 2 bytes,
     * so 16 bits are reported.
     */
    private fun bytesPerSample(format: Int): Int =
        when (format) {
            AudioFormat.ENCODING_DEFAULT, AudioFormat.ENCODING_PCM_16BIT -> 2
            AudioFormat.ENCODING_PCM_8BIT -> 1
            AudioFormat.ENCODING_PCM_FLOAT -> 4
            AudioFormat.ENCODING_IEC61937 -> 2
            else -> throw IllegalArgumentException("Bad audio format $format")
        }

    @Synchronized
    override fun onWebRtcAudioRecordSamplesReady(samples: JavaAudioDeviceModule.AudioSamples) {
        val bitsPerSample = bytesPerSample(samples.audioFormat) * 8
        // This assumes 10 ms chunks, so 48000 Hz gives 480 frames.
        val numberOfFrames = samples.sampleRate / 100
        val captureTimestampNs = SystemClock.elapsedRealtimeNanos()
        // Each sink gets its own wrapper over the same byte array, so one sink's position or byte
        // order does not affect the next.
        sinks.forEach {
            it.onData(
                ByteBuffer.wrap(samples.data),
                bitsPerSample,
                samples.sampleRate,
                samples.channelCount,
                numberOfFrames,
                captureTimestampNs,
            )
        }
    }
}
