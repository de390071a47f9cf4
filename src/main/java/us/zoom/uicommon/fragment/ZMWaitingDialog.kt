package us.zoom.uicommon.fragment

import android.app.Dialog
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog

/** A dialog with a spinner and a message, shown while a request runs. */
class ZMWaitingDialog : ZMDialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val ctx = requireContext()
        val pad = (24 * ctx.resources.displayMetrics.density).toInt()
        val row = LinearLayout(ctx).apply {
            setPadding(pad, pad, pad, pad)
            addView(ProgressBar(ctx))
            addView(TextView(ctx).apply {
                setPadding(pad, 0, 0, 0)
                setText(requireArguments().getInt(MESSAGE_RES))
            })
        }
        return AlertDialog.Builder(ctx).setView(row).create()
    }

    companion object {
        private const val MESSAGE_RES = "messageRes"

        @JvmStatic
        fun newInstance(messageRes: Int): ZMWaitingDialog =
            ZMWaitingDialog().apply { arguments = Bundle().apply { putInt(MESSAGE_RES, messageRes) } }
    }
}
