/*
 * Full-screen dialog about an account deletion request. The message depends on whether the user
 * session already holds a valid deletion request. If it does, the dialog says a request exists;
 * otherwise it shows the confirmation text. OK only dismisses the dialog.
 */
package com.galridex.reader.home.activities

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.galridex.applicationlevel.ApplicationLevel
import com.galridex.learn.reader.R
import com.galridex.learn.reader.databinding.DialogDeleteRequestBinding

class DeleteRequestDialog : DialogFragment() {

    lateinit var binding: DialogDeleteRequestBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // requestFeature has to run before the dialog's content is set. That is why the title is
        // removed here, where the window exists but has no content yet, and not in onCreateView.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogDeleteRequestBinding.inflate(layoutInflater, container, false)

        if (ApplicationLevel.getInstance().getUserSession().isDeletionRequestValid()) {
            binding.messageText.setText(ApplicationLevel.getInstance().getLocalizedString(R.string.delete_request_exists, "delete_request_exists"))
        } else {
            binding.messageText.setText(ApplicationLevel.getInstance().getLocalizedString(R.string.delete_request_confirmed_message, "delete_request_confirmed_message"))
        }

        binding.okButton.setText(ApplicationLevel.getInstance().getLocalizedString(R.string.ok, "ok"))
        binding.okButton.setOnClickListener { dismiss() }

        return binding.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.apply {
            // Done in onStart, when the dialog window exists and is about to show. MATCH_PARENT in
            // both directions plus a transparent window background leaves only the inflated
            // layout's own drawing visible, across the whole screen.
            window?.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT
            )
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }
}
