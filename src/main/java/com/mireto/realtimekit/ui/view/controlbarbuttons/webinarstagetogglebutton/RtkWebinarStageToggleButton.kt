/*
 * Drives a control bar button from the meeting's stage status. attachMeeting registers a stage
 * listener and a click handler, and every status change or tap ends in refresh, which redraws the
 * label and icon from the current status. The meeting and listener are held only between
 * attachMeeting and detachMeeting, and detaching from the window also calls detachMeeting.
 */
package com.mireto.realtimekit.ui.view.controlbarbuttons.webinarstagetogglebutton

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.mireto.realtimekit.RealtimeKitClient
import com.mireto.realtimekit.stage.StageListener
import com.mireto.realtimekit.stage.StageStatus
import com.mireto.realtimekit.ui.R
import com.mireto.realtimekit.ui.view.controlbarbuttons.RtkControlBarButton

/**
 * The webinar stage button. Off stage a tap asks to join the stage (a host who manages the stage
 * joins at once); while the request is pending a tap cancels it; once accepted a tap joins; on
 * stage a tap leaves. The label and icon follow the stage status.
 */
class RtkWebinarStageToggleButton : RtkControlBarButton {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private var meeting: RealtimeKitClient? = null

    /**
     * The old and new statuses are ignored; refresh re-reads the meeting's current status, which
     * also clears any spinner left by onToggle.
     */
    private val stageListener = object : StageListener {
        override fun onStageStatusChanged(oldStatus: StageStatus, newStatus: StageStatus) {
            refresh()
        }
    }

    override fun getDefaultIconResId(): Int = R.drawable.ic_join_stage_24

    override fun getDefaultLabelResId(): Int = R.string.rtkwebinarstagetoggle_join_label

    fun attachMeeting(meeting: RealtimeKitClient) {
        // Unregistering from a previously attached meeting first keeps an earlier meeting from
        // calling back into this button after a second attach.
        this.meeting?.removeStageListener(stageListener)
        this.meeting = meeting
        meeting.addStageListener(stageListener)
        setOnClickListener { onToggle() }
        // Refreshing at once makes the button match the status at attach time, before any change
        // arrives.
        refresh()
    }

    fun detachMeeting() {
        meeting?.removeStageListener(stageListener)
        meeting = null
        setOnClickListener(null)
    }

    /** Shows the label and icon of the current stage status. */
    fun refresh() {
        val m = meeting ?: return
        // Stopping the spinner here lets a listener-driven refresh end the processing state that
        // onToggle started.
        setProcessingState(false)
        val (label, icon) = when (m.stage.stageStatus) {
            StageStatus.OFF_STAGE -> R.string.rtkwebinarstagetoggle_join_label to R.drawable.ic_join_stage_24
            StageStatus.REQUESTED_TO_JOIN_STAGE -> R.string.rtkwebinarstagetoggle_cancel_label to R.drawable.ic_join_stage_24
            // An accepted request still shows the join label, because a tap in this state joins
            // the stage.
            StageStatus.ACCEPTED_TO_JOIN_STAGE -> R.string.rtkwebinarstagetoggle_join_label to R.drawable.ic_join_stage_24
            StageStatus.ON_STAGE -> R.string.rtkwebinarstagetoggle_leave_label to R.drawable.ic_leave_stage_24
        }
        labelTextView.setText(label)
        // This property assignment goes through setIconDrawable, so the image view is updated too.
        iconDrawable = ContextCompat.getDrawable(context, icon)
    }

    private fun onToggle() {
        val m = meeting ?: return
        // The status is captured before the stage call so that afterwards the code can tell
        // whether the change has already landed.
        val statusBefore = m.stage.stageStatus
        setProcessingState(true)
        val error = when (m.stage.stageStatus) {
            StageStatus.OFF_STAGE -> if (m.self.canManageStage()) m.stage.join() else m.stage.requestAccess()
            StageStatus.REQUESTED_TO_JOIN_STAGE -> m.stage.cancelRequestAccess()
            StageStatus.ACCEPTED_TO_JOIN_STAGE -> m.stage.join()
            StageStatus.ON_STAGE -> m.stage.leave()
        }
        // Example: an off-stage viewer taps, requestAccess returns null and the status still reads
        // OFF_STAGE. refresh resets the join label, then the spinner comes back and stays until
        // the listener reports the new status. An error, or a status that already changed, leaves
        // the button idle.
        refresh()
        if (error == null && m.stage.stageStatus == statusBefore) setProcessingState(true)
    }

    override fun onDetachedFromWindow() {
        detachMeeting()
        super.onDetachedFromWindow()
    }
}
