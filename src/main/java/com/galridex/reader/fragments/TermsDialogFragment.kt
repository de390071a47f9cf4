package com.galridex.reader.fragments

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.galridex.applicationlevel.ApplicationLevel
import com.galridex.learn.reader.R

/**
 * Shown when the academy's terms of use are newer than the version the learner accepted. Accept
 * records the academy's version for the learner; the dialog cannot be dismissed otherwise.
 */
class TermsDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val app = ApplicationLevel.getInstance()
        val session = app.getSessionUtility()
        // Course admins accept the platform's terms, everyone else the academy's.
        val version = if (session.getUserString("role") == "course-admin") "graphyTermsOfUseVersion" else "termsOfUseVersion"
        isCancelable = false
        return AlertDialog.Builder(requireContext())
            .setTitle(app.getLocalizedString(R.string.terms_of_use, "terms_of_use"))
            .setMessage(app.getLocalizedString(R.string.terms_updated_message, "terms_updated_message"))
            .setPositiveButton(app.getLocalizedString(R.string.accept, "accept")) { _, _ ->
                session.setUserIntField(version, session.getOrgInt(version, 0))
            }
            .create()
    }
}
