/*
 * Exposes recorded microphone audio as a cold Flow of float frames. Each collector registers its
 * own forwarder with the shared dispatcher, which hands it raw PCM buffers. The forwarder converts
 * each buffer and pushes it into the flow's channel, and closing the flow unregisters that
 * forwarder.
 */
package com.mireto.realtimekit.media.sfu.audio.activity

import com.mireto.realtimekit.observability.RtkLogger
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import realtimekit.org.webrtc.AudioTrackSink

internal class AndroidAudioSamplesProvider : AudioSampleSource {
    private val sink: AudioSampleDispatcher by lazy(LazyThreadSafetyMode.NONE) { getDefaultSink() }

    override fun getAudioSamples(): Flow<FloatArray> = callbackFlow {
        val sampleCallback = AudioSinkForwarder(sample = ::convert, channel = this)
        sink.addSink(sampleCallback)

        awaitClose {
            sink.removeSink(sampleCallback)
        }
    }

    private class AudioSinkForwarder(
        private val sample: (ByteBuffer) -> FloatArray,
        private val channel: ProducerScope<FloatArray>,
    ) : AudioTrackSink {
        override fun onData(
            audioData: ByteBuffer?,
            bitsPerSample: Int,
            sampleRate: Int,
            numberOfChannels: Int,
            numberOfFrames: Int,
            captureTimestampNs: Long,
        ) {
            audioData?.let {
                // trySend never suspends the audio callback; if the channel buffer is full or
                // closed, the frame is dropped and the result ignored.
                channel.trySend(element = sample(audioData))
            } ?: RtkLogger.warn("AudioEnergyCalculator: no audio data found")
        }
    }

    // Converts little-endian 16-bit PCM into floats in the range [-1, 1)
    private fun convert(buffer: ByteBuffer): FloatArray {
        // The short view starts at the buffer's position, so its limit is the remaining bytes
        // divided by two, and the absolute get(i) leaves the position unchanged. For example,
        // -32768 becomes -1.0 and 32767 about 0.99997. Interleaved channels stay in one array.
        val shortBuffer = buffer
            .order(ByteOrder.LITTLE_ENDIAN)
            .asShortBuffer()
        val shortArray = FloatArray(shortBuffer.limit())
        for (i in shortArray.indices) {
            shortArray[i] = shortBuffer.get(i) / 32768f
        }
        return shortArray
    }

    private fun getDefaultSink(): AudioSampleDispatcher {
        return AudioSampleDispatcher
    }
}
