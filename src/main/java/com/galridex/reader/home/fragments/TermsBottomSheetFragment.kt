/*
 * Shows a bottom sheet that asks the user to accept the terms before continuing. Its title and
 * close icon depend on whether it was opened from a payment page, and its sentence carries
 * tappable terms and privacy links. The host builds it through newInstance, which puts the session
 * id and the flag into arguments that onCreate reads back, and then registers a TermsListener.
 * Link taps and both buttons report through that listener. When the dialog is shown, the peek
 * height is set to the container's measured height.
 */
package com.galridex.reader.home.fragments

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.galridex.applicationlevel.ApplicationLevel
import com.galridex.learn.reader.R
import com.galridex.learn.reader.databinding.TermsBottomSheetBinding
import com.galridex.reader.utility.SessionUtility

class TermsBottomSheetFragment : BottomSheetDialogFragment() {

    /**
     * Callbacks the host implements. openLink receives a full URL and the string to use as
     * lineBarTitle for the page it opens.
     */
    interface TermsListener {
        fun onPrimaryAction()
        fun onSecondaryAction()

        fun openLink(url: String, lineBarTitle: String)
    }

    private var listener: TermsListener? = null
    private lateinit var binding: TermsBottomSheetBinding
    private var liveSessionId: String? = null
    private var fromPaymentPage: Boolean = false
    private lateinit var mApp: ApplicationLevel

    companion object {
        @JvmStatic
        fun newInstance(liveSessionId: String, fromPaymentPage: Boolean): TermsBottomSheetFragment {
            val fragment = TermsBottomSheetFragment()
            val args = Bundle()
            args.putString("live_session_id", liveSessionId)
            args.putBoolean("is_from_payment_page", fromPaymentPage)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * A null argument is ignored, so this call can never clear a listener that is already set.
     */
    fun setListener(listener: TermsListener?) {
        if (listener != null) this.listener = listener
    }

    private fun setupTermsText() {
        val sessionUtility = SessionUtility.getInstance(activity)
        var domainUrl = sessionUtility.domainName
        domainUrl = if (domainUrl.startsWith("http")) domainUrl
        else "https://" + sessionUtility.domainName
        val termsUrl = "$domainUrl/termsofuse?mobile"
        val privacyUrl = "$domainUrl/privacypolicy?mobile"

        val text = getString(R.string.by_continuing_you_agree_to_our_terms_of_service_and_privacy_policy)
        val spannable = SpannableString(text)

        val termsClick = object : ClickableSpan() {
            override fun onClick(widget: View) {
                listener?.openLink(termsUrl, getString(R.string.termsofuse))
            }
        }
        val privacyClick = object : ClickableSpan() {
            override fun onClick(widget: View) {
                listener?.openLink(privacyUrl, getString(R.string.privacypolicy))
            }
        }

        // Fixed character ranges of the terms and privacy links within the sentence
        spannable.setSpan(termsClick, 32, 48, 0)
        // Each link range gets three spans: click, blue colour and underline. End indices are
        // exclusive, so 32..48 covers 16 characters and 53..67 covers 14.
        spannable.setSpan(ForegroundColorSpan(Color.BLUE), 32, 48, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(UnderlineSpan(), 32, 48, 0)

        spannable.setSpan(privacyClick, 53, 67, 0)
        spannable.setSpan(ForegroundColorSpan(Color.BLUE), 53, 67, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(UnderlineSpan(), 53, 67, 0)

        // Taps on a ClickableSpan only reach onClick when the TextView has LinkMovementMethod.
        // Without it the spans are drawn but do nothing.
        binding.tvDescription.movementMethod = LinkMovementMethod.getInstance()
        binding.tvDescription.setText(spannable, TextView.BufferType.SPANNABLE)
        binding.tvDescription.isSelected = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If no arguments were set, liveSessionId stays null and fromPaymentPage stays false.
        arguments?.let {
            liveSessionId = it.getString("live_session_id")
            fromPaymentPage = it.getBoolean("is_from_payment_page")
        }
        // Style 0 is STYLE_NORMAL, combined with the app's bottom sheet theme. This has to happen
        // before the dialog is created, which is why it is called here in onCreate.
        setStyle(0, R.style.BottomSheetDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The listener runs once the dialog is shown. By then onCreateView has assigned binding
        // and layout has measured consContainer, so its height is not zero.
        dialog.setOnShowListener { shownDialog: DialogInterface ->
            val bottomSheetDialog = shownDialog as BottomSheetDialog
            // design_bottom_sheet is the Material frame that wraps this content, and its
            // BottomSheetBehavior controls the peek height.
            val bottomSheetInternal = bottomSheetDialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) as FrameLayout
            val behaviour = BottomSheetBehavior.from(bottomSheetInternal)
            behaviour.peekHeight = binding.consContainer.height
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = TermsBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mApp = ApplicationLevel.getInstance()

        // The payment page variant shows the close icon and uses a different localized title. Both
        // strings are looked up by resource id and by key.
        if (fromPaymentPage) {
            binding.tvTitle.text = mApp.getLocalizedString(R.string.you_have_chosen_a_new_email_address, "you_have_chosen_a_new_email_address")
            binding.ivCross.visibility = View.VISIBLE
        } else {
            binding.ivCross.visibility = View.GONE
            binding.tvTitle.text = mApp.getLocalizedString(R.string.register_for_webinar, "register_for_webinar")
        }

        setupTermsText()

        // The listener is notified before the sheet is dismissed. dismissAllowingStateLoss avoids
        // an IllegalStateException if the host's state has already been saved.
        binding.btnApply.setOnClickListener {
            listener?.onPrimaryAction()
            dismissAllowingStateLoss()
        }

        binding.btnCancel.setOnClickListener {
            listener?.onSecondaryAction()
            dismissAllowingStateLoss()
        }
    }

}
