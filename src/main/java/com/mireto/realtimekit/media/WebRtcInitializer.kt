/*
 * Configures WebRTC once. It installs WebRtcLogger for error-level messages and builds a peer
 * connection factory builder around the optional EGL context, using a shared audio device module.
 * A non-null video processor is wrapped in a provider, and everything is passed to
 * WebRtc.configure. The atomic initialized flag is set only after configure returns, and later
 * calls return immediately.
 */
package com.mireto.realtimekit.media

import android.media.MediaRecorder
import android.os.Build
import com.mireto.realtimekit.media.sfu.audio.activity.AudioSampleDispatcher
import com.evtavia.webrtckmp.VideoProcessorHolder
import com.evtavia.webrtckmp.WebRtc
import kotlin.LazyThreadSafetyMode
import kotlinx.atomicfu.atomic
import realtimekit.org.webrtc.ApplicationContextProvider
import realtimekit.org.webrtc.EglBase
import realtimekit.org.webrtc.Logging
import realtimekit.org.webrtc.VideoProcessor
import realtimekit.org.webrtc.audio.JavaAudioDeviceModule

internal object WebRtcInitializer {

    /**
     * Uses unsynchronized lazy creation. The module is built on the first initialize call and then
     * reused.
     */
    private val audioDeviceModule by lazy(LazyThreadSafetyMode.NONE) {
        createAudioDeviceModule()
    }

    private val initialized = atomic(false)

    fun initialize(base: EglBase? = null, processor: VideoProcessor? = null) {
        if (initialized.value) return

        val initializationOptionsBuilder = WebRtc.createInitializationOptionsBuilder()
            .setInjectableLogger(WebRtcLogger, Logging.Severity.LS_ERROR)
        val peerConnectionFactoryBuilder = WebRtc.createPeerConnectionFactoryBuilder(base, initializationOptionsBuilder)
            .setAudioDeviceModule(audioDeviceModule)
        // Without a processor, null is passed and no video processor holder is configured.
        val videoProcessorProvider = if (processor != null) VideoProcessorProvider(processor) else null
        WebRtc.configure(videoProcessorProvider, peerConnectionFactoryBuilder = peerConnectionFactoryBuilder)
        initialized.value = true
    }

    /**
     * The hardware echo canceller and noise suppressor are enabled only on Android 10 (Q) and
     * later. Captured audio samples are handed to AudioSampleDispatcher, and recording uses the
     * voice communication source.
     */
    private fun createAudioDeviceModule(): JavaAudioDeviceModule =
        JavaAudioDeviceModule
            .builder(ApplicationContextProvider.getApplicationContext())
            .setUseHardwareAcousticEchoCanceler(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            .setUseHardwareNoiseSuppressor(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            .setSamplesReadyCallback(AudioSampleDispatcher)
            .setAudioSource(MediaRecorder.AudioSource.VOICE_COMMUNICATION)
            .createAudioDeviceModule()

    /**
     * videoProcessor() always hands back the same wrapped VideoProcessor.
     */
    class VideoProcessorProvider(private val videoProcessor: VideoProcessor) : VideoProcessorHolder {
        override fun videoProcessor(): VideoProcessor = videoProcessor
    }
}
