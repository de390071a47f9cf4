/*
 * Renders questions, with their marks and penalties, as one HTML page inside a WebView in a bottom
 * sheet. onCreate reads the shared AssessmentDataManager and the "name" argument, and decides from
 * the category code whether marks are shown. onCreateView then binds the activity-scoped
 * QuizViewModel and calls loadExplanation, which configures the WebView and loads the markup from
 * buildQuestionsHtml. When marks are shown, only the named section's index range is rendered;
 * otherwise every question is. onCreateDialog keeps the BottomSheetDialog so the close button can
 * dismiss it, and expands the sheet fully when it is shown.
 */
package com.galridex.reader.activity

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.galridex.applicationlevel.ApplicationLevel
import com.galridex.learn.reader.R
import com.galridex.learn.reader.databinding.QuestionViewDialogFragmentBinding
import com.galridex.reader.entities.QuestionEntity
import com.galridex.reader.utility.AppConstants
import com.galridex.reader.utility.AssessmentDataManager
import com.galridex.reader.viewmodels.QuizViewModel

class QuestionExplanationDialog : BottomSheetDialogFragment() {
    /**
     * Set in onCreateView and read with !! afterwards, so only valid while the view exists.
     */
    private var binding: QuestionViewDialogFragmentBinding? = null
    private var viewModel: QuizViewModel? = null
    private lateinit var assessmentDataManager: AssessmentDataManager
    /**
     * True when the category code is in AppConstants.CATEGORY_CODES; it controls both the marks
     * panel and whether rendering is limited to one section.
     */
    private var showAnswerMarks = false
    /**
     * Section key used for the start and end indexes, taken from the "name" argument.
     */
    private var groupName: String? = ""
    /**
     * Stored in onCreateDialog; the close button dismisses through this reference.
     */
    private var dialog: BottomSheetDialog? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = QuestionViewDialogFragmentBinding.inflate(inflater, container, false)
        val activity = requireActivity()
        // Scoping to the activity shares one QuizViewModel, so selectedLanguage here is the
        // language chosen elsewhere in the quiz.
        viewModel = ViewModelProvider(activity).get(QuizViewModel::class.java)
        binding!!.viewModel = viewModel

        if(showAnswerMarks) {
            binding!!.marksInfoLayout.visibility = View.VISIBLE
        } else {
            binding!!.marksInfoLayout.visibility = View.GONE
        }

        binding!!.closeButton.setOnClickListener { dialog!!.dismiss() }
        // Must run after viewModel is set, because buildQuestionsHtml reads the selected language
        // for multilingual questions.
        loadExplanation()
        return binding!!.root
    }

    // Keeps the bottom sheet from taking over the web view's scroll gestures
    @SuppressLint("ClickableViewAccessibility")
    private fun setupTouchListener() {
        binding!!.webView.setOnTouchListener { view, event ->
            when (event.action) {
                // Claiming the gesture on press and releasing it on up or cancel lets the WebView
                // scroll without the sheet dragging; the request is passed up through the
                // ancestors.
                MotionEvent.ACTION_DOWN -> view.parent.requestDisallowInterceptTouchEvent(true)
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> view.parent.requestDisallowInterceptTouchEvent(false)
            }
            // Returns the WebView's own handling result, so scrolling and taps still reach it.
            view.onTouchEvent(event)
        }
    }

    private fun loadExplanation() {
        setupTouchListener()

        val webSettings = binding!!.webView.settings
        webSettings.pluginState = WebSettings.PluginState.ON_DEMAND
        // No cache, so each opening loads resources afresh; JavaScript is enabled and zoom is off.
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        webSettings.allowFileAccess = true
        webSettings.setSupportZoom(false)
        webSettings.javaScriptEnabled = true
        webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        webSettings.loadsImagesAutomatically = true
        // Disabling long click works with the user-select CSS below so question text cannot be
        // selected.
        binding!!.webView.isLongClickable = false

        val content = "<html><head><style>body { -webkit-user-select: none; -moz-user-select: none; -ms-user-select: none; user-select: none; }</style></head><body>" + buildQuestionsHtml() + "</body></html>"
        // Relative image or link references in the question HTML resolve against this base URL.
        binding!!.webView.loadDataWithBaseURL("https://reader.example/readerapi/", content, "text/html", "UTF-8", null)
    }

    private fun buildQuestionsHtml(): String {
        val resourceHelper = ApplicationLevel.getInstance()
        // Labels for the mark and penalty lines, fetched once for the whole page.
        var positiveLabel: String? = resourceHelper.getLocalizedString(R.string.correct_response_mark_label, "correct_response_mark_label")
        var positiveNegativeMark: String? = resourceHelper.getLocalizedString(R.string.negative_mark_label, "negative_mark_label")

        // Display number, counted separately from questionIndex: a section starting at index 10
        // still begins at Q1.
        var selectedQuestion = 1
        val buffer = StringBuilder()
        var start = 0
        // Inclusive bound; with zero questions the range 0..-1 is empty and the page body stays
        // blank.
        var end = assessmentDataManager.getTotalQuestionCount() - 1
        // Only the questions of the given section are listed
        if (showAnswerMarks) {
            // Section bounds are treated as inclusive by the start..end loop.
            start = assessmentDataManager.getSectionStartIndex(groupName)
            end = assessmentDataManager.getSectionEndIndex(groupName)
        }
        for (questionIndex in start..end) {
            val question: QuestionEntity = assessmentDataManager.getQuestion(questionIndex)
            val isGroupQuestion = question.isGroupQuestion
            val locale: String
            // Single-language questions use the "def" key; otherwise the selected language's key
            // is used, which throws if no language is selected.
            locale = if (!question.isMultiLangual) {
                "def"
            } else {
                val lingualOption = viewModel!!.selectedLanguage.value
                lingualOption!!.key
            }
            // Stays empty for non-group questions, so their group_text div has no content.
            var groupText: String? = ""
            if (isGroupQuestion) {
                val groupTextPassage = question.groupText
                groupText = groupTextPassage[locale] as String?
            }
            val questionText = question.questionText
            var penalty = question.getPenalty()

            var mainMark = question.getMark()
            val partialMark = question.getPartialMark()
            // A partial mark is appended in brackets, e.g. mark "4" with partial "1" shows
            // "4[+1]".
            if (!partialMark.equals("0"))
                mainMark = "$mainMark[+$partialMark]"


            // The penalty span is added only when the penalty string is not "0"; otherwise the
            // same template is used without it.
            if (!penalty.equals("0")) {
                buffer
                    .append(
                        """
     <div id="group_text">
     $groupText
     </div> <div><div><span><strong>Q$selectedQuestion: </strong></span><span>${questionText[locale]}</span></div><div style='color:#878C90' display:flex'><span style='border-right:1px solid #878C90;padding-right:4px; font-size:12px;'>$positiveLabel: <span class= 'positive'>${mainMark}</span></span><span style='padding-left:4px; font-size:12px;'>${positiveNegativeMark}: <span class= 'negative'>${penalty}</span></span></div></div>
     """.trimIndent()
                    )
            } else {
                buffer
                    .append(
                        """
     <div id="group_text">
     $groupText
     </div> <div><div><span><strong>Q$selectedQuestion: </strong></span><span>${questionText[locale]}</span></div><div style='color:#878C90' display:flex'><span style='border-right:1px solid #878C90;padding-right:4px; font-size:12px;'>$positiveLabel: <span class= 'positive'>${mainMark}</span></div></div>
     """.trimIndent()
                    )
            }

            buffer.append("<br/>")
            selectedQuestion++
        }
        return buffer.toString()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // These fields are filled before super.onCreate so they are ready when onCreateView builds
        // the page; a fragment without arguments throws here.
        assessmentDataManager = AssessmentDataManager.getInstance()
        showAnswerMarks = AppConstants.CATEGORY_CODES.contains(assessmentDataManager.getCategoryCode())
        groupName = arguments!!.getString("name")
        super.onCreate(savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Opens the sheet fully expanded instead of at its peek height.
        dialog!!.setOnShowListener { d: DialogInterface? -> dialog!!.behavior.state = BottomSheetBehavior.STATE_EXPANDED }
        dialog!!.context.setTheme(R.style.FullScreenBottomSheetDialog)
        return dialog as BottomSheetDialog
    }
}
