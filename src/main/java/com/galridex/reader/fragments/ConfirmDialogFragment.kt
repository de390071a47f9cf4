/*
 * Shows a two-button confirmation dialog whose confirm button reports through the activity-scoped
 * LLHLSWebinarViewModel and whose cancel button only closes it. The ViewModel is fetched in
 * onCreate, the layout is inflated in onCreateView, and the click listeners are attached in
 * onViewCreated, so both lateinit fields are set before any click can reach them.
 */
package com.galridex.reader.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.galridex.learn.reader.databinding.ConfirmDialogBinding
import com.galridex.reader.viewmodels.LLHLSWebinarViewModel

class ConfirmDialogFragment : DialogFragment() {

    private lateinit var binding: ConfirmDialogBinding

    private lateinit var viewModel: LLHLSWebinarViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The ViewModel is scoped to the activity, so the result reaches any component that
        // observes the same LLHLSWebinarViewModel.
        viewModel = ViewModelProvider(requireActivity()).get(LLHLSWebinarViewModel::class.java)
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToRoot is false because the dialog places the returned root view itself.
        binding = ConfirmDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupListeners()
    }

    private fun setupListeners() {
        binding.confirmButton.setOnClickListener { onConfirmClicked() }
        binding.cancelButton.setOnClickListener { onCancelClicked() }
    }

    private fun onCancelClicked() {
        dismiss()
    }

    private fun onConfirmClicked() {
        // Confirming signals the ViewModel before closing; cancelling skips this, so observers
        // hear nothing.
        viewModel.triggerResult()
        dismiss()
    }
}
