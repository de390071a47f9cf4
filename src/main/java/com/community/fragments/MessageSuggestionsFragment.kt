/*
 * Shows a list of message suggestions in a bottom sheet. newInstance stores the strings under
 * MESSAGE_SUGGESTIONS, and onViewCreated reads them back. It then hands them, together with the
 * host activity and the parent MessageFragment, to an UpcomingSessionAdapter.
 */
package com.community.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.community.R
import com.community.adapter.UpcomingSessionAdapter
import com.community.databinding.DialogMessageSuggestionsBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlin.jvm.JvmStatic

class MessageSuggestionsFragment : BottomSheetDialogFragment() {

    lateinit var binding: DialogMessageSuggestionsBinding

    companion object {
        @JvmStatic
        fun newInstance(
            suggestions: ArrayList<String>? = null,
        ): MessageSuggestionsFragment =
            MessageSuggestionsFragment().apply {
                arguments = Bundle().apply {
                    putStringArrayList("MESSAGE_SUGGESTIONS", suggestions)
                }
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.dialog_message_suggestions,
            container,
            false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val suggestions = arguments?.getStringArrayList("MESSAGE_SUGGESTIONS")

        // A null or empty list sets no adapter, so the sheet opens with an empty list.
        if (!suggestions.isNullOrEmpty()) {

            // The sheet must be shown from MessageFragment's child fragment manager, because
            // parentFragment is cast without a check and the cast throws otherwise.
            binding.recyclerView.adapter =
                UpcomingSessionAdapter(
                    requireActivity() as AppCompatActivity,
                    parentFragment as MessageFragment,
                    this,
                    arguments?.getStringArrayList("MESSAGE_SUGGESTIONS") as ArrayList<String>
                )
        }

    }
}
