/*
 * Reports whether a float frame holds no speech by negating the WebRTC voice detector's verdict.
 * The detector is built on first use for 48 kHz input, 480-sample (10 ms) frames and very
 * aggressive mode. Those settings match the dispatcher's 480 frames at 48 kHz.
 */
package com.mireto.realtimekit.media.sfu.audio.activity

import com.konovalov.vad.webrtc.VadWebRTC
import com.konovalov.vad.webrtc.config.FrameSize
import com.konovalov.vad.webrtc.config.Mode
import com.konovalov.vad.webrtc.config.SampleRate

internal class WebRtcVoiceActivityDetector : SilenceDetector {
    private val vad: VadWebRTC by lazy(LazyThreadSafetyMode.NONE) { getDefaultVad() }

    override fun isSilent(samples: FloatArray): Boolean {
        val speechPresent = vad.isSpeech(
            samples,
        )
        return !speechPresent
    }

    private fun getDefaultVad(): VadWebRTC {
        return VadWebRTC(
            sampleRate = SampleRate.SAMPLE_RATE_48K,
            frameSize = FrameSize.FRAME_SIZE_480,
            mode = Mode.VERY_AGGRESSIVE,
        )
    }
}
