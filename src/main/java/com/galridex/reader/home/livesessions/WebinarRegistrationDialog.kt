/*
 * Shows a bottom sheet that confirms a webinar action, with an order id and a confirm button whose
 * label picks either a recording message or a registration-success message. newInstance packs the
 * order id and both labels into arguments, and onCreate unpacks them and sets the sheet style.
 * onCreateView then inflates the binding, and onViewCreated fills the texts and wires both
 * buttons. Confirm reports the button's label to the listener given through setOnConfirmListener
 * and then closes the sheet.
 */
package com.galridex.reader.home.livesessions

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.material.R as MaterialR
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.galridex.learn.reader.R
import com.galridex.learn.reader.databinding.DialogWebinarRegistrationBinding
import kotlin.jvm.JvmStatic

class WebinarRegistrationDialog : BottomSheetDialogFragment() {

    interface OnConfirmListener {
        fun onConfirm(text : String)
    }

    /**
     * Set only through setOnConfirmListener and not stored in arguments.
     */
    private var listener: OnConfirmListener? = null
    private var buttonLabel: String? = null
    private var supportingLabel: String? = null
    private var orderId: String? = null

    fun setOnConfirmListener(listener : OnConfirmListener?)
    {
        // A null argument is ignored, so this method cannot clear a listener once it is set.
        listener?.let {
            this.listener = it

        }
    }

    companion object {

        @JvmStatic
        fun newInstance(orderId: String,
                        buttonLabel: String, supportingLabel: String): WebinarRegistrationDialog {
            val frag = WebinarRegistrationDialog()
            val args = Bundle()
            args.apply {
                putString("ORDER_ID", orderId)
                putString("button_label", buttonLabel)
                putString("supporting_label", supportingLabel)

            }
            frag.arguments = args
            return frag
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            buttonLabel = it.getString("button_label")
            supportingLabel = it.getString("supporting_label")
            orderId = it.getString("ORDER_ID")

        }
        // setStyle must run before the dialog is created, which is why it sits in onCreate rather
        // than later.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The show listener runs after onCreateView has assigned binding, so binding.content can
        // be read here; setting peekHeight to its height makes the collapsed sheet tall enough for
        // the whole content.
        dialog.setOnShowListener { di ->
            val bottomSheet = (di as BottomSheetDialog).findViewById<View>(
                MaterialR.id.design_bottom_sheet
            ) as FrameLayout
            val behavior = BottomSheetBehavior.from(bottomSheet)
            behavior.peekHeight = binding.content.height
        }
        return dialog
    }

    private lateinit var binding: DialogWebinarRegistrationBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding =
            DialogWebinarRegistrationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.orderIdText.text = this.orderId
        binding.confirmButton.text = this.buttonLabel

        // The label picks the variant: equal to the watch_recording string gives the recording
        // title with blank message and supporting texts, and any other label, null included, gives
        // the registration-success texts.
        if(this.buttonLabel == getString(R.string.watch_recording)) {
            binding.titleText.text = getString(R.string.access_the_recording_from_your_account)
            binding.messageText.text = ""
            binding.supportingText.text = ""
        } else {
            binding.titleText.text = getString(R.string.registration_successful)
            binding.messageText.text = getString(R.string.check_updates_about_this_webinar_directly_in_your_inbox)
            binding.supportingText.text = this.supportingLabel
        }
        binding.closeButton.setOnClickListener{
            dismiss()
        }

        binding.confirmButton.setOnClickListener{
            // Passes the text the button shows, which is buttonLabel, or an empty string if that
            // was null.
            this.listener?.onConfirm(this.binding.confirmButton.text.toString())
            // dismissAllowingStateLoss closes the sheet without throwing even if the host's state
            // has already been saved.
            this.dismissAllowingStateLoss()
        }
    }
}
