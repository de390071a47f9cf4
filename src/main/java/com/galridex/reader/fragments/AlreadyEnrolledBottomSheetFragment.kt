/*
 * Shows a bottom sheet that cannot be cancelled and tells the user they are already enrolled. It
 * picks one of three messages from the arguments that create puts in the bundle. A positive
 * VALID_TILL wins over a positive TIME_REMAINING, and with neither the plain message shows.
 * Continue hands control back to the host OrderDetailsActivity so it can refresh and carry on with
 * the order. Exit logs an event and closes the host activity.
 */
package com.galridex.reader.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.galridex.learn.reader.R
import com.galridex.learn.reader.databinding.FragmentAlreadyEnrolledBinding
import com.galridex.reader.activity.OrderDetailsActivity
import com.galridex.reader.utility.AmplitudeUtils
import com.galridex.reader.utility.AppUtils
import com.galridex.reader.utility.ProgressDialogHelper

class AlreadyEnrolledBottomSheetFragment : BottomSheetDialogFragment() {

    lateinit var binding: FragmentAlreadyEnrolledBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_already_enrolled,
            container,
            false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        // With cancelling turned off, a back press or a tap outside does not close the sheet, so
        // the user has to choose Exit or Continue.
        isCancelable = false

        binding.exitButton.setOnClickListener { onExitClicked() }
        binding.continueButton.setOnClickListener { onContinueClicked() }

        // Bundle.getLong returns 0 for a missing key, so takeIf filters out both a missing value
        // and one that is not positive. The early return keeps the later branches from overwriting
        // the text.
        arguments?.getLong("VALID_TILL")?.takeIf { it > 0 }?.let { validTill ->
            binding.messageText.text =
                getString(R.string.already_enrolled_alert_1, AppUtils.formatDate(validTill, "dd MMM yyyy"))
            return
        }

        // Long division truncates here. For example, 5400 gives 1, and any value below 3600 gives
        // 0.
        arguments?.getLong("TIME_REMAINING")?.takeIf { it > 0 }?.let { timeRemaining ->
            // Remaining time is shown in hours
            binding.messageText.text =
                getString(R.string.already_enrolled_alert_2, timeRemaining / 3600)
            return
        }

        binding.messageText.text =
            getString(R.string.already_enrolled_alert)
    }

    private fun initViews() {
    }

    private fun onContinueClicked() {
        // Each cast requires the host to be an OrderDetailsActivity. The host's calls run in this
        // order: refresh, turn off the enrollment check, then proceed.
        dismiss()
        ProgressDialogHelper.showProgressDialog(requireActivity())
        (requireActivity() as OrderDetailsActivity).refreshOrder()
        (requireActivity() as OrderDetailsActivity).setEnrollmentCheckEnabled(false)
        (requireActivity() as OrderDetailsActivity).proceedWithOrder()
    }

    private fun onExitClicked() {
        // The event is logged before the sheet and its host activity close.
        AmplitudeUtils.logCancelAlreadyEnrolledTapped()
        dismiss()
        requireActivity().finish()
    }

    companion object {

        @JvmStatic
        fun create(validTill: Long? = null, timeRemaining: Long? = null): AlreadyEnrolledBottomSheetFragment {
            return AlreadyEnrolledBottomSheetFragment().apply {
                arguments = Bundle().apply {
                    validTill?.let { putLong("VALID_TILL", it) }
                    timeRemaining?.let { putLong("TIME_REMAINING", it) }
                }
            }
        }
    }
}
