/*
 * Shows one participant's video in a SurfaceViewRenderer inflated from a layout. setup stores the
 * participant, whether it is local and the scale mode, then initialises the renderer on the shared
 * WebRTC EGL context. renderVideo attaches the renderer as a sink of the participant's current
 * track, and clearVideo detaches it; both hide the renderer when there is no track. A
 * layout-change listener runs the pair on every layout change, and release detaches and frees the
 * renderer.
 */
package com.mireto.realtimekit.platform

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.mireto.realtimekit.R
import com.mireto.realtimekit.RtkMeetingParticipant
import com.mireto.realtimekit.controllers.MeetingComponents
import com.mireto.realtimekit.media.VideoScaleMode
import com.mireto.realtimekit.observability.RtkLogger
import com.evtavia.webrtckmp.VideoStreamTrack
import com.evtavia.webrtckmp.WebRtc
import realtimekit.org.webrtc.EglBase
import realtimekit.org.webrtc.RendererCommon
import realtimekit.org.webrtc.SurfaceViewRenderer
import realtimekit.org.webrtc.VideoSink

class VideoView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : LinearLayout(context, attrs, defStyleAttr) {
    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    private var renderer: SurfaceViewRenderer? = null
    private var rtkMeetingParticipant: RtkMeetingParticipant? = null
    private var controllerContainer: MeetingComponents? = null
    /**
     * Only when this is true can the screen-share track take the place of the camera track in
     * getVideoTrack.
     */
    private var isLocal = false

    init {
        initView(context)
    }

    /**
     * Passes through to the renderer so its surface can be layered above another media surface.
     */
    fun setZOrderMediaOverlay(boolean: Boolean) {
        renderer?.setZOrderMediaOverlay(boolean)
    }

    internal fun setup(
        controllerContainer: MeetingComponents,
        rtkMeetingParticipant: RtkMeetingParticipant,
        isLocal: Boolean,
        videoScaleType: VideoScaleMode
    ) {
        this.rtkMeetingParticipant = rtkMeetingParticipant
        this.controllerContainer = controllerContainer
        this.isLocal = isLocal
        // setup attaches no sink itself; video shows once renderVideo runs, either called directly
        // or from the layout listener.
        activateRenderer(videoScaleType)
    }

    private fun activateRenderer(videoScaleType: VideoScaleMode) {
        renderer?.setScalingType(videoScaleType.toScalingType())
        try {
            // Initialising on the shared root EGL context lets the renderer draw frames from that
            // context. A failure is logged and the view stays blank rather than throwing.
            renderer?.init(WebRtc.rootEglBase.eglBaseContext as EglBase.Context, null)
        } catch (e: Exception) {
            RtkLogger.errorWithException("VideoView::activate::error", e)
        }
    }

    private fun addSink(
        videoTrack: VideoStreamTrack,
        sink: VideoSink
    ) {
        // Any error from the track is swallowed, so a failed add does not interrupt rendering.
        runCatching { videoTrack.addSink(sink) }
    }

    private fun removeSink(
        videoTrack: VideoStreamTrack,
        sink: VideoSink
    ) {
        runCatching { videoTrack.removeSink(sink) }
    }

    private fun initView(context: Context) {
        inflate(context, R.layout.view_video, this)
        renderer = findViewById(R.id.video_renderer)
        // Re-attach the renderer to the current track after every layout change
        addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            clearVideo()
            renderVideo()
        }
    }

    private fun getVideoTrack(): VideoStreamTrack? {
        // For the local participant a screen-share track wins. Otherwise the camera track is used
        // only while video is enabled; for example, a remote participant with video off yields
        // null even if a videoTrack exists.
        if (isLocal && rtkMeetingParticipant?.screenShareTrack != null) {
            return rtkMeetingParticipant?.screenShareTrack!!
        } else if (rtkMeetingParticipant?.isVideoEnabled == true) {
            return rtkMeetingParticipant?.videoTrack
        }
        return null
    }

    fun release() {
        getVideoTrack()?.let { removeSink(it, renderer!!) }
        renderer!!.release()
    }

    fun renderVideo() {
        try {
            val videoTrack = getVideoTrack()
            // Visibility follows the track: the renderer is VISIBLE while a track is attached and
            // GONE when there is nothing to draw.
            if (videoTrack != null) {
                renderer?.visibility = View.VISIBLE
                addSink(videoTrack, renderer!!)
            } else {
                renderer?.visibility = View.GONE
            }
        } catch (e: Exception) {
            RtkLogger.errorWithException("VideoView::renderVideo::error", e)
        }
    }

    fun clearVideo() {
        try {
            // Uses the same track choice as renderVideo, so while the participant's state is
            // unchanged the sink removed is the one that was added.
            val videoTrack = getVideoTrack()
            if (videoTrack != null) {
                renderer?.visibility = View.VISIBLE
                removeSink(videoTrack, renderer!!)
            } else {
                renderer?.visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private companion object {
        /**
         * Maps the SDK scale modes one-to-one onto WebRTC's renderer scaling types.
         */
        private fun VideoScaleMode.toScalingType(): RendererCommon.ScalingType {
            return when (this) {
                VideoScaleMode.SCALE_ASPECT_FIT -> RendererCommon.ScalingType.SCALE_ASPECT_FIT
                VideoScaleMode.SCALE_ASPECT_FILL -> RendererCommon.ScalingType.SCALE_ASPECT_FILL
            }
        }
    }
}
