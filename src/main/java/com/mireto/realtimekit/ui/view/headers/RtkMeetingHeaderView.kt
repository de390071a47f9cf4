/*
 * A meeting header that inflates a fixed layout of child widgets in init and wires them to a
 * meeting in bindMeeting. That method stores the client, registers self, participant and stage
 * listeners, and hands the meeting to each child widget. The listeners recompute switch-camera
 * visibility on screen-share, video and stage changes, and grid-paginator visibility on
 * participant changes, through the stored meeting field. onDetachedFromWindow unregisters the
 * listeners and nulls the field, so a header that is attached again needs another bindMeeting.
 * updateDesignTokens passes tokens to the base background and to four child widgets.
 */
package com.mireto.realtimekit.ui.view.headers

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.mireto.realtimekit.RealtimeKitClient
import com.mireto.realtimekit.participants.ParticipantEventListener
import com.mireto.realtimekit.participants.RtkParticipants
import com.mireto.realtimekit.self.SelfEventListener
import com.mireto.realtimekit.stage.StageListener
import com.mireto.realtimekit.stage.StageStatus
import com.mireto.realtimekit.ui.UiResources
import com.mireto.realtimekit.ui.utils.ViewStyles
import com.mireto.realtimekit.ui.view.RtkClockView
import com.mireto.realtimekit.ui.view.RtkGridPaginatorView
import com.mireto.realtimekit.ui.view.RtkLivestreamIndicator
import com.mireto.realtimekit.ui.view.RtkMeetingTitleView
import com.mireto.realtimekit.ui.view.RtkParticipantCountView
import com.mireto.realtimekit.ui.view.RtkRecordingIndicator
import meeting.MeetingType
import designtokens.DesignTokens

class RtkMeetingHeaderView : RtkHeaderView {

    /**
     * Only these two constructor forms exist here, so the four-argument base constructor with
     * defStyleRes cannot be reached through this class.
     */
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * Null before bindMeeting and after detach; every listener callback and switchCamera goes
     * through a null check on it.
     */
    private var meeting : RealtimeKitClient? = null

    /**
     * Each callback runs the interface's default first, then recomputes the button from the
     * meeting's current state rather than from the enabled flag passed in.
     */
    private val selfListener = object : SelfEventListener {
        override fun onScreenShareEnabledChanged(enabled: Boolean) {
            super.onScreenShareEnabledChanged(enabled)
            meeting?.let { updateSwitchCameraVisibility(it) }
        }

        override fun onVideoEnabledChanged(enabled: Boolean) {
            super.onVideoEnabledChanged(enabled)
            meeting?.let { updateSwitchCameraVisibility(it) }
        }
    }
    private val participantListener = object : ParticipantEventListener {
        override fun onParticipantsChanged(participants: RtkParticipants) {
            super.onParticipantsChanged(participants)
            updateGridPaginatorVisibility()
        }
    }
    private val stageListener = object : StageListener {
        override fun onStageStatusChanged(oldStatus: StageStatus, newStatus: StageStatus) {
            super.onStageStatusChanged(oldStatus, newStatus)
            meeting?.let { updateSwitchCameraVisibility(it) }
        }
    }

    /**
     * Declared without initializers because init assigns every one; init runs after the base
     * constructor, so applyAttributes runs before these are set.
     */
    private var livestreamIndicator: RtkLivestreamIndicator
    private var meetingTitleView: RtkMeetingTitleView
    private var clockView: RtkClockView
    private var switchCameraButton: ImageView
    private var recordingIndicator: RtkRecordingIndicator
    private var gridPaginatorView: RtkGridPaginatorView
    private var participantCountView: RtkParticipantCountView

    init {
        // Inflating with this as the root attaches the layout's children here, which the
        // findViewById calls below rely on.
        inflate(context, UiResources.LayoutRes.view_rtk_meeting_header, this)
        livestreamIndicator = findViewById(UiResources.IdRes.rtklivestreamindicator_rtk_header)
        meetingTitleView = findViewById(UiResources.IdRes.rtkmeetingtitletextview_rtk_header)
        clockView = findViewById(UiResources.IdRes.rtkclockview_rtk_header)
        switchCameraButton = findViewById(UiResources.IdRes.imageview_rtk_header_switch_camera)
        recordingIndicator = findViewById(UiResources.IdRes.rtkrecordingindicator_rtk_header)
        gridPaginatorView = findViewById(UiResources.IdRes.rtkgridpaginatorview_rtk_header)
        participantCountView = findViewById(UiResources.IdRes.rtkparticipantcountview_rtk_header)
    }

    private fun setupSwitchCameraButton(meeting: RealtimeKitClient) {
        switchCameraButton.setOnClickListener { switchCamera() }
        updateSwitchCameraVisibility(meeting)
    }

    // Switches to the first video device whose type differs from the current one.
    private fun switchCamera() {
        meeting?.let { meeting ->
            val current = meeting.self.getCurrentVideoDevice()
            // For example, if the current device is a back camera and the devices are [back,
            // front], front is chosen. If there is no current device, the first device with a
            // non-null type is picked. If every device shares the current type, nothing changes.
            val other = meeting.self.getVideoDevices().firstOrNull { it.type != current?.type } ?: return@let
            meeting.self.setVideoDevice(other)
        }
    }

    private fun updateSwitchCameraVisibility(meeting: RealtimeKitClient) {
        // Only a VISIBLE button is set to GONE; a button that is already INVISIBLE or GONE keeps
        // its state.
        if (meeting.self.stageStatus == StageStatus.ON_STAGE && meeting.self.isVideoEnabled) {
            switchCameraButton.visibility = View.VISIBLE
        } else if (switchCameraButton.visibility == View.VISIBLE) {
            switchCameraButton.visibility = View.GONE
        }
    }

    override fun bindMeeting(meeting: RealtimeKitClient) {
        this.meeting = meeting
        meeting.addSelfListener(selfListener)
        meeting.addParticipantsListener(participantListener)
        meeting.addStageListener(stageListener)
        setupSwitchCameraButton(meeting)
        meetingTitleView.setMeeting(meeting)
        participantCountView.setMeeting(meeting)
        recordingIndicator.setMeeting(meeting)
        clockView.setMeeting(meeting)
        gridPaginatorView.bind(meeting)
        livestreamIndicator.bindMeeting(meeting)
        // The participant listener fires only on changes, so the initial paginator state is set
        // here.
        updateGridPaginatorVisibility()
    }

    override fun updateDesignTokens(tokens: DesignTokens) {
        super.updateDesignTokens(tokens)
        meetingTitleView.applyDesignTokens(tokens)
        recordingIndicator.applyDesignTokens(tokens)
        participantCountView.applyDesignTokens(tokens)
        clockView.applyDesignTokens(tokens)
    }

    private fun updateGridPaginatorVisibility() {
        // Hidden for a webinar or when the participants page is 1: page 1 hides it, page 2 shows
        // it. With a null meeting, neither test matches, so the paginator is shown.
        if (meeting?.meta?.meetingType == MeetingType.WEBINAR ||
            (meeting?.participants != null && meeting?.participants?.page == 1)) {
            ViewStyles.hide(gridPaginatorView)
        } else {
            ViewStyles.show(gridPaginatorView)
        }
    }

    /**
     * Listeners are removed before the field is cleared, because removal needs the meeting
     * reference. Clearing the click listener undoes the rest of setupSwitchCameraButton.
     */
    override fun onDetachedFromWindow() {
        meeting?.removeSelfListener(selfListener)
        meeting?.removeParticipantsListener(participantListener)
        meeting?.removeStageListener(stageListener)
        meeting = null
        switchCameraButton.setOnClickListener(null)
        super.onDetachedFromWindow()
    }
}
