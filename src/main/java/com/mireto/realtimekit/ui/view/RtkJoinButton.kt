/*
 * A join button that shows a joining label and ignores clicks while the meeting starts up, then
 * restores its label whether start-up succeeds or fails. bind stores the client and an optional
 * name field, registers the connection listener and click handler, and disables the button while
 * self is recording. A click checks the name, then joins either with permissions through the
 * overlay host or directly, and clicks are turned back on when the join ends. Detaching clears the
 * handler, both references and the listener.
 */
package com.mireto.realtimekit.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import com.mireto.realtimekit.RealtimeKitClient
import com.mireto.realtimekit.RtkMeetingEventListener
import com.mireto.realtimekit.errors.RealtimeKitError
import com.mireto.realtimekit.ui.UiKitManager
import com.mireto.realtimekit.ui.UiResources
import com.mireto.realtimekit.ui.utils.Utils
import com.mireto.realtimekit.ui.view.button.RtkButton

class RtkJoinButton : RtkButton {

    /**
     * Nullable so that detaching before bind does nothing, and a click with no client skips the
     * join calls.
     */
    private var meeting: RealtimeKitClient? = null

    /**
     * Optional; when it is null, no name check is made.
     */
    private var nameInput: EditText? = null

    /**
     * Only toggles isClickable and the label, and leaves isEnabled to updateEnabledState.
     */
    private val meetingListener: RtkMeetingEventListener = object : RtkMeetingEventListener {
        override fun onMeetingInitStarted() {
            super.onMeetingInitStarted()
            text = context.getString(UiResources.string.rtkjoinbutton_label_joining)
            isClickable = false
        }

        override fun onMeetingInitialized(meeting: RealtimeKitClient) {
            super.onMeetingInitialized(meeting)
            isClickable = true
            text = context.getString(UiResources.string.rtkjoinbutton_label)
        }

        override fun onMeetingInitFailed(error: RealtimeKitError) {
            super.onMeetingInitFailed(error)
            isClickable = true
            text = context.getString(UiResources.string.rtkjoinbutton_label)
        }
    }

    /**
     * A single instance, installed by bind and cleared on detach, that routes clicks to the static
     * onJoinClick with this button.
     */
    private val clickListener = OnClickListener { view ->
        onJoinClick(this, view)
    }

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
    ) : super(context, attrs) {
        text = context.getString(UiResources.string.rtkjoinbutton_label)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyle: Int,
    ) : super(context, attrs, defStyle) {
        text = context.getString(UiResources.string.rtkjoinbutton_label)
    }

    companion object {
        private fun onJoinClick(button: RtkJoinButton, view: View) {
            val currentNameInput = button.nameInput
            val currentMeeting = button.meeting
            // False when the client, self, permissions or the miscellaneous entry is missing, and
            // in that case the name check is skipped.
            val canEditDisplayName = currentMeeting?.self?.permissions
                ?.miscellaneous?.canEditDisplayName == true

            // Blocks the join only when all three hold: a name field was bound, the display name
            // may be edited, and the field is empty or only whitespace, so "  " stops here.
            if (currentNameInput != null && canEditDisplayName &&
                currentNameInput.text.isNullOrBlank()
            ) {
                with(Utils) { button.context.showSnackbar(button, "Please enter name") }
                return
            }

            // Cleared before the join starts so repeat taps cannot start a second join;
            // onJoinSuccess or onJoinError turn clicks back on.
            button.isClickable = false
            // Joins as the meeting view model does: the camera and microphone are asked for first
            // through the overlay host, and without one it joins as it is.
            val onSuccess = { onJoinSuccess(button) }
            val onError = { error: RealtimeKitError -> onJoinError(button, error) }
            val host = UiKitManager.getUiKit().getOverlayHost()
            if (host != null) currentMeeting?.joinRoomWithPermissions(host, onSuccess, onError)
            else currentMeeting?.joinRoom(onSuccess, onError)
        }

        private fun onJoinSuccess(button: RtkJoinButton) {
            button.isClickable = true
        }

        private fun onJoinError(button: RtkJoinButton, error: RealtimeKitError) {
            button.isClickable = true
            // The error may come off the main thread, after the screen has left for an error
            // screen; a snackbar then has no parent to show in.
            button.post {
                if (button.isAttachedToWindow) {
                    with(Utils) { button.context.showSnackbar(button, "Unable to join the meeting") }
                }
            }
        }
    }

    fun bind(meeting: RealtimeKitClient, nameInput: EditText? = null) {
        this.nameInput = nameInput
        this.meeting = meeting

        meeting.addConnectionListener(meetingListener)

        setOnClickListener(clickListener)
        // Only ever disables the button and never sets isEnabled back to true, so a button
        // disabled during a recording stays disabled after a later bind.
        updateEnabledState()
    }

    private fun updateEnabledState() {
        if (meeting?.self?.isRecording() == true) {
            isEnabled = false
        }
    }

    override fun onDetachedFromWindow() {
        // Dropping the handler and the references lets the detached button hold neither the client
        // nor the name field.
        setOnClickListener(null)

        nameInput = null
        // Runs while meeting is still set, because nulling it first would leave no way to remove
        // the listener.
        meeting?.removeConnectionListener(meetingListener)
        meeting = null

        super.onDetachedFromWindow()
    }
}
