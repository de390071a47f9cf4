// Stand-in for the WebRTC Kotlin wrapper (com.evtavia.webrtckmp, WebRTC native media): not served
// from Maven Central and it needs libwebrtc natives. The library-wide setup: the shared EglBase and
// the peer-connection factory built from the options the SDK passes.
package com.evtavia.webrtckmp

import android.content.Context
import realtimekit.org.webrtc.ApplicationContextProvider
import realtimekit.org.webrtc.EglBase
import realtimekit.org.webrtc.PeerConnectionFactory
import realtimekit.org.webrtc.VideoProcessor

/** Hands the camera pipeline the video processor to run frames through. */
interface VideoProcessorHolder {
    fun videoProcessor(): VideoProcessor
}

object WebRtc {
    /** The application context; set by the host (or a test) before the factory is built. */
    var applicationContext: Context? = null

    private var eglBase: EglBase? = null

    val rootEglBase: EglBase
        get() = eglBase ?: EglBase.create().also { eglBase = it }

    var peerConnectionFactory: PeerConnectionFactory? = null
        private set

    var videoProcessorHolder: VideoProcessorHolder? = null
        private set

    fun createInitializationOptionsBuilder(): PeerConnectionFactory.InitializationOptions.Builder =
        PeerConnectionFactory.InitializationOptions.builder(
            applicationContext ?: ApplicationContextProvider.getApplicationContext() ?: currentApplication(),
        )

    /** The library takes the application context at process start (androidx.startup); here: the running Application. */
    private fun currentApplication(): Context? = runCatching {
        Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context?
    }.getOrNull()

    fun createPeerConnectionFactoryBuilder(
        eglBase: EglBase?,
        initializationOptionsBuilder: PeerConnectionFactory.InitializationOptions.Builder,
    ): PeerConnectionFactory.Builder {
        if (eglBase != null) this.eglBase = eglBase
        PeerConnectionFactory.initialize(initializationOptionsBuilder.createInitializationOptions())
        return PeerConnectionFactory.builder()
    }

    fun configure(
        videoProcessorHolder: VideoProcessorHolder? = null,
        peerConnectionFactoryBuilder: PeerConnectionFactory.Builder = PeerConnectionFactory.builder(),
    ) {
        this.videoProcessorHolder = videoProcessorHolder
        videoProcessorHolder?.let { peerConnectionFactoryBuilder.setVideoProcessor(it.videoProcessor()) }
        peerConnectionFactory = peerConnectionFactoryBuilder.createPeerConnectionFactory()
    }
}
