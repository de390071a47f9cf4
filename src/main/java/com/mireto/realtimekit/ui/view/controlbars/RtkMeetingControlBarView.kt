/*
 * A meeting control bar that inflates a fixed layout of mic, camera, more and leave buttons with
 * spacers, and sets their visibility once from a client. bindMeeting keeps no reference to the
 * client and registers no listener, so visibility reflects only the state at the time of the call.
 * Calling it again recomputes that visibility and attaches the buttons again.
 */
package com.mireto.realtimekit.ui.view.controlbars

import android.content.Context
import android.util.AttributeSet
import android.widget.Space
import com.mireto.realtimekit.RealtimeKitClient
import com.mireto.realtimekit.stage.StageStatus
import com.mireto.realtimekit.ui.UiResources
import com.mireto.realtimekit.ui.utils.ViewStyles
import com.mireto.realtimekit.ui.view.controlbarbuttons.RtkCameraToggleButton
import com.mireto.realtimekit.ui.view.controlbarbuttons.RtkLeaveButton
import com.mireto.realtimekit.ui.view.controlbarbuttons.RtkMicToggleButton
import com.mireto.realtimekit.ui.view.controlbarbuttons.RtkMoreToggleButton

class RtkMeetingControlBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RtkControlBarView(context, attrs, defStyleAttr) {

    private val micToggle: RtkMicToggleButton
    private val micSpace: Space
    private val cameraToggle: RtkCameraToggleButton
    private val cameraSpace: Space
    /**
     * Nullable, so a layout without this id leaves it null, and bindMeeting then skips it. It is
     * exposed through getMoreToggleButton.
     */
    private var moreToggle: RtkMoreToggleButton? = null
    private val moreSpace: Space
    private val leaveButton: RtkLeaveButton

    init {
        inflate(context, UiResources.LayoutRes.view_rtk_meeting_controlbar, this)
        micToggle = findViewById(UiResources.IdRes.rtkmictoggle_rtk_meeting_controlbar)
        micSpace = findViewById(UiResources.IdRes.micSpacer)
        cameraToggle = findViewById(UiResources.IdRes.rtkcameratoggle_rtk_meeting_controlbar)
        cameraSpace = findViewById(UiResources.IdRes.cameraSpacer)
        moreToggle = findViewById(UiResources.IdRes.rtkmoretoggle_rtk_meeting_controlbar)
        moreSpace = findViewById(UiResources.IdRes.moreSpacer)
        leaveButton = findViewById(UiResources.IdRes.rtkleavebutton_rtk_meeting_controlbar)
    }

    fun getMoreToggleButton() = moreToggle

    fun bindMeeting(meeting: RealtimeKitClient) {
        // Either condition is enough. For example, canProduceAudio false while ON_STAGE still
        // shows and attaches the mic, and only when both fail are the mic and its spacer hidden.
        if (meeting.self.permissions.media.canProduceAudio || meeting.stage.stageStatus == StageStatus.ON_STAGE) {
            ViewStyles.show(micSpace)
            ViewStyles.show(micToggle)
            micToggle.attachMeeting(meeting)
        } else {
            ViewStyles.hide(micSpace)
            ViewStyles.hide(micToggle)
        }
        // The camera follows the same rule, with canProduceVideo in place of canProduceAudio.
        if (meeting.self.permissions.media.canProduceVideo || meeting.stage.stageStatus == StageStatus.ON_STAGE) {
            ViewStyles.show(cameraSpace)
            ViewStyles.show(cameraToggle)
            cameraToggle.attachMeeting(meeting)
        } else {
            ViewStyles.hide(cameraSpace)
            ViewStyles.hide(cameraToggle)
        }
        moreToggle?.attachMeeting(meeting)
        leaveButton.attachMeeting(meeting)
    }
}
