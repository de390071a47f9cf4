/*
 * Bottom sheet that asks the user to confirm deleting their account, with every text taken from
 * localized strings. Cancel only closes the sheet, while Delete hands the action to the hosting
 * SettingsActivity and then closes it.
 */
package com.galridex.reader.home.activities

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.galridex.applicationlevel.ApplicationLevel
import com.galridex.learn.reader.R
import com.galridex.learn.reader.databinding.BottomSheetDeleteAccountBinding
import com.galridex.reader.feature_setting.ui.SettingsActivity

class DeleteAccountBottomSheet : BottomSheetDialogFragment() {

    lateinit var binding: BottomSheetDeleteAccountBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = BottomSheetDeleteAccountBinding.inflate(inflater, container, false)

        val app = ApplicationLevel.getInstance()

        binding.titleText.setText(app.getLocalizedString(R.string.learner_account_not_exist, "learner_account_not_exist"))
        binding.messageText.setText(app.getLocalizedString(R.string.course_delete_message_body, "course_delete_message_body"))
        binding.cancelButton.setText(app.getLocalizedString(R.string.cancel_btn_text, "cancel_btn_text"))
        binding.deleteButton.setText(app.getLocalizedString(R.string.delete_profile_btn, "delete_profile_btn"))

        binding.cancelButton.setOnClickListener {
            dismiss()
        }

        binding.deleteButton.setOnClickListener {
            (activity as SettingsActivity).deleteAccountClick()
            dismiss()
        }

        return binding.root
    }
}
