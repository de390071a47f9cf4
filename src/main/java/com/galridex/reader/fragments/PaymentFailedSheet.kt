/*
 * Shows a payment-failure notice as a bottom sheet whose only action, the close button, dismisses
 * it. The custom style is applied in onCreate and the layout is inflated through data binding in
 * onCreateView. The listener is attached in onViewCreated, once binding has been set.
 */
package com.galridex.reader.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.galridex.learn.reader.R
import com.galridex.learn.reader.databinding.PaymentFailedSheetBinding

class PaymentFailedSheet : BottomSheetDialogFragment() {

    lateinit var binding: PaymentFailedSheetBinding

    private fun onCloseClicked() {
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is built, which is why it sits in onCreate rather
        // than a later callback.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater,
            R.layout.fragment_payment_failed, container, false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.closeButton.setOnClickListener { onCloseClicked() }
    }

    companion object {
        @JvmStatic
        fun newInstance() = PaymentFailedSheet()
    }
}
