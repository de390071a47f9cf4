/*
 * Shows counts of answered, unanswered, not-visited, marked-for-review and answered-and-marked
 * questions, for the whole quiz at submit time or for one named section. The mode comes from
 * submitEvent in the activity-scoped QuizViewModel. In submit mode it uses quizSummaries, totalled
 * when there is more than one, and may show the remaining time or a submit threshold that disables
 * the button. Otherwise it looks up the section with findSection. The button calls triggerRetry
 * only in submit mode and then dismisses; every dismissal calls triggerFinish.
 */
package com.galridex.reader.activity

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.galridex.learn.reader.R
import com.galridex.learn.reader.databinding.QuizSummaryBinding
import com.galridex.reader.models.QuizSummaryDataModel
import com.galridex.reader.viewmodels.QuizViewModel

class QuizSummaryDialog : BottomSheetDialogFragment() {
    private lateinit var binding: QuizSummaryBinding
    private lateinit var viewModel: QuizViewModel
    /**
     * Stored in onCreateDialog so the button can dismiss the sheet.
     */
    private var dialog: BottomSheetDialog? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = QuizSummaryBinding.inflate(inflater, container, false)
        val activity = requireActivity()
        viewModel = ViewModelProvider(activity).get(QuizViewModel::class.java)
        // Arguments are required; "name" is needed only in section mode, the other two only in
        // submit mode.
        val name = arguments!!.getString("name")
        val timeLeft = arguments!!.getString("TIME_LEFT")
        val submitTimeThreshold = arguments!!.getString("QUIZ_SUBMIT_TIME_THRESHOLD")
        bindSummary(name, timeLeft, submitTimeThreshold)
        binding.btnSubmit.setOnClickListener {
            // submitEvent must hold a value here, because the cast throws on null.
            if (viewModel.submitEvent.value as Boolean) {
                viewModel.triggerRetry()
            }
            // Dismissing leads to onDismiss, so in submit mode a press calls triggerRetry and then
            // triggerFinish.
            dialog?.dismiss()
        }
        return binding.root
    }

    private fun bindSummary(name: String?, timeLeft: String?, submitTimeThreshold: String?) {
        var summary: QuizSummaryDataModel?
        if (viewModel.submitEvent.value == true) {
            binding.tvTitle.text = resources.getString(R.string.submit_quiz_heading)
            binding.btnSubmit.text = resources.getString(R.string.submit)
            // The list must be non-null and non-empty, since a single entry is read at index 0.
            val summaries = viewModel.quizSummaries.value as List<QuizSummaryDataModel?>
            // One entry is shown as is; two or more are combined into a fresh total.
            summary = if (summaries.size > 1) buildTotalSummary() else summaries[0]

            // Remaining time appears only when the caller passed a non-empty value.
            if (!timeLeft.isNullOrEmpty()) {
                binding.tvRemainingTime.text = resources.getString(R.string.remaining_time_quiz, timeLeft)
                binding.remainingTimeLabel.visibility = View.VISIBLE
                binding.tvRemainingTime.visibility = View.VISIBLE
            }
            if (!submitTimeThreshold.isNullOrEmpty()) {
                // Submitting is blocked until the threshold time is reached
                binding.tvSubmitThreshold.text = resources.getString(R.string.quiz_submit_time_threshold, submitTimeThreshold)
                // A greyed, disabled button means submission cannot happen from this sheet while a
                // threshold is shown.
                binding.btnSubmit.isEnabled = false
                binding.btnSubmit.background = ContextCompat.getDrawable(this.requireContext(), R.drawable.bg_grey_quiz_btn)
                binding.btnSubmit.setTextColor(ContextCompat.getColor(this.requireContext(), R.color.grey_dark))
                binding.tvSubmitThreshold.visibility = View.VISIBLE
            }
        } else {
            binding.tvTitle.text = resources.getString(R.string.section_summary, name)
            // Section mode requires the "name" argument and throws without it.
            summary = viewModel.findSection(name!!)
        }
        // A null summary leaves the count fields as laid out in the view.
        summary?.let {
            binding.tvAnswered.text = it.answeredQuestions.toString()
            binding.tvNotVisited.text = it.notVisited.toString()
            binding.tvUnanswered.text = it.unAnsweredQuestions.toString()
            binding.tvMarkedForReview.text = it.markedForReview.toString()
            binding.tvAnsweredAndMarked.text = it.answeredAndMarkedForReview.toString()
        }
    }

    private fun buildTotalSummary(): QuizSummaryDataModel {
        val summaries: List<QuizSummaryDataModel?> = viewModel.quizSummaries.value as List<QuizSummaryDataModel?>
        val summary = QuizSummaryDataModel()
        // Totals start at zero because the fields are nullable and the sums below unwrap them with
        // !!.
        summary.answeredQuestions = 0
        summary.unAnsweredQuestions = 0
        summary.markedForReview = 0
        summary.answeredAndMarkedForReview = 0
        summary.notVisited = 0

        if (!summaries.isEmpty()) {
            for (ds in summaries) {
                // Null entries are skipped, while non-null entries must have all five counts set;
                // e.g. sections with 3 and 5 answered give 8.
                ds?.let {
                    summary.answeredQuestions = summary.answeredQuestions!! + it.answeredQuestions!!
                    summary.unAnsweredQuestions = summary.unAnsweredQuestions!! + it.unAnsweredQuestions!!
                    summary.markedForReview = summary.markedForReview!! + it.markedForReview!!
                    summary.answeredAndMarkedForReview = summary.answeredAndMarkedForReview!! + it.answeredAndMarkedForReview!!
                    summary.notVisited = summary.notVisited!! + it.notVisited!!
                }
            }
        }
        return summary
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal, whether by button, swipe or outside tap.
        viewModel.triggerFinish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The style must be set before super.onCreate for the dialog to pick it up.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialog)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Opens the sheet fully expanded when shown.
        dialog!!.setOnShowListener { d: DialogInterface? -> dialog!!.behavior.state = BottomSheetBehavior.STATE_EXPANDED }

        return dialog as BottomSheetDialog
    }
}
