/*
 * Shows a message in an alert with a single OK button, with an icon that tells success from
 * failure. Both values reach the dialog only through the arguments bundle that newInstance fills.
 */
package com.belrozo.videobox.view.sip

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import us.zoom.uicommon.fragment.ZMDialogFragment

/** The phone pages' result message: the text, marked as an error when the result is not 0. */
class ZmPhoneToastMsgDialog : ZMDialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        // A missing result reads as 0 from getInt and shows the info icon; any other value,
        // negative ones too, shows the alert icon.
        val failed = args.getInt(RESULT) != 0
        return AlertDialog.Builder(requireContext())
            .setIcon(if (failed) android.R.drawable.ic_dialog_alert else android.R.drawable.ic_dialog_info)
            .setMessage(args.getString(TEXT))
            .setPositiveButton(android.R.string.ok, null)
            .create()
    }

    companion object {
        private const val TEXT = "text"
        private const val RESULT = "result"

        @JvmStatic
        fun newInstance(text: String, result: Int, cancelable: Boolean, fullScreen: Boolean): ZmPhoneToastMsgDialog =
            ZmPhoneToastMsgDialog().apply {
                // Set on the fragment itself, so back press and outside taps close the dialog only
                // when this is true.
                isCancelable = cancelable
                arguments = Bundle().apply {
                    putString(TEXT, text)
                    putInt(RESULT, result)
                }
            }
    }
}
