package com.galridex.reader.fragments

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import android.webkit.WebView
import androidx.fragment.app.DialogFragment
import com.galridex.applicationlevel.ApplicationLevel
import com.galridex.learn.reader.R
import com.galridex.reader.home.fragments.ConsentCallback
import com.galridex.reader.retrofit.ApiInterface
import com.galridex.reader.retrofit.AppRetrofitHolder
import org.json.JSONObject

/**
 * Shown when the academy's terms of use are newer than the version the learner accepted: it shows the terms page. Accept
 * records the academy's version on the learner's record (the backend's, which the next login reads, and the device's
 * copy); the dialog cannot be dismissed otherwise.
 */
class TermsDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val app = ApplicationLevel.getInstance()
        val session = app.getSessionUtility()
        // Course admins accept the platform's terms, everyone else the academy's.
        val version = if (session.getUserString("role") == "course-admin") "graphyTermsOfUseVersion" else "termsOfUseVersion"
        isCancelable = false
        val domain = session.domainName.let { if (it.startsWith("http")) it else "https://$it" }
        val terms = WebView(requireContext()).apply { loadUrl("$domain/termsofuse?mobile") }
        return AlertDialog.Builder(requireContext())
            .setTitle(app.getLocalizedString(R.string.terms_of_use, "terms_of_use"))
            .setMessage(app.getLocalizedString(R.string.terms_updated_message, "terms_updated_message"))
            .setView(terms)
            .setPositiveButton(app.getLocalizedString(R.string.accept, "accept")) { _, _ ->
                val accepted = session.getOrgInt(version, 0)
                session.setUserIntField(version, accepted)
                AppRetrofitHolder.baseRetrofit.create(ApiInterface::class.java)
                    .updateProfileWithoutMVI(app.authToken, JSONObject().put(version, accepted).toString())
                    .enqueue(ConsentCallback())
            }
            .create()
    }
}
