/*
 * Shows the report for one assessment in Compose, backed by QuizReportViewModel from a
 * process-wide store. onCreate reads the assessment and course extras and gives user and course
 * details to the view model. It then sets content that collects the report and loading flows and
 * fetches quiz data once. What is drawn depends on the loading flag and on whether the report for
 * the live or practice mode has arrived, with an Ask AI button over every state. The other members
 * share the report link, build profile picture URLs and start submitting an attempt.
 */
package com.galridex.reader.activity

import android.content.Intent
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.lifecycle.ViewModelProvider
import ui.askai.AskAiButton
import com.galridex.applicationlevel.ApplicationLevel
import com.galridex.learn.reader.R
import com.galridex.reader.fragments.ItemBottomSheetFragment
import com.galridex.reader.utility.ApiUrlProvider
import com.galridex.reader.utility.AvatarBotUtils
import com.galridex.reader.utility.SingletonViewModelStoreOwner
import com.galridex.reader.utility.SubmitAssessmentTask
import com.galridex.reader.viewmodels.QuizReportViewModel
import listeners.FragmentInteractionListener

class QuizReportActivity : AppCompatActivity(), FragmentInteractionListener {

    /**
     * The ViewModel lives in a process-wide store, not this activity's, so it outlives
     * configuration changes until clearViewModelStore() runs in onDestroy.
     */
    val viewModel: QuizReportViewModel by lazy {
        SingletonViewModelStoreOwner.getOrCreate().let {
            ViewModelProvider(it, ViewModelProvider.AndroidViewModelFactory.getInstance(application))
                .get(QuizReportViewModel::class.java)
        }
    }
    private var assessmentId: String = "" // Extracted assessment ID
    private var reportTitle: String? = null // Assessment title holder
    private var courseId: String = ""
    private var courseName: String = ""
    private var assessmentTitle: String = ""
    private var moduleName: String = ""
    private var index: String? = null
    /**
     * Assigned in onCreate, and the methods below expect it to be set already.
     */
    private var applicationLevel: ApplicationLevel? = null

    fun shareReportUrl() {
        // The report path is joined straight after the session's domain with nothing added between
        // them. While the report holds no URL, only a toast appears.
        if (viewModel.assessmentReportFlow.value.reportUrl != null) {
            val reportUrl = "https://" + applicationLevel?.sessionUtility?.domainName + viewModel.assessmentReportFlow.value.reportUrl
            val shareIntent = Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, reportUrl)
            }
            startActivity(Intent.createChooser(shareIntent, "Share via"))
        } else {
            Toast.makeText(this, "No Report URL found", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onInteraction() {
        TODO("Not yet implemented")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Lets content draw behind the system bars; the Box below adds systemBarsPadding back so
        // nothing sits under them.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        // From API 35 only the icon appearance is set, to dark icons. Older versions paint
        // colorPrimaryDark and keep light icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            WindowCompat.getInsetsController(window, window.decorView)
                .isAppearanceLightStatusBars = true
        } else {
            window.statusBarColor = ContextCompat.getColor(this, R.color.colorPrimaryDark)
            WindowCompat.getInsetsController(window, window.decorView)
                .isAppearanceLightStatusBars = false
        }

        applicationLevel = ApplicationLevel.getInstance()

        assessmentId = intent.getStringExtra("ASSESSMENT_id") ?: ""

        // Computed once, here, and captured by the Ask AI button's click handler.
        val avatarUrl = AvatarBotUtils.getAvatarChatUrl(applicationLevel!!, applicationLevel!!.sessionUtility, assessmentId)

        // Get the isLiveTest boolean extra from the intent
        val isLiveTest = intent.getBooleanExtra("IS_LIVE_TEST", false)

        courseId = intent.getStringExtra("COURSE_ID") ?: ""

        courseName = intent.getStringExtra("COURSE_NAME") ?: ""
        assessmentTitle = intent.getStringExtra("ASSESSMENT_TITLE") ?: ""
        moduleName = intent.getStringExtra("MODULE_NAME") ?: ""
        index = intent.getStringExtra("INDEX")

        // The default title is what lets the render branches assert reportTitle non-null.
        reportTitle = intent.getStringExtra("ASSESSMENT_TITLE") ?: "Quiz Report"

        // Called on every creation, rotation included, so the kept view model gets the current
        // user and course before any fetch.
        viewModel.setUserInfo(applicationLevel!!.userId, applicationLevel!!.sessionUtility.userFirstName)

        viewModel.setCourseAndAssessment(courseId, assessmentId, isLiveTest)

        setContent {
            val reportState = viewModel.assessmentReportFlow.collectAsState()
            val isLoading = viewModel.loadingFlow.collectAsState()

            // Keyed on Unit, so the fetch runs when this content first enters composition, not on
            // each recomposition. Recreated after a configuration change, the screen keeps the
            // report that its kept view model holds or is loading.
            LaunchedEffect(Unit) {
                // Example: after a rotation with attempts loaded, savedInstanceState is non-null
                // and attemptsFlow is not empty, so nothing is fetched. If the activity is
                // restored with no attempts and no load running, it fetches again.
                if (savedInstanceState == null || (viewModel.attemptsFlow.value.isEmpty() && !viewModel.loadingFlow.value))
                    viewModel.fetchQuizData(assessmentId, 0, isLiveTest)
            }

            Box(
                modifier = Modifier.fillMaxSize().systemBarsPadding(),
                contentAlignment = Alignment.TopCenter
            ) {
                // The loader wins over everything, and only the current mode's report is checked.
                // A practice screen holding only a live report still shows the bare title bar.
                when {
                    isLoading.value -> {
                        // Show loader while data is being delivered
                        renderLoader()
                    }

                    !isLiveTest && reportState.value.practiceReport == null -> {
                        // Show "Title Bar" when no practice report is available
                        renderTitleBar(reportTitle!!)
                    }

                    isLiveTest && reportState.value.liveReport == null -> {
                        // Show "Title Bar" when no live report is available
                        renderTitleBar(reportTitle!!)
                    }

                    else -> {
                        // Display the report screen if data is available
                        QuizReportScreen(reportTitle!!, viewModel)

                    }
                }

                // Placed after the when block in the same Box, so it is drawn above the loader,
                // title bar or report.
                AskAiButton(
                    modifier = Modifier.wrapContentSize().align(Alignment.BottomCenter),
                    null,
                    label = "Ask me anything",
                    onClick = {
                        showAskBottomSheet(avatarUrl)
                    }
                )
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The shared store is cleared only when the activity is really finishing. On a
        // configuration change the view model and its report survive for the new instance.
        if (!isChangingConfigurations) {
            SingletonViewModelStoreOwner.clearViewModelStore()
        }
    }

    private fun showAskBottomSheet(avatarUrl: String) {
        ItemBottomSheetFragment.newInstance(
            source = avatarUrl,
            courseId = courseId,
            itemId = assessmentId,
            courseName = courseName,
            itemTitle = assessmentTitle,
            moduleName = moduleName
        )
            .show(supportFragmentManager, "WebViewBottomSheet")
    }

    /**
     * Null gives null. Otherwise res "42" with version "3" gives <base>/profile/42/thumb?&v=3, the
     * version coming from the user's session.
     */
    fun buildProfilePicUrl(res: String?): String? {
        return if (res != null) {
            ApiUrlProvider.getServiceUrl("BASE_URL") + "/" +
                    "profile/" + res + "/thumb?&v=" + applicationLevel!!.sessionUtility.getUserString("profilePicVersion")
        } else {
            null
        }
    }

    /**
     * Runs on the thread pool executor, so it runs in parallel with other AsyncTasks instead of
     * queueing on the serial default. The title, ids and index come from fields set in onCreate.
     */
    fun startAssessmentTask(attemptId: String) {
        SubmitAssessmentTask(
            this@QuizReportActivity,
            reportTitle,
            assessmentId,
            courseId,
            "normal",
            true,
            true,
            false,
            false,
            index,
            false,
            true,
            "",
            attemptId
        ).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }
}
