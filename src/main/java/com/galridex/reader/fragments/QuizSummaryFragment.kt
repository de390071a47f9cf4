/*
 * Hosts a Compose quiz summary screen inside a data-bound layout. The QuizViewModel is scoped to
 * the activity, so this screen reads the same quizSummaryFlow and headerNameFlow as the activity's
 * other screens. onViewCreated gets the view model, applies edge-to-edge padding, sets the compose
 * content and registers a back handler. Retry, close and system back each trigger a view-model
 * action and ask the optional listener to dismiss. Back and close call these in the opposite order
 * from retry.
 */
package com.galridex.reader.fragments

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.galridex.learn.reader.R
import com.galridex.learn.reader.databinding.QuizSummaryBinding2
import com.galridex.reader.customviews.compseviews.QuizSummaryScreen
import com.galridex.reader.models.QuizSummaryModel
import com.galridex.reader.utility.setupEdgeToEdgeInsetPadding
import com.galridex.reader.viewmodels.QuizViewModel

class QuizSummaryFragment : Fragment() {

    private lateinit var quizViewModel: QuizViewModel
    private lateinit var binding: QuizSummaryBinding2

    /**
     * Implemented by the host to remove this screen when the summary is done.
     */
    interface QuizSummaryListener {
        fun onDismissRequested()
    }

    /**
     * While no listener is set, dismiss requests are silently skipped, but the view-model actions
     * still run.
     */
    private var listener: QuizSummaryListener? = null

    companion object {
        @JvmStatic
        fun newInstance(): QuizSummaryFragment {
            val fragment = QuizSummaryFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    fun setListener(listener: QuizSummaryListener) {
        this.listener = listener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_quiz_summary, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is scoped to the activity, not the fragment, so quiz state outlives this
        // screen.
        quizViewModel =
            ViewModelProvider(requireActivity())[QuizViewModel::class.java]

        requireActivity().setupEdgeToEdgeInsetPadding(binding.clMain,false)

        setupComposeView()
        setupBackPressHandler()
    }

    private fun setupBackPressHandler() {
        // The callback is tied to the view lifecycle and starts enabled, so it takes over back
        // presses only while the view exists.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object :
            OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                Log.e("backPressSummaryScreeen","called")
                listener?.onDismissRequested()
                quizViewModel.triggerFinish()
            }
        })
    }

    private fun setupComposeView() {
        // Disposes the composition when the view tree lifecycle ends, which matches the fragment
        // view's own lifecycle.
        binding.composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        binding.composeView.setContent {
            SummaryScreen()
        }
    }

    @Composable
    private fun SummaryScreen() {
        // Each flow is collected only while the lifecycle is at least STARTED. A new emission
        // updates the State and recomposes the screen.
        val summaryItems : State<List<QuizSummaryModel>> = quizViewModel.quizSummaryFlow.collectAsStateWithLifecycle()
        val summaryTitle : State<String> = quizViewModel.headerNameFlow.collectAsStateWithLifecycle()
        MaterialTheme(
            content = { SummaryContent({retryQuiz()}, summaryTitle, summaryItems) }
        )
    }

    /**
     * Reading value during composition subscribes the caller to later changes.
     */
    private fun getSummaryItems(summaryItems: State<List<QuizSummaryModel>>): List<QuizSummaryModel> {
        return summaryItems.value
    }

    private fun getSummaryTitle(title: State<String>): String {
        return title.value
    }

    /**
     * The retry is triggered before the host is asked to dismiss.
     */
    private fun retryQuiz() {
        quizViewModel.triggerRetry()
        listener?.onDismissRequested()
    }

    private fun closeSummary() {
        quizViewModel.triggerFinish()
        listener?.onDismissRequested()
    }

    @Composable
    private fun SummaryContent(
        onRetry: () -> Unit,
        summaryTitle: State<String>,
        summaryItems: State<List<QuizSummaryModel>>,
    ) {
        // The screen's back action closes the summary, and its submit action retries the quiz.
        QuizSummaryScreen(
            onBackPress = {
                closeSummary()
            },
            onSubmitQuiz = onRetry,
            title = getSummaryTitle(summaryTitle),
            modifier = Modifier
                .fillMaxSize(),
            quizSummaryData = getSummaryItems(summaryItems)
        )
    }
}
