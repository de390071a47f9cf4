// Stand-in for the android-vad library (com.konovalov.vad.webrtc: WebRTC voice activity detector,
// JitPack only, native). No native model: a frame counts as speech when its level is above a
// threshold set by the mode (the more aggressive, the louder speech must be).
package com.konovalov.vad.webrtc

import com.konovalov.vad.webrtc.config.FrameSize
import com.konovalov.vad.webrtc.config.Mode
import com.konovalov.vad.webrtc.config.SampleRate
import kotlin.math.log10
import kotlin.math.sqrt

class VadWebRTC(
    val sampleRate: SampleRate,
    val frameSize: FrameSize,
    val mode: Mode,
    val silenceDurationMs: Int = 300,
    val speechDurationMs: Int = 50,
) {
    private val thresholdDbfs: Double = when (mode) {
        Mode.NORMAL -> -50.0
        Mode.LOW_BITRATE -> -45.0
        Mode.AGGRESSIVE -> -40.0
        Mode.VERY_AGGRESSIVE -> -35.0
    }

    /** Samples in [-1, 1]. */
    fun isSpeech(audioData: FloatArray): Boolean {
        if (audioData.isEmpty()) return false
        var sum = 0.0
        for (sample in audioData) sum += sample * sample
        val rms = sqrt(sum / audioData.size)
        if (rms <= 0.0) return false
        return 20 * log10(rms) > thresholdDbfs
    }

    fun isSpeech(audioData: ShortArray): Boolean =
        isSpeech(FloatArray(audioData.size) { audioData[it] / 32768f })

    fun close() {
    }
}
