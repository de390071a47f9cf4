/*
 * Presents a bottom sheet where the user writes a description to report a quiz question. The
 * question number from the arguments is shown one-based. Submit is enabled only while the
 * description has text, and submitting hands that text to the activity-scoped QuizViewModel before
 * closing the sheet. Cancel closes the sheet without storing anything.
 */
package com.galridex.reader.fragments

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.galridex.learn.reader.R
import com.galridex.learn.reader.databinding.ReportQuestionBinding
import com.galridex.reader.viewmodels.QuizViewModel

class ReportQuestionBottomSheet : BottomSheetDialogFragment() {

    private lateinit var binding: ReportQuestionBinding
    /**
     * Kept from onCreateDialog so the show listener and both buttons act on the same dialog.
     */
    private var dialog: BottomSheetDialog? = null
    private lateinit var viewModel: QuizViewModel
    private lateinit var questionId: String
    private var questionNum: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        // The style is set before super.onCreate so it is in place when the dialog is built.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialog)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        this.dialog = dialog

        dialog.setOnShowListener { onDialogShow(it) }

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ReportQuestionBinding.inflate(inflater, container, false)
        val mActivity = requireActivity()
        // Scoped to the activity, so the quiz screen sees the description set here.
        viewModel = ViewModelProvider(mActivity).get(QuizViewModel::class.java)

        // Colour the "*" marker of the description red
        val spannable = SpannableString(getString(R.string.error_description))
        // The string must contain "*". Otherwise indexOf returns -1 and setSpan rejects that
        // range.
        val index: Int = getString(R.string.error_description).indexOf("*")
        val colorRed = ContextCompat.getColor(requireContext(), R.color.red_live_now)
        spannable.setSpan(
            ForegroundColorSpan(colorRed),
            index,
            index + 1,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        binding.errorDescriptionText.text = spannable

        // Both arguments are required. QUESTION_NUM arrives as a zero-based number in string form,
        // so "2" is shown as question 3, and a non-numeric value makes toInt throw.
        questionId = arguments!!.getString("QUESTION_ID").toString()
        questionNum = arguments!!.getString("QUESTION_NUM").toString().toInt()

        binding.questionNumText.text =
            resources.getString(R.string.question_num, (questionNum + 1).toString())

        setupListeners()

        return binding.root
    }

    // Open the sheet fully expanded
    private fun onDialogShow(dialogInterface: DialogInterface) {
        dialog!!.behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun setupListeners() {
        binding.cancelButton.setOnClickListener { onCancelClick(it) }
        binding.submitButton.setOnClickListener { onSubmitClick(it) }

        binding.descriptionInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Checks the field's current length, so clearing the text disables submit again
                // and greys its label.
                if (binding.descriptionInput.length() > 0) {
                    binding.submitButton.setTextColor(resources.getColor(R.color.white))
                    binding.submitButton.isEnabled = true
                } else {
                    binding.submitButton.isEnabled = false
                    binding.submitButton.setTextColor(resources.getColor(R.color.imgColorGray))
                }
            }
        })
    }

    private fun onCancelClick(view: View) {
        dialog?.dismiss()
    }

    private fun onSubmitClick(view: View) {
        // The description reaches the quiz screen only through the shared view model; the sheet
        // does not return it any other way.
        viewModel.setDescription(binding.descriptionInput.text.toString())
        dialog?.dismiss()
    }
}
