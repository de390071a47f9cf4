/*
 * A dialog that lets the local participant, once accepted onto the stage, confirm joining or back
 * out, with a preview tile of themselves and camera and mic toggles. onCreate inflates the layout
 * and looks up the views, and attachMeeting then binds those views to the meeting and registers
 * the stage listener. Every view field is used through a safe call, so attachMeeting does nothing
 * to the views if it runs before onCreate. The listener stays registered until the dialog is
 * detached from its window.
 */
package com.galridex.reader.dyteViews

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatDialog
import com.mireto.realtimekit.RealtimeKitClient
import com.mireto.realtimekit.stage.StageListener
import com.mireto.realtimekit.stage.StageStatus
import com.mireto.realtimekit.ui.view.button.RtkButton
import com.mireto.realtimekit.ui.view.controlbarbuttons.RtkCameraToggleButton
import com.mireto.realtimekit.ui.view.controlbarbuttons.RtkMicToggleButton
import com.mireto.realtimekit.ui.view.participanttile.RtkParticipantTileView
import com.galridex.learn.reader.R2
import com.galridex.reader.utility.DisplayUtils
import com.galridex.reader.utility.ProgressDialogHelper
import designtokens.DesignTokens

internal class JoinStageConfirmationDialog(
    context: Context,
    private val uiConfig: DesignTokens? = null
) : AppCompatDialog(context) {

    private var participantTile: RtkParticipantTileView? = null
    private var cameraToggle: RtkCameraToggleButton? = null
    private var micToggle: RtkMicToggleButton? = null
    private var confirmButton: RtkButton? = null
    private var cancelButton: RtkButton? = null
    private var meeting: RealtimeKitClient? = null

    /**
     * Null views are skipped, which is why this only runs from onCreate, after the views have been
     * looked up.
     */
    private fun applyUiConfig(uiConfig: DesignTokens) {
        participantTile?.applyDesignTokens(uiConfig)
        cameraToggle?.applyDesignTokens(uiConfig)
        micToggle?.applyDesignTokens(uiConfig)
        confirmButton?.applyDesignTokens(uiConfig)
        cancelButton?.applyDesignTokens(uiConfig)
    }

    /**
     * The dialog stays open if leaving the stage throws. With no meeting, or with a stage status
     * other than accepted, it cancels without touching the stage. cancel, unlike dismiss, also
     * fires any cancel listener.
     */
    private fun leaveStage() {
        meeting?.let {
            if (it.stage.stageStatus == StageStatus.ACCEPTED_TO_JOIN_STAGE) {
                try {
                    it.stage.leave()
                } catch (e: Exception) {
                    Toast.makeText(context, "Could not leave stage", Toast.LENGTH_SHORT).show()
                    return
                }
            }
        }
        this.cancel()
    }

    /**
     * The button label shows progress during the join and is reset on both success and failure. A
     * failed join returns early, so the dialog stays open for a retry. Otherwise the dialog is
     * dismissed, even when no join was attempted.
     */
    private fun joinStage() {
        meeting?.let {
            if (it.stage.stageStatus == StageStatus.ACCEPTED_TO_JOIN_STAGE) {
                confirmButton?.setText("Joining stage…")
                try {
                    it.stage.join()
                } catch (e: Exception) {
                    confirmButton?.setText("Join")
                    Toast.makeText(context, "Could not join stage", Toast.LENGTH_SHORT).show()
                    return
                }
                confirmButton?.setText("Join")
            }
        }
        this.dismiss()
    }

    /**
     * The confirm click handler is set only here, so the button does nothing until a meeting is
     * attached after onCreate.
     */
    fun attachMeeting(meeting: RealtimeKitClient) {
        this.meeting = meeting
        participantTile?.setParticipant(meeting.self)
        micToggle?.attachMeeting(meeting)
        cameraToggle?.attachMeeting(meeting)
        this.meeting?.addStageListener(stageListener)
        confirmButton?.setOnClickListener{ joinStage() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R2.Layout.dialog_join_stage_confirmation)

        participantTile = findViewById(R2.Id.participanttileview_join_stage_confirmation)
        cameraToggle = findViewById(R2.Id.cameratoggle_join_stage_confirmation)
        micToggle = findViewById(R2.Id.mictoggle_join_stage_confirmation)
        confirmButton = findViewById(R2.Id.button_join_stage_confirmation_confirm)
        cancelButton = findViewById(R2.Id.button_join_stage_confirmation_cancel)

        cancelButton?.setOnClickListener{ leaveStage() }
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        uiConfig?.let { applyUiConfig(it) }
    }

    // Closes the dialog once a previously accepted stage request is withdrawn
    private val stageListener = object : StageListener {
        // This starts as null, so the first status change is only recorded and can never close the
        // dialog.
        private var previousStatus: StageStatus? = null

        override fun onStageStatusChanged(oldStatus: StageStatus, newStatus: StageStatus) {
            super.onStageStatusChanged(oldStatus, newStatus)
            // For example, ACCEPTED_TO_JOIN_STAGE followed by OFF_STAGE dismisses the dialog.
            // ACCEPTED_TO_JOIN_STAGE followed by ON_STAGE is only recorded.
            if (previousStatus == StageStatus.ACCEPTED_TO_JOIN_STAGE &&
                (newStatus == StageStatus.OFF_STAGE || newStatus == StageStatus.REQUESTED_TO_JOIN_STAGE)
            ) {
                this@JoinStageConfirmationDialog.dismiss()
            } else {
                previousStatus = newStatus
            }
        }
    }

    /**
     * Removing the listener here keeps a dismissed dialog from receiving further stage events.
     */
    override fun onDetachedFromWindow() {
        meeting?.removeStageListener(stageListener)
        meeting = null
        super.onDetachedFromWindow()
    }

    override fun onStart() {
        super.onStart()
        // The orientation is checked on every start, so the dialog takes 90% of the width in
        // portrait and 60% otherwise.
        if (with(DisplayUtils) { context.getScreenOrientation() } == Configuration.ORIENTATION_PORTRAIT) {
            with(ProgressDialogHelper) { this@JoinStageConfirmationDialog.setWidthFraction(0.9f) }
        } else {
            with(ProgressDialogHelper) { this@JoinStageConfirmationDialog.setWidthFraction(0.6f) }
        }
    }
}
