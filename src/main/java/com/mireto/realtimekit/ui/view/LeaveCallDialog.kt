/*
 * Builds a confirmation dialog for leaving a meeting. onCreate inflates the layout, styles the
 * container, labels and buttons from DesignTokensStore.tokens, and wires the click handlers. The
 * close icon and the cancel button only dismiss the dialog. The leave button asks the
 * RealtimeKitClient to leave the room and dismisses at once. The end-for-all button is shown only
 * when the local participant's host permissions allow kicking; it calls kickAll on the participant
 * list and then dismisses.
 */
package com.mireto.realtimekit.ui.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.constraintlayout.widget.ConstraintLayout
import com.mireto.realtimekit.RealtimeKitClient
import com.mireto.realtimekit.errors.RealtimeKitError
import com.mireto.realtimekit.ui.DesignTokensStore
import com.mireto.realtimekit.ui.R
import com.mireto.realtimekit.ui.utils.Utils
import com.mireto.realtimekit.ui.utils.ViewStyles
import com.mireto.realtimekit.ui.view.button.RtkButton
import designtokens.RadiusToken

class LeaveCallDialog(
    context: Context,
    private val meeting: RealtimeKitClient
) : Dialog(context) {

    // UI elements
    private lateinit var titleLabel: RtkLabel
    private lateinit var messageLabel: RtkLabel
    private lateinit var cancelButton: RtkButton
    private lateinit var leaveButton: RtkButton
    private lateinit var endCallAllButton: RtkButton
    private lateinit var closeImageView: RtkImageView
    private lateinit var dialogContainer: ConstraintLayout

    /**
     * Every view lookup and listener is set here, so the lateinit fields throw
     * UninitializedPropertyAccessException if touched before onCreate runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_leave_call)

        dialogContainer = findViewById(R.id.clDialogContainer)

        // Apply rounded corner background
        ViewStyles.applyRoundedBackground(
            dialogContainer,
            RadiusToken.Rounded,
            DesignTokensStore.tokens.colors.background.container
        )

        titleLabel = findViewById(R.id.dlaTitle)
        messageLabel = findViewById(R.id.dlaMessage)
        cancelButton = findViewById(R.id.dbCancel)
        // The view with id dbEndCall is bound to leaveButton, which only leaves the room for this
        // participant.
        leaveButton = findViewById(R.id.dbEndCall)
        closeImageView = findViewById(R.id.divClose)
        endCallAllButton = findViewById(R.id.dbEndCallAll)


        messageLabel.setTextColor(DesignTokensStore.tokens.colors.text.onBackground.primary)
        titleLabel.setTextColor(DesignTokensStore.tokens.colors.text.onBackground.primary)
        titleLabel.textSize = Utils.dpToPx(8).toFloat()

        cancelButton.applyDesignTokens(DesignTokensStore.tokens)
        leaveButton.applyDesignTokens(DesignTokensStore.tokens)
        endCallAllButton.applyDesignTokens(DesignTokensStore.tokens)

        // Each handler takes a single View, which lets the method references stand in for
        // View.OnClickListener.
        closeImageView.setOnClickListener(::dismissOnClick)
        leaveButton.setOnClickListener(::onLeaveClick)
        cancelButton.setOnClickListener(::onCancelClick)

        // Show/hide "End Call All" button
        if (meeting.self.permissions.host.canKickParticipant) {
            ViewStyles.show(endCallAllButton)
            // The listener is attached only in this branch, so the hidden button never has a click
            // handler.
            endCallAllButton.setOnClickListener(::onEndCallAllClick)
        } else {
            ViewStyles.hide(endCallAllButton)
        }
    }

    private fun dismissOnClick(v: View) {
        dismiss()
    }

    private fun onLeaveClick(v: View) {
        meeting.leaveRoom(
            ::onLeaveSuccess,
            ::onLeaveError
        )
        // Runs right after leaveRoom is requested, whether or not either callback has fired yet.
        dismiss()
    }

    private fun onLeaveSuccess() {
    }

    private fun onLeaveError(error: RealtimeKitError) {
    }

    private fun onCancelClick(v: View) {
        dismiss()
    }

    private fun onEndCallAllClick(view: View) {
        meeting.participants.kickAll()
        dismiss()
    }
}
