/*
 * Shows a centered, title-less dialog saying that a promo code's discount was applied. newInstance
 * stores the AppliedPromoCode under "PROMO_CODE". onViewCreated fills the localized title and
 * button, sets up the session helper, then reads the code back and shows its amount, bold and in
 * the primary color, inside a localized HTML message. mSessionUtility has to be set before
 * showAppliedDiscount runs, because that method reads the currency code from it.
 */
package com.galridex.reader.fragments

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment

import com.galridex.applicationlevel.ApplicationLevel
import com.galridex.learn.reader.R
import com.galridex.learn.reader.databinding.DialogCodeAppliedBinding
import com.galridex.reader.models.AppliedPromoCode
import com.galridex.reader.utility.SessionUtility
import com.galridex.reader.utility.formatDoubleTrimmed

class AppliedPromoCodeDialogFragment : DialogFragment() {

    lateinit var binding: DialogCodeAppliedBinding
    private lateinit var mSessionUtility: SessionUtility

    companion object {
        @JvmStatic
        fun newInstance(appliedPromoCode: AppliedPromoCode) =
            AppliedPromoCodeDialogFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("PROMO_CODE", appliedPromoCode)
                }
            }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // requestFeature only works before the dialog's content is set, so it has to happen here
        // and not in a later callback.
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Both a tap outside and the back button close the dialog, as the continue button does.
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        dialog.window?.attributes?.gravity = Gravity.CENTER
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate<DialogCodeAppliedBinding>(
            inflater, R.layout.dialog_code_applied, container, false
        )
        return binding.root
    }

    /**
     * Sets full width and a transparent background again once the dialog starts, so a layout reset
     * while its content was added does not leave it narrow or framed.
     */
    override fun onStart() {
        super.onStart()
        dialog?.also {
            val width = ViewGroup.LayoutParams.MATCH_PARENT
            val height = ViewGroup.LayoutParams.WRAP_CONTENT
            it.window!!.setLayout(width, height)
            it.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setLabels()
        mSessionUtility = SessionUtility.getInstance(requireActivity())
        binding.btnContinue.setOnClickListener {
            onCloseClicked(it)
        }
        // Without the argument, the message text is left as the layout defines it.
        arguments?.getParcelable<AppliedPromoCode>("PROMO_CODE")?.also {
            showAppliedDiscount(it)
        }
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    private fun setLabels() {
        ApplicationLevel.getInstance().let { appLevel ->
            binding.tvTitle.text = appLevel.getLocalizedString(R.string.bingo, "bingo")
            binding.btnContinue.text = appLevel.getLocalizedString(R.string.continue_label, "continue_label")
        }
    }


    private fun showAppliedDiscount(code: AppliedPromoCode?) {
        // An empty session currency code falls back to the bundled currency_symbol resource.
        val currencySymbol =
            mSessionUtility.currencyCode.ifEmpty { this.resources.getString(R.string.currency_symbol) }
        // The symbol is joined straight to the formatted amount, with no space.
        val discountAmount = currencySymbol + formatDoubleTrimmed(code?.discount)
        // Masking drops the alpha byte so only RGB reaches the CSS color, e.g. 0xFF3F51B5 and
        // 0x00ffffff gives 0x3F51B5, written as "#3f51b5".
        val colorPrimary =
            "#" + Integer.toHexString(
                ContextCompat.getColor(
                    requireActivity(),
                    R.color.colorPrimary
                ) and 0x00ffffff
            )
        // The colored, bold amount goes in as the format argument, so translations decide where it
        // appears in the sentence.
        val htmlText: String = ApplicationLevel.getInstance().getLocalizedFormattedString(
            R.string.auto_applied_promocode_success_message,
            "auto_applied_promocode_success_message",
            "<span style='color:$colorPrimary'><b>${discountAmount}</b></span>"
        )

        // fromHtml turns the span and bold tags into styled text.
        binding.tvMessage.text = Html.fromHtml(htmlText)
        // Selecting the view lets a marquee, if the layout sets one, start scrolling long text.
        binding.tvMessage.isSelected = true
    }
}
