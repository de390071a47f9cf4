/*
 * Drives a control-bar button that turns the local participant's camera on and off and mirrors its
 * current video state. attachMeeting works out ON, OFF or NOT_ALLOWED from the meeting type, stage
 * status, recording flag and permissions. Only when the camera is allowed does it keep the client,
 * subscribe to self video changes and install the toggle click handler. A click shows TOGGLING and
 * asks the client to flip video; the resulting ON or OFF arrives through the self listener, while
 * a failure callback restores the status captured before the click. detachMeeting, also run when
 * the view leaves the window, removes the click handler and the listener.
 */
package com.mireto.realtimekit.ui.view.controlbarbuttons

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.mireto.realtimekit.RealtimeKitClient
import com.mireto.realtimekit.self.SelfEventListener
import com.mireto.realtimekit.self.errors.VideoError
import com.mireto.realtimekit.stage.StageStatus
import com.mireto.realtimekit.ui.R
import meeting.MeetingType

class RtkCameraToggleButton : RtkControlBarButton {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr,
    )

    private var meeting: RealtimeKitClient? = null
    /**
     * This holds the last status passed to applyState; the initial NOT_ALLOWED is only recorded,
     * not drawn.
     */
    private var state: ControlBarButtonStatus = ControlBarButtonStatus.NOT_ALLOWED
    private val selfListener = object : SelfEventListener {
        override fun onVideoEnabledChanged(enabled: Boolean) {
            super.onVideoEnabledChanged(enabled)
            // Events that arrive after detachMeeting has cleared the client are ignored.
            if (meeting != null) {
                applyState(stateFromFlag(enabled))
            }
        }
    }

    private val clickListener = ToggleClickListener()

    /**
     * A dedicated type lets setOnClickListener tell this handler apart from external ones.
     */
    inner class ToggleClickListener : OnClickListener {

        override fun onClick(v: View?) {
            val m = meeting ?: return
            // The status is captured before switching to TOGGLING so that an error can restore it,
            // e.g. ON → TOGGLING → failure → ON.
            val current = state
            applyState(ControlBarButtonStatus.TOGGLING)
            // The direction follows the client's actual video flag, not the button's status. On
            // success nothing is applied here, because ON or OFF comes through
            // onVideoEnabledChanged.
            if (m.self.isVideoEnabled) {
                m.self.disableVideo { error ->
                    if (error != null) {
                        handleToggleError(error, current)
                    }
                }
            } else {
                m.self.enableVideo { error ->
                    if (error != null) {
                        handleUntoggleError(error, current)
                    }
                }
            }
        }
    }

    override fun getDefaultLabelResId(): Int = R.string.rtkcameratogglebutton_on_state_label

    override fun getDefaultIconResId(): Int = R.drawable.ic_camera_on_24

    /**
     * Detaching before super drops the self listener and click handler as the view leaves the
     * window.
     */
    override fun onDetachedFromWindow() {
        detachMeeting()
        super.onDetachedFromWindow()
    }

    /**
     * Any non-null listener other than a ToggleClickListener is silently ignored, so callers
     * cannot replace the toggle behavior.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        // Only allow our own click listener to be set via setOnClickListener()
        if (listener is ToggleClickListener || listener == null) {
            super.setOnClickListener(listener)
        }
    }

    /**
     * The listener is removed first, before it may be re-added below. For NOT_ALLOWED the client
     * is not stored and no listener or click handler is added, and applyState disables the button.
     */
    fun attachMeeting(meeting: RealtimeKitClient) {
        registerSelfListener(meeting)
        val resolved = resolveState(meeting)
        if (resolved == ControlBarButtonStatus.NOT_ALLOWED) {
            applyState(resolved)
            return
        }
        this.meeting = meeting
        meeting.addSelfListener(selfListener)
        setOnClickListener(clickListener)
        applyState(resolved)
    }

    /**
     * This calls super directly to skip the override's filter; with no client attached, only the
     * click handler is cleared.
     */
    fun detachMeeting() {
        super.setOnClickListener(null)
        meeting?.let {
            registerSelfListener(it)
            meeting = null
        }
    }

    private fun registerSelfListener(meeting: RealtimeKitClient) {
        meeting.removeSelfListener(selfListener)
    }

    /**
     * Outside webinars, and for webinar participants who are neither recording nor accepted to or
     * on the stage, both the media permission preset and canEnableVideo must allow video.
     */
    private fun isCameraAllowed(meeting: RealtimeKitClient) = when (meeting.meta.meetingType) {
        MeetingType.WEBINAR -> {
            // In a webinar, a recording user or one accepted to (or on) the stage only needs the
            // camera permission; otherwise the video permission is checked as well.
            if (meeting.self.isRecording() ||
                (meeting.stage.stageStatus == StageStatus.ACCEPTED_TO_JOIN_STAGE) ||
                meeting.stage.stageStatus == StageStatus.ON_STAGE
            ) {
                meeting.self.isCameraPermissionGranted
            } else {
                meeting.self.permissions.media.canProduceVideo && meeting.self.canEnableVideo()
            }
        }

        else -> {
            meeting.self.permissions.media.canProduceVideo && meeting.self.canEnableVideo()
        }
    }

    private fun resolveState(meeting: RealtimeKitClient): ControlBarButtonStatus {
        if (!isCameraAllowed(meeting)) {
            return ControlBarButtonStatus.NOT_ALLOWED
        }
        return if (meeting.self.isVideoEnabled) ControlBarButtonStatus.ON else ControlBarButtonStatus.OFF
    }

    /**
     * Both error paths only roll back to the pre-click status; the error value is never inspected.
     */
    private fun handleToggleError(error: VideoError?, current: ControlBarButtonStatus) {
        applyState(current)
    }

    private fun handleUntoggleError(error: VideoError?, current: ControlBarButtonStatus) {
        applyState(current)
    }

    /**
     * TOGGLING leaves the icon and label unchanged and only shows the processing indicator.
     * NOT_ALLOWED sets isEnabled to false, while the ON and OFF branches leave isEnabled as it is.
     */
    private fun applyState(newState: ControlBarButtonStatus) {
        when (newState) {
            ControlBarButtonStatus.OFF -> {
                setProcessingState(false)
                setIconDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_camera_off_24,
                    ),
                )
                setLabelResource(R.string.rtkcameratogglebutton_off_state_label)
            }

            ControlBarButtonStatus.ON -> {
                setProcessingState(false)
                setIconDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_camera_on_24,
                    ),
                )
                setLabelResource(R.string.rtkcameratogglebutton_on_state_label)
            }

            ControlBarButtonStatus.TOGGLING -> {
                setProcessingState(true)
            }

            ControlBarButtonStatus.NOT_ALLOWED -> {
                setProcessingState(false)
                isEnabled = false
                setIconDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_camera_off_24,
                    ),
                )
                setLabelResource(R.string.rtkcameratogglebutton_off_state_label)
            }
        }
        // The status is recorded after drawing, for every status including TOGGLING.
        state = newState
    }

    private fun setLabelResource(stringRes: Int) {
        labelTextView.setText(stringRes)
    }

    private fun stateFromFlag(enabled: Boolean) = if (enabled) ControlBarButtonStatus.ON else ControlBarButtonStatus.OFF
}
