/*
 * Shows a confirmation dialog that previews the local participant and lets them join the stage or
 * back out. bindMeeting wires a client into the preview tile, the mic and camera toggles, the
 * confirm button and a stage listener. onCreate must run first, because until then the view fields
 * are null and every view call on them is skipped. The dialog installs its own cancel and dismiss
 * listeners on the base class and routes any listener a caller sets through them. Cancelling
 * therefore turns off self audio and video and leaves the stage before the caller's listener runs.
 * Dismissal clears the cancel listener's meeting, and detaching from the window removes the stage
 * listener.
 */
package com.mireto.realtimekit.ui.view

import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.AppCompatTextView
import com.mireto.realtimekit.RealtimeKitClient
import com.mireto.realtimekit.participants.RtkRemoteParticipant
import com.mireto.realtimekit.stage.StageListener
import com.mireto.realtimekit.stage.StageStatus
import com.mireto.realtimekit.ui.DesignTokensStore
import com.mireto.realtimekit.ui.R
import com.mireto.realtimekit.ui.utils.ViewStyles
import com.mireto.realtimekit.ui.view.button.RtkButton
import com.mireto.realtimekit.ui.view.controlbarbuttons.RtkCameraToggleButton
import com.mireto.realtimekit.ui.view.controlbarbuttons.RtkMicToggleButton
import com.mireto.realtimekit.ui.view.participanttile.RtkParticipantTileView
import designtokens.DesignTokens

/**
 * A dialog for viewing preview, permission status, and joining confirmation for a webinar stage
 * */
internal class JoinWebinarStageDialog @JvmOverloads constructor(
    context: Context,
    themeResId: Int = 0,
) : AppCompatDialog(context, themeResId) {
    /**
     * Kept so onDetachedFromWindow can unregister the stage listener; it is null before
     * bindMeeting and again after detach.
     */
    private var meeting: RealtimeKitClient? = null

    /**
     * This rules object is specialized to [JoinWebinarStageDialog]
     * */
    companion object StageJoinRules {
        /**
         * Enables camera & mic toggle only once the user is waiting to join the stage
         * */
        private fun isAcceptedToJoin(meeting: RealtimeKitClient): Boolean {
            // Compares only the stage status, so any other status, OFF_STAGE included, returns
            // false and the camera toggle is hidden.
            return meeting.stage.stageStatus == StageStatus.ACCEPTED_TO_JOIN_STAGE
        }

        /**
         * Enables camera & mic toggle only once the user is waiting to join the stage
         * */
        private fun isAcceptedForStage(meeting: RealtimeKitClient): Boolean {
            // Same status comparison as isAcceptedToJoin, used to decide the mic toggle.
            return meeting.stage.stageStatus == StageStatus.ACCEPTED_TO_JOIN_STAGE
        }
    }
    /**
     * Created with the dialog and installed in onCreate, but it gets a meeting only through
     * bindMeeting, so a cancel before binding has no media to turn off and no stage to leave.
     */
    private val cancelListener = ActivatedCancelListener()
    /**
     * Linked to cancelListener in bindMeeting, because dismissal follows every cancel and is where
     * that listener's meeting reference gets cleared.
     */
    private val dismissListener = ActivatedDismissListener()

    /**
     * Call after the dialog is shown so onCreate has run; otherwise the tile, toggle and
     * confirm-button steps do nothing, while the stage listener and the listener links are still
     * set up.
     */
    fun bindMeeting(meeting: RealtimeKitClient) {
        this.meeting = meeting
        previewTile?.setParticipant(meeting.self)
        // With this registered, an OFF_STAGE status closes the dialog; it is removed only in
        // onDetachedFromWindow.
        this.meeting?.addStageListener(stageListener)
        // The toggles are evaluated once, at bind time; the stage listener does not re-run these
        // checks when the status changes later.
        updateMicToggle(meeting)
        updateCameraToggle(meeting)
        // The click uses this meeting argument, not the field, so it keeps working after
        // onDetachedFromWindow sets the field to null.
        confirmButton?.setOnClickListener { this@JoinWebinarStageDialog.joinStage(meeting) }
        cancelListener.attachMeeting(meeting)
        dismissListener.attachCancelListener(cancelListener)
    }

    /**
     * Only the status callback acts; every other override just calls the interface default.
     */
    private val stageListener = object : StageListener {
        override fun onAccessRequestsUpdated(accessRequests: List<RtkRemoteParticipant>) {
            super.onAccessRequestsUpdated(accessRequests)
        }

        override fun onParticipantAdded(participant: RtkRemoteParticipant) {
            super.onParticipantAdded(participant)
        }

        override fun onStageEntered() {
            super.onStageEntered()
        }

        override fun onStageLeft() {
            super.onStageLeft()
        }

        override fun onStageStatusChanged(oldStatus: StageStatus, newStatus: StageStatus) {
            super.onStageStatusChanged(oldStatus, newStatus)
            when (newStatus) {
                // dismiss() here also fires dismissListener, which calls the caller's dismiss
                // listener and clears the cancel listener's meeting.
                StageStatus.OFF_STAGE -> dismiss()
                else -> {}
            }
        }

        override fun onParticipantStatusChanged(
            participant: RtkRemoteParticipant,
            oldStatus: StageStatus,
            newStatus: StageStatus,
        ) {
            super.onParticipantStatusChanged(participant, oldStatus, newStatus)
        }

        override fun onStageUpdated() {
            super.onStageUpdated()
        }
    }

    /**
     * Each child view styles itself from the tokens; the dialog adds only text colours and the
     * root background. onCreate calls this with the stored tokens, so a later call restyles the
     * dialog.
     */
    fun applyDesignTokens(designTokens: DesignTokens) {
        previewTile?.applyDesignTokens(designTokens)
        micToggle?.applyDesignTokens(designTokens)
        cameraToggle?.applyDesignTokens(designTokens)
        confirmButton?.applyDesignTokens(designTokens)
        cancelButton?.applyDesignTokens(designTokens)
        applyTextColors(designTokens)
        applyBackground(designTokens)
    }

    /**
     * A new GradientDrawable filled with the surface background colour replaces the root layout's
     * background on every call.
     */
    private fun applyBackground(designTokens: DesignTokens) {
        rootLayout?.apply {
            val drawable = GradientDrawable()
            drawable.setColor(designTokens.colors.surface.background)
            setBackground(drawable)
        }
    }

    private fun applyTextColors(designTokens: DesignTokens) {
        titleView?.apply { setTextColor(designTokens.colors.text.primary.value) }
        messageView?.apply { setTextColor(designTokens.colors.text.primary.value) }
    }

    /**
     * On true the toggle is bound to the meeting, shown and enabled; on false it is only hidden,
     * not detached from the meeting.
     */
    private fun updateCameraToggle(meeting: RealtimeKitClient) = when (StageJoinRules.isAcceptedToJoin(meeting)) {
        true -> {
            cameraToggle?.attachMeeting(meeting)
            cameraToggle?.visibility = View.VISIBLE
            cameraToggle?.isEnabled = true
        }

        false -> cameraToggle?.visibility = View.GONE
    }

    /**
     * Same pattern as updateCameraToggle, applied to the mic toggle.
     */
    private fun updateMicToggle(meeting: RealtimeKitClient) = when (StageJoinRules.isAcceptedForStage(meeting)) {
        true -> {
            micToggle?.attachMeeting(meeting)
            micToggle?.visibility = View.VISIBLE
            micToggle?.isEnabled = true
        }

        false -> micToggle?.visibility = View.GONE
    }

    /**
     * These view references stay null until onCreate finds them in the inflated layout.
     */
    private var rootLayout: ViewGroup? = null
    private var titleView: AppCompatTextView? = null
    private var previewTile: RtkParticipantTileView? = null
    private var micToggle: RtkMicToggleButton? = null
    private var cameraToggle: RtkCameraToggleButton? = null
    private var messageView: AppCompatTextView? = null
    private var confirmButton: RtkButton? = null
    private var cancelButton: RtkButton? = null

    /**
     * cancel() rather than dismiss() so cancelListener runs first, turning off media and leaving
     * the stage, before the dialog closes.
     */
    private fun cancelJoin() {
        cancel()
    }

    /**
     * The dialog dismisses in every status unless join throws, in which case it stays open with the
     * confirm label restored. join is attempted only in ACCEPTED_TO_JOIN_STAGE, and
     * it runs on the calling thread between the two label changes.
     */
    private fun joinStage(meeting: RealtimeKitClient) {
        when (meeting.stage.stageStatus) {
            StageStatus.ACCEPTED_TO_JOIN_STAGE -> {
                confirmButton?.setText(R.string.rtkjoinwebinarstageconfirmation_confirm_button_progress_label)
                try {
                    // Any exception is caught here and not reported; the user only sees the label
                    // change back.
                    meeting.stage.join()
                } catch (exception: Exception) {
                    confirmButton?.setText(R.string.rtkjoinwebinarstageconfirmation_confirm_button_label)
                    return
                }
                confirmButton?.setText(R.string.rtkjoinwebinarstageconfirmation_confirm_button_label)
            }

            else -> {}
        }
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requestWindowFeature has to run before setContentView, so the title bar is removed
        // before the layout is inflated.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_rtk_join_webinar_stage_confirmation)
        rootLayout = findViewById<ViewGroup>(R.id.constraintlayout_join_webinar_stage_confirmation_root)
        titleView = findViewById<AppCompatTextView>(R.id.textview_join_webinar_stage_confirmation_title)
        previewTile = findViewById<RtkParticipantTileView>(R.id.rtkparticipanttileview_join_webinar_stage_confirmation_preview)
        micToggle = findViewById<RtkMicToggleButton>(R.id.rtkmictoggle_join_webinar_stage_confirmation)
        cameraToggle = findViewById<RtkCameraToggleButton>(R.id.rtkcameratoggle_join_webinar_stage_confirmation)
        messageView = findViewById<AppCompatTextView>(R.id.textview_join_webinar_stage_confirmation_message)
        confirmButton = findViewById<RtkButton>(R.id.rtkbutton_join_webinar_stage_confirmation_confirm)
        // Only the cancel click handler is set here; the confirm handler waits for bindMeeting
        // because it needs the meeting.
        cancelButton = findViewById<RtkButton?>(R.id.rtkbutton_join_webinar_stage_confirmation_cancel)?.apply {
            setOnClickListener {
                this@JoinWebinarStageDialog.cancelJoin()
            }
        }
        // The tokens are read from DesignTokensStore once, at creation; later token changes need
        // another applyDesignTokens call.
        applyDesignTokens(DesignTokensStore.tokens)
        // super is used because this class overrides both setters to store caller listeners, so
        // the base dialog always calls the wrapper listeners.
        super.setOnCancelListener(cancelListener)
        super.setOnDismissListener(dismissListener)
    }

    /**
     * Unregisters the stage listener and drops the client, so a detached dialog no longer reacts
     * to stage changes.
     */
    override fun onDetachedFromWindow() {
        meeting?.removeStageListener(stageListener)
        meeting = null
        super.onDetachedFromWindow()
    }

    override fun onStart() {
        super.onStart()
        // Portrait gets a full-width window sized to its content; landscape fills the screen both
        // ways. This runs on every onStart, once the window exists.
        if (ViewStyles.getOrientation(context) == Configuration.ORIENTATION_PORTRAIT) {
            window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )
        } else {
            window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
            )
        }
    }

    /**
     * Stores the caller's listener inside cancelListener, which calls it after turning off media
     * and leaving the stage; passing null clears it.
     */
    override fun setOnCancelListener(cancelListener: DialogInterface.OnCancelListener?) {
        this.cancelListener.setExternalCancelListener(cancelListener)
    }

    /**
     * Stored in dismissListener, which calls it first on dismiss, before the cancel listener's
     * meeting is cleared.
     */
    override fun setOnDismissListener(dismissListener: DialogInterface.OnDismissListener?) {
        this.dismissListener.setExternalDismissListener(dismissListener)
    }

    /**
     * Wraps the caller's dismiss listener and, on dismiss, releases the meeting held by the linked
     * cancel listener.
     */
    internal class ActivatedDismissListener() : DialogInterface.OnDismissListener {
        private var externalDismissListener: DialogInterface.OnDismissListener? = null
        private var activatedCancelListener: ActivatedCancelListener? = null

        fun attachCancelListener(activatedOnCancelListener: ActivatedCancelListener) {
            activatedCancelListener = activatedOnCancelListener
        }

        fun setExternalDismissListener(externalDismissListener: DialogInterface.OnDismissListener?) {
            this.externalDismissListener = externalDismissListener
        }

        /**
         * Runs on every dismiss, including the one after cancel. It also drops the link, so a
         * later dismiss with no new bindMeeting only calls the caller's listener.
         */
        override fun onDismiss(dialog: DialogInterface?) {
            externalDismissListener?.onDismiss(dialog)
            activatedCancelListener?.detachMeeting()
            activatedCancelListener = null
        }
    }

    /**
     * Wraps the caller's cancel listener and holds the meeting needed to turn off self media and
     * leave the stage when the dialog is cancelled.
     */
    internal class ActivatedCancelListener() : DialogInterface.OnCancelListener {
        private var externalCancelListener: DialogInterface.OnCancelListener? = null
        private var meeting: RealtimeKitClient? = null

        fun attachMeeting(meeting: RealtimeKitClient) {
            this.meeting = meeting
        }

        fun detachMeeting() {
            this.meeting = null
        }

        fun setExternalCancelListener(externalCancelListener: DialogInterface.OnCancelListener?) {
            this.externalCancelListener = externalCancelListener
        }

        /**
         * Media goes off and the stage is left before the caller's listener runs, so the caller
         * sees the user already off the stage. Clearing the meeting at the end means a second
         * cancel only calls the caller's listener until bindMeeting attaches a meeting again.
         */
        override fun onCancel(dialog: DialogInterface?) {
            // disable self-audio
            meeting?.self?.let {
                if (it.isAudioEnabled) {
                    // The callback is empty, so the result of the disable request is not observed.
                    it.disableAudio { }
                }
                // disable self-video
                if (it.isVideoEnabled) {
                    it.disableVideo { }
                }
            }
            // leave Stage
            meeting?.stage?.leave()
            // call external cancel listener
            externalCancelListener?.onCancel(dialog)
            // detach meeting
            meeting = null
        }
    }
}
