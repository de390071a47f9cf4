/*
 * A livestream control bar that inflates a fixed layout of mic, camera, more, leave, livestream
 * and join-stage buttons, most with a spacer, and shows or hides them from the bound client's
 * permissions and stage status. bindMeeting must come first: it stores the client, registers a
 * stage listener and sets the initial visibility. After that, every stage status change runs
 * updateControls. Attaching to a window re-registers the listener and refreshes the controls, and
 * detaching unregisters it.
 */
package com.mireto.realtimekit.ui.view.controlbars

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Space
import com.mireto.realtimekit.RealtimeKitClient
import com.mireto.realtimekit.media.PermissionStatus
import com.mireto.realtimekit.stage.StageListener
import com.mireto.realtimekit.stage.StageStatus
import com.mireto.realtimekit.ui.UiResources
import com.mireto.realtimekit.ui.utils.ViewStyles
import com.mireto.realtimekit.ui.view.RtkJoinLivestreamButton
import com.mireto.realtimekit.ui.view.RtkLivestreamToggleButton
import com.mireto.realtimekit.ui.view.controlbarbuttons.RtkCameraToggleButton
import com.mireto.realtimekit.ui.view.controlbarbuttons.RtkLeaveButton
import com.mireto.realtimekit.ui.view.controlbarbuttons.RtkMicToggleButton
import com.mireto.realtimekit.ui.view.controlbarbuttons.RtkMoreToggleButton
import meeting.MeetingType

class RtkLivestreamControlBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RtkControlBarView(context, attrs, defStyleAttr) {

    /**
     * Set only by bindMeeting. The window callbacks check isInitialized before using it.
     * updateControls reads it directly and is reached through the listener, which bindMeeting
     * registers only after setting this field.
     */
    private lateinit var meeting: RealtimeKitClient
    /**
     * The old and new status are ignored. updateControls recomputes everything from the client's
     * current stage status and permissions.
     */
    private val meetingListener = object : StageListener {
        override fun onStageStatusChanged(oldStatus: StageStatus, newStatus: StageStatus) {
            super.onStageStatusChanged(oldStatus, newStatus)
            updateControls()
        }
    }

    private val micToggle: RtkMicToggleButton
    private val cameraToggle: RtkCameraToggleButton
    /**
     * Nullable, so a layout without this id leaves it null, and the safe calls below then skip it.
     * It is exposed through getMoreToggleButton.
     */
    private var moreToggle: RtkMoreToggleButton? = null
    private val leaveButton: RtkLeaveButton
    private val livestreamToggle: RtkLivestreamToggleButton
    private val joinStageButton: RtkJoinLivestreamButton
    private val micSpace: Space
    private val cameraSpace: Space
    private val moreSpace: Space
    private val livestreamSpace: Space
    private val joinStageSpace: Space

    init {
        // The lookups below depend on this running first, because the buttons and spacers exist
        // only once the layout has been inflated into this view.
        inflate(context, UiResources.LayoutRes.view_rtk_livestream_controlbar, this)
        micToggle = findViewById(UiResources.IdRes.rtkmictoggle_rtk_livestream_controlbar)
        cameraToggle = findViewById(UiResources.IdRes.rtkcameratoggle_rtk_livestream_controlbar)
        moreToggle = findViewById(UiResources.IdRes.rtkmoretoggle_rtk_livestream_controlbar)
        leaveButton = findViewById(UiResources.IdRes.rtkleavebutton_rtk_livestream_controlbar)
        livestreamToggle = findViewById(UiResources.IdRes.rtklivestreamtoggle_rtk_livestream_controlbar)
        joinStageButton = findViewById(UiResources.IdRes.rtkjoinstage_rtk_livestream_controlbar)
        micSpace = findViewById(UiResources.IdRes.space_mictoggle_right_livestream_controlbar)
        cameraSpace = findViewById(UiResources.IdRes.space_cameratoggle_right_livestream_controlbar)
        moreSpace = findViewById(UiResources.IdRes.space_moretoggle_right_livestream_controlbar)
        livestreamSpace = findViewById(UiResources.IdRes.space_livestreamtoggle_right_livestream_controlbar)
        joinStageSpace = findViewById(UiResources.IdRes.space_joinstage_right_livestream_controlbar)
    }

    fun getMoreToggleButton() = moreToggle

    private fun updateControls() {
        // Visibility here follows stage status and permissions, and each button is attached when
        // shown. Any other status changes nothing.
        when (meeting.stage.stageStatus) {
            // These branches only show and attach, they never hide. For example, with
            // ACCEPTED_TO_JOIN_STAGE, canProduceAudio true and canProduceVideo false, the mic and
            // its spacer appear, while the camera keeps whatever visibility it had before.
            StageStatus.ON_STAGE, StageStatus.ACCEPTED_TO_JOIN_STAGE -> {
                if (meeting.self.permissions.media.canProduceAudio) {
                    ViewStyles.show(micSpace)
                    ViewStyles.show(micToggle)
                    micToggle.attachMeeting(meeting)
                }
                if (meeting.self.permissions.media.canProduceVideo) {
                    ViewStyles.show(cameraSpace)
                    ViewStyles.show(cameraToggle)
                    cameraToggle.attachMeeting(meeting)
                }
                if (meeting.self.permissions.livestream.canLivestream) {
                    ViewStyles.show(livestreamSpace)
                    ViewStyles.show(livestreamToggle)
                    livestreamToggle.attachMeeting(meeting)
                }
                // Example: video permission CAN_REQUEST with any audio permission in a meeting
                // type other than GROUP_CALL shows the join-stage button. In a GROUP_CALL it is
                // never shown here.
                if ((meeting.self.permissions.media.video.permission == PermissionStatus.CAN_REQUEST || meeting.self.permissions.media.audioPermission == PermissionStatus.CAN_REQUEST) &&
                    meeting.meta.meetingType != MeetingType.GROUP_CALL
                ) {
                    ViewStyles.show(joinStageButton)
                    ViewStyles.show(joinStageSpace)
                    joinStageButton.attachMeeting(meeting)
                }
            }

            // Mic and camera are always hidden here. The livestream toggle is hidden only without
            // livestream permission, so a user who has that permission keeps it. The join-stage
            // button is left as it is.
            StageStatus.OFF_STAGE, StageStatus.REQUESTED_TO_JOIN_STAGE -> {
                ViewStyles.hide(micSpace)
                ViewStyles.hide(micToggle)
                ViewStyles.hide(cameraSpace)
                ViewStyles.hide(cameraToggle)
                if (!meeting.self.permissions.livestream.canLivestream) {
                    ViewStyles.hide(livestreamSpace)
                    ViewStyles.hide(livestreamToggle)
                }
            }
        }
    }

    /**
     * The listener is registered before the initial state is set. Here the mic and camera require
     * exactly ON_STAGE, whereas updateControls also accepts ACCEPTED_TO_JOIN_STAGE.
     */
    fun bindMeeting(meeting: RealtimeKitClient) {
        this.meeting = meeting
        meeting.addStageListener(meetingListener)
        if (meeting.self.permissions.media.canProduceAudio && meeting.stage.stageStatus == StageStatus.ON_STAGE) {
            ViewStyles.show(micToggle)
            micToggle.attachMeeting(meeting)
        } else {
            ViewStyles.hide(micSpace)
            ViewStyles.hide(micToggle)
        }
        if (meeting.self.permissions.media.canProduceVideo && meeting.stage.stageStatus == StageStatus.ON_STAGE) {
            ViewStyles.show(cameraToggle)
            cameraToggle.attachMeeting(meeting)
        } else {
            ViewStyles.hide(cameraSpace)
            ViewStyles.hide(cameraToggle)
        }
        // The more and leave buttons are attached whatever the permissions or stage status. The
        // more button is skipped if the layout lacks it.
        moreToggle?.attachMeeting(meeting)
        leaveButton.attachMeeting(meeting)
        if (meeting.self.permissions.livestream.canLivestream) {
            ViewStyles.show(livestreamToggle)
            livestreamToggle.attachMeeting(meeting)
        } else {
            ViewStyles.hide(livestreamSpace)
            ViewStyles.hide(livestreamToggle)
        }
        // This is the same join-stage rule as in updateControls, but here the else branch also
        // hides the button and its spacer.
        if ((meeting.self.permissions.media.video.permission == PermissionStatus.CAN_REQUEST || meeting.self.permissions.media.audioPermission == PermissionStatus.CAN_REQUEST) &&
            meeting.meta.meetingType != MeetingType.GROUP_CALL
        ) {
            ViewStyles.show(joinStageButton)
            joinStageButton.attachMeeting(meeting)
        } else {
            ViewStyles.hide(joinStageButton)
            ViewStyles.hide(joinStageSpace)
        }
    }

    override fun onViewRemoved(view: View?) {
        super.onViewRemoved(view)
        meeting.removeStageListener(meetingListener)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Removing before adding keeps the listener from being registered a second time on top of
        // the one bindMeeting added. The refresh picks up stage changes that happened while the
        // view was detached.
        if (::meeting.isInitialized) {
            meeting.removeStageListener(meetingListener)
            meeting.addStageListener(meetingListener)
            updateControls()
        }
    }

    override fun onDetachedFromWindow() {
        // Without a bound client there is no listener to remove. The listener is dropped before
        // super finishes detaching.
        if (::meeting.isInitialized) {
            meeting.removeStageListener(meetingListener)
        }
        super.onDetachedFromWindow()
    }
}
