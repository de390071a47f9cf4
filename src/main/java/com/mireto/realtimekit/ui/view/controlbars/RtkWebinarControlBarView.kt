/*
 * Builds the webinar control bar and decides which meeting buttons are visible from the meeting
 * type, the user's permissions and their stage status. Call setMeeting after construction; it
 * registers a stage listener, sets each control once, and attaches the leave button. Later stage
 * changes arrive through the listener, which re-runs the same show/hide logic through
 * updateStageViews. Each toggle is paired with a trailing Space, and the two are always shown or
 * hidden together so no gap is left behind. The listener is removed when the meeting is detached
 * or the view leaves the window.
 */
package com.mireto.realtimekit.ui.view.controlbars

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Space
import com.mireto.realtimekit.RealtimeKitClient
import com.mireto.realtimekit.stage.StageListener
import com.mireto.realtimekit.stage.StageStatus
import com.mireto.realtimekit.ui.R
import com.mireto.realtimekit.ui.view.controlbarbuttons.RtkCameraToggleButton
import com.mireto.realtimekit.ui.view.controlbarbuttons.RtkLeaveButton
import com.mireto.realtimekit.ui.view.controlbarbuttons.RtkMicToggleButton
import com.mireto.realtimekit.ui.view.controlbarbuttons.RtkMoreToggleButton
import com.mireto.realtimekit.ui.view.controlbarbuttons.webinarstagetogglebutton.RtkWebinarStageToggleButton
import meeting.MeetingType

class RtkWebinarControlBarView : RtkControlBarView {
    /**
     * Uses the new status passed in and ignores the old one; it does nothing once detachMeeting
     * has cleared the meeting.
     */
    private val meetingListener: StageListener =
        object :
            StageListener {
            override fun onStageStatusChanged(oldStatus: StageStatus, newStatus: StageStatus) {
                super.onStageStatusChanged(oldStatus, newStatus)
                meeting?.let {
                    updateStageViews(newStatus, it)
                }
            }
        }

    private lateinit var micToggleButton: RtkMicToggleButton
    private lateinit var cameraToggleButton: RtkCameraToggleButton
    /**
     * Readable from outside so callers can reach the more button, but only this view assigns it.
     */
    var moreToggleButton: RtkMoreToggleButton? = null
        private set
    private lateinit var leaveButton: RtkLeaveButton
    private lateinit var webinarStageToggleButton: RtkWebinarStageToggleButton

    private lateinit var micRightSpace: Space
    private lateinit var cameraRightSpace: Space
    private lateinit var moreRightSpace: Space
    private lateinit var webinarStageRightSpace: Space

    private var meeting: RealtimeKitClient? = null

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * Runs for both constructors and binds every lateinit view, so any setup or update call made
     * before this point would throw.
     */
    init {
        inflate(context, R.layout.view_rtk_webinar_controlbar, this)

        micToggleButton = findViewById(R.id.rtkmictoggle_rtk_webinar_controlbar)
        cameraToggleButton = findViewById(R.id.rtkcameratoggle_rtk_webinar_controlbar)
        moreToggleButton = findViewById(R.id.rtkmoretoggle_rtk_webinar_controlbar)
        leaveButton = findViewById(R.id.rtkleavebutton_rtk_webinar_controlbar)
        webinarStageToggleButton = findViewById(R.id.rtkwebinarstagetoggle_rtk_webinar_controlbar)

        micRightSpace = findViewById(R.id.space_mictoggle_right_webinar_controlbar)
        cameraRightSpace = findViewById(R.id.space_cameratoggle_right_webinar_controlbar)
        moreRightSpace = findViewById(R.id.space_moretoggle_right_webinar_controlbar)
        webinarStageRightSpace = findViewById(R.id.space_webinarstagetoggle_right_webinar_controlbar)
    }

    /**
     * Every setup pairs attaching the meeting with showing the button, and every reset pairs
     * detaching it with hiding it, so a hidden button never stays attached.
     */
    private fun setupCameraControls(meeting: RealtimeKitClient) {
        cameraToggleButton.attachMeeting(meeting)
        showCameraControls()
    }

    private fun setupMicControls(meeting: RealtimeKitClient) {
        micToggleButton.attachMeeting(meeting)
        showMicControls()
    }

    private fun setupStageControls(meeting: RealtimeKitClient) {
        webinarStageToggleButton.attachMeeting(meeting)
        showStageControls()
    }

    private fun resetCameraControls() {
        cameraToggleButton.detachMeeting()
        hideCameraControls()
    }

    private fun resetMicControls() {
        micToggleButton.detachMeeting()
        hideMicControls()
    }

    private fun resetStageControls() {
        webinarStageToggleButton.detachMeeting()
        hideStageControls()
    }

    /**
     * Re-reads the meeting's state, so the result depends on the stage status at call time rather
     * than on an earlier snapshot.
     */
    private fun updateCameraControls(meeting: RealtimeKitClient) {
        if (shouldShowCamera(meeting)) {
            setupCameraControls(meeting)
        } else {
            resetCameraControls()
        }
    }

    private fun updateMicControls(meeting: RealtimeKitClient) {
        if (shouldShowMic(meeting)) {
            setupMicControls(meeting)
        } else {
            resetMicControls()
        }
    }

    private fun updateStageControls(meeting: RealtimeKitClient) {
        if (shouldShowStage(meeting)) {
            setupStageControls(meeting)
        } else {
            resetStageControls()
        }
    }

    private fun hideCameraControls() {
        cameraToggleButton.visibility = View.GONE
        cameraRightSpace.visibility = View.GONE
    }

    private fun hideMicControls() {
        micToggleButton.visibility = View.GONE
        micRightSpace.visibility = View.GONE
    }

    private fun hideStageControls() {
        webinarStageToggleButton.visibility = View.GONE
        webinarStageRightSpace.visibility = View.GONE
    }

    private fun removeMeetingListener(meeting: RealtimeKitClient) {
        meeting.removeStageListener(meetingListener)
    }

    private fun showCameraControls() {
        cameraToggleButton.visibility = View.VISIBLE
        cameraRightSpace.visibility = View.VISIBLE
    }

    private fun showMicControls() {
        micToggleButton.visibility = View.VISIBLE
        micRightSpace.visibility = View.VISIBLE
    }

    private fun showStageControls() {
        webinarStageToggleButton.visibility = View.VISIBLE
        webinarStageRightSpace.visibility = View.VISIBLE
    }

    /**
     * Leaving the stage hides the mic and camera for every meeting type. The stage toggle stays
     * only while the user can still request or manage stage access.
     */
    private fun updateStageViews(status: StageStatus, meeting: RealtimeKitClient): Unit = when (status) {
        StageStatus.OFF_STAGE -> {
            resetMicControls()
            resetCameraControls()
            if (!shouldShowStage(meeting)) {
                resetStageControls()
            }
            Unit
        }

        // Pending request states leave every control as it is until the status becomes ON_STAGE or
        // OFF_STAGE.
        StageStatus.REQUESTED_TO_JOIN_STAGE -> {
        }

        StageStatus.ACCEPTED_TO_JOIN_STAGE -> {
        }

        StageStatus.ON_STAGE -> {
            updateMicControls(meeting)
            updateCameraControls(meeting)
            // The visibility check stops an already visible toggle from being attached again on
            // repeated ON_STAGE events.
            if (webinarStageToggleButton.visibility != View.VISIBLE) {
                setupStageControls(meeting)
            }
            Unit
        }
    }

    /**
     * Replacing the meeting re-evaluates all three toggles against the new one, while the leave
     * button is attached in every case.
     */
    fun setMeeting(meeting: RealtimeKitClient) {
        // Removed first so the listener is never registered twice
        this.meeting?.let { removeMeetingListener(it) }
        // Also removing the listener from the incoming meeting guards against a second
        // registration when the same meeting is passed again.
        removeMeetingListener(meeting)

        this.meeting = meeting
        this.meeting?.addStageListener(meetingListener)

        updateMicControls(meeting)
        updateCameraControls(meeting)
        updateStageControls(meeting)

        leaveButton.attachMeeting(meeting)
    }

    /**
     * Only the listener and the meeting reference are cleared here, and a second call does nothing
     * because the meeting is already null.
     */
    fun detachMeeting() {
        meeting?.let {
            removeMeetingListener(it)
            this.meeting = null
        }
    }

    /**
     * Detaching first ensures that no stage callback reaches this view after it leaves the window.
     */
    override fun onDetachedFromWindow() {
        detachMeeting()
        super.onDetachedFromWindow()
    }

    fun refreshStageToggle() {
        webinarStageToggleButton.refresh()
    }

    companion object {
        /**
         * In a webinar, permission alone is not enough to show the camera. For example, an
         * attendee with canProduceVideo who is OFF_STAGE gets false until their status becomes
         * ON_STAGE.
         */
        private fun shouldShowCamera(meeting: RealtimeKitClient): Boolean {
            return when (meeting.meta.meetingType) {
                MeetingType.WEBINAR -> meeting.stage.stageStatus == StageStatus.ON_STAGE
                else -> meeting.self.permissions.media.canProduceVideo
            }
        }

        private fun shouldShowMic(meeting: RealtimeKitClient): Boolean {
            return when (meeting.meta.meetingType) {
                MeetingType.WEBINAR -> meeting.stage.stageStatus == StageStatus.ON_STAGE
                else -> meeting.self.permissions.media.canProduceAudio
            }
        }

        /**
         * Always false outside webinars. In a webinar it is true if the user can request stage
         * access, can manage the stage, or is already on stage, so a presenter who cannot request
         * access still gets a toggle for leaving.
         */
        private fun shouldShowStage(meeting: RealtimeKitClient): Boolean {
            if (meeting.meta.meetingType != MeetingType.WEBINAR) {
                return false
            }
            return meeting.self.canRequestStageAccess() ||
                meeting.self.canManageStage() ||
                meeting.stage.stageStatus == StageStatus.ON_STAGE
        }
    }
}
