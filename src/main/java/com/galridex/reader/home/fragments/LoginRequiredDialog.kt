/*
 * Shows a bottom sheet asking the user to log in, with localized title and button labels and a
 * message taken from the fragment arguments. Continue closes the sheet and opens LoginActivity,
 * passing along the source and navigation values it was given; Later only closes it. Callers must
 * put the expected keys into the arguments before showing it, because each one is read back by
 * name.
 */
package com.galridex.reader.home.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.galridex.applicationlevel.ApplicationLevel
import com.galridex.learn.reader.R
import com.galridex.learn.reader.databinding.DialogLoginRequiredBinding
import com.galridex.reader.onboarding.activities.LoginActivity

class LoginRequiredDialog : BottomSheetDialogFragment() {

    /**
     * Fetched once when the dialog object is built and reused for every label.
     */
    private var appLevel: ApplicationLevel =
        ApplicationLevel.getInstance()

    lateinit var binding: DialogLoginRequiredBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogLoginRequiredBinding.inflate(
            inflater,
            container,
            false
        )

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.tvTitle.text =
            appLevel.getLocalizedString(
                R.string.login_for_full_access,
                "login_for_full_access"
            )
        binding.btnContinue.text =
            appLevel.getLocalizedString(R.string.continue_btn, "continue_btn")
        binding.btnLater.text =
            appLevel.getLocalizedString(R.string.i_ll_login_later, "i_ll_login_later")

        binding.btnContinue.setOnClickListener { onLoginClick(it) }
        binding.btnLater.setOnClickListener { onLaterClick(it) }
        // A missing arguments bundle or MESSAGE key leaves the message blank rather than failing.
        binding.tvMessage.text = arguments?.getString("MESSAGE")
    }

    private fun onLoginClick(view: View) {
        dismiss()

        val intent = Intent(
            activity,
            LoginActivity::class.java
        )
        // The flag is the string "false", not a boolean, so it arrives as a string extra; every
        // other extra is copied from the arguments as found, and is null when absent.
        intent.putExtra("IS_CART_READY", "false")
        intent.putExtra("source", arguments?.getString("source"))
        intent.putExtra("sourceId", arguments?.getString("sourceId"))
        intent.putExtra("COURSE_WEB_URL", arguments?.getString("COURSE_WEB_URL"))
        intent.putExtra("GO_TO_TAB", arguments?.getString("GO_TO_TAB"))
        (requireActivity()).startActivity(intent)
    }

    private fun onLaterClick(view: View) {
        dismiss()
    }

}
