/*
 * A confirmation dialog for leaving the meeting. Its confirm button asks the meeting passed to the
 * constructor to leave the room, and its cancel button closes the dialog without leaving. The
 * views are looked up in onCreate, and design tokens, when given, are applied to both buttons
 * there.
 */
package com.galridex.reader.dyteViews

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import androidx.appcompat.app.AppCompatDialog
import com.mireto.realtimekit.RealtimeKitClient
import com.mireto.realtimekit.ui.view.button.RtkButton
import com.galridex.learn.reader.R2
import designtokens.DesignTokens

internal class LeaveMeetingDialog(
    context: Context,
    private val meeting: RealtimeKitClient,
    private val uiConfig: DesignTokens? = null
) : AppCompatDialog(context) {

    private var leaveButton: RtkButton? = null
    private var cancelButton: RtkButton? = null

    private fun applyUiConfig(uiConfig: DesignTokens) {
        leaveButton?.applyDesignTokens(uiConfig)
        cancelButton?.applyDesignTokens(uiConfig)
    }

    private fun dismissDialog() {
        // cancel closes the dialog and also runs any cancel listener, unlike the dismiss used
        // after leaving.
        this.cancel()
    }

    private fun leaveMeeting() {
        // Both the success and the failure callback dismiss the dialog, so it closes whether or
        // not the leave succeeds.
        meeting.leaveRoom({
            this.dismiss()
        }, { _ ->
            this.dismiss()
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R2.Layout.dialog_leave_meeting_confirmation)

        leaveButton = findViewById(R2.Id.button_leave_meeting_confirm)
        cancelButton = findViewById(R2.Id.button_leave_meeting_cancel)

        leaveButton?.setOnClickListener{ leaveMeeting() }
        cancelButton?.setOnClickListener{ dismissDialog() }
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        uiConfig?.let { applyUiConfig(it) }
    }
}
