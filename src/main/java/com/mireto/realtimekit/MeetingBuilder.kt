package com.mireto.realtimekit

import android.app.Activity
import com.mireto.realtimekit.media.VideoScaleMode
import com.mireto.realtimekit.platform.PlatformComponents
import realtimekit.org.webrtc.EglBase
import realtimekit.org.webrtc.VideoProcessor

/**
 * A single shared object, so settings persist across build calls and every later client reuses the
 * last processor and scale type.
 */
object MeetingBuilder {
    private var eglBase: EglBase? = null
    private var videoProcessor: VideoProcessor? = null
    private var scaleType: VideoScaleMode = VideoScaleMode.SCALE_ASPECT_FIT

    /**
     * It takes an activity as a parameter and returns a RealtimeKitClient object
     *
     * @param activity The activity that is using the meeting.
     * @return A RealtimeKitClient object
     */
    fun build(activity: Activity): RealtimeKitClient {
        // Without a stored EglBase, each build creates a new one.
        val e = this.eglBase ?: EglBase.create()
        return RealtimeKitClient(PlatformComponents(activity, this.scaleType, e, this.videoProcessor))
    }

    /**
     * This function sets the video processor and the EglBase.
     *
     * @param eglBase The EglBase instance to use.
     * @param processor VideoProcessor object
     * @return MeetingBuilder
     */
    fun setProcessor(eglBase: EglBase? = null, processor: VideoProcessor): MeetingBuilder {
        // Passing no eglBase clears any earlier one, so the next build creates its own.
        this.eglBase = eglBase
        this.videoProcessor = processor

        return this
    }

    /**
     * `setScaleType` is a function that takes a `VideoScaleMode` parameter and sets the `scaleType`
     * used when building the client
     *
     * @param videoScaleType The scale type to use for the video.
     * @return MeetingBuilder
     */
    fun setScaleType(videoScaleType: VideoScaleMode): MeetingBuilder {
        this.scaleType = videoScaleType

        return this
    }
}
