/*
 * Presents a bottom sheet that asks for marketing consent through a checkbox and sends the user's
 * choice to the profile endpoint. When the view is created it flags consent as required in the
 * session and fills the texts. Pressing Continue logs the choice for analytics, submits it
 * asynchronously and closes the sheet. source and sourceId travel through the saved-instance
 * bundle so they survive recreation.
 */
package com.galridex.reader.home.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.galridex.applicationlevel.ApplicationLevel
import com.galridex.learn.reader.R
import com.galridex.learn.reader.databinding.DialogMarketingConsentBinding2
import com.galridex.reader.retrofit.ApiInterface
import com.galridex.reader.retrofit.AppRetrofitHolder
import com.galridex.reader.utility.AmplitudeUtils
import com.galridex.reader.utility.SessionUtility
import org.json.JSONObject

/**
 * The defaults give a no-argument constructor, which the framework uses when it recreates the
 * fragment. Values passed here are then lost unless onCreate restores them from saved state.
 */
class MarketingConsentDialog(
    var source: String? = null,
    var sourceId: String? = null
) : BottomSheetDialogFragment() {

    lateinit var binding: DialogMarketingConsentBinding2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let {
            source = it.getString("source")
            sourceId = it.getString("sourceId")
        }
        setStyle(
            STYLE_NORMAL,
            R.style.BottomSheetDialog
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("source", source)
        outState.putString("sourceId", sourceId)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = DialogMarketingConsentBinding2.inflate(
            inflater,
            container,
            false
        )

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val sessionUtility = SessionUtility.getInstance(
            requireActivity()
        )
        // Set each time the view is created, before the user answers, and never cleared in this
        // class.
        sessionUtility.setMarketingConsentRequired(true)

        binding.btnContinue.setOnClickListener { onSaveClick(it) }

        populateTexts(sessionUtility)
    }

    private fun populateTexts(sessionUtility: SessionUtility) {
        val appLevel = ApplicationLevel.getInstance()
        binding.tvTitle.text =
            appLevel.getLocalizedString(
                R.string.never_miss_an_update,
                "never_miss_an_update"
            )

        // The checkbox label comes from the session, not from localized resources like the other
        // texts.
        val consentText = sessionUtility.marketingConsentText;
        binding.cbConsent.text = consentText
        binding.btnContinue.text = appLevel.getLocalizedString(R.string.continue_label, "continue_label")
    }

    private fun onSaveClick(view: View) {
        AmplitudeUtils.logStudentSignedUp(
            source,
            sourceId,
            binding.cbConsent.isChecked
        )

        // The checkbox state is read both for the analytics event and here, while the sheet is
        // still showing.
        submitConsent()

        dismiss()
    }


    private fun submitConsent() {

        val apiService = AppRetrofitHolder.baseRetrofit
            .create(ApiInterface::class.java)

        // The payload is a JSON string such as {"provideMarketingConsent":false}. It is sent
        // whether or not the box is ticked, so an unticked box records a refusal.
        val body = JSONObject()
        body.put(
            "provideMarketingConsent",
            binding.cbConsent.isChecked
        )

        // The call runs asynchronously and ConsentCallback drops the result, so a failed request
        // is neither retried nor reported.
        apiService.updateProfileWithoutMVI(
            ApplicationLevel.getInstance().authToken,
            body.toString()
        )
            .enqueue(ConsentCallback())
    }
}
