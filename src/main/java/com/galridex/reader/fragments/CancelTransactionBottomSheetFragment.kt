/*
 * Shows a bottom sheet that asks whether to abandon a transaction, with a title from the caller
 * and two buttons whose actions go to callbacks set on the instance. newInstance stores the title
 * in the arguments bundle. onViewCreated reads the title back, sets localized button labels and
 * attaches click listeners. Each listener calls whichever callback is assigned when the button is
 * clicked.
 */
package com.galridex.reader.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.galridex.applicationlevel.ApplicationLevel
import com.galridex.learn.reader.R
import com.galridex.learn.reader.databinding.CancelTransactionBinding

class CancelTransactionBottomSheetFragment : BottomSheetDialogFragment() {

    /**
     * Set in onCreateView and read only through safe calls, so a missing binding skips the view
     * setup instead of throwing.
     */
    private var binding: CancelTransactionBinding? = null

    /**
     * The host assigns these. A null callback makes its button do nothing when clicked.
     */
    var onResumeClick: (() -> Unit)? = null
    var onCancelClick: (() -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = CancelTransactionBinding.inflate(layoutInflater)

        super.onCreateView(inflater, container, savedInstanceState)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val applicationLevel = ApplicationLevel.getInstance()

        // The label comes from ApplicationLevel's localization lookup, which is given both the
        // resource id and the matching key name.
        binding?.resumeButton?.text = applicationLevel.getLocalizedString(
            R.string.tag_resume, "tag_resume"
        )

        binding?.cancelButton?.text = applicationLevel.getLocalizedString(
            R.string.tag_yes, "tag_yes"
        )

        binding?.apply {
            // With no title in the arguments, the title text from the layout stays.
            val title = arguments?.getString(KEY_TITLE)
            title?.let {
                titleText.text = it
            }

            resumeButton.setOnClickListener {
                // The field is read at click time, so a callback assigned after the view is
                // created still runs.
                onResumeClick?.invoke()
            }

            cancelButton.setOnClickListener {
                onCancelClick?.invoke()
            }
        }
    }

    companion object {
        /**
         * newInstance writes the title under this key and onViewCreated reads it back.
         */
        private const val KEY_TITLE = "title"

        const val TAG = "CancelTransactionBottomSheetFragment"

        fun newInstance(title : String) = CancelTransactionBottomSheetFragment().apply {
            arguments = Bundle().apply {
                putString(KEY_TITLE, title)
            }
        }
    }
}
