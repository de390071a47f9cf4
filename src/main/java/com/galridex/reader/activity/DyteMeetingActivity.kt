// Host of the realtime meeting UI kit for a live class (started for result by DyteLiveClassActivity
// with DYTE_PARTICIPANT_AUTH_TOKEN): it builds the kit for the participant token, initialises the
// meeting and shows the kit's screen for each state of RtkMeetingViewModel — the setup screen, a
// loader, the meeting (app/meeting/GroupCallFragment), the waiting room and end notices; back in the
// meeting asks to leave (dyteViews/LeaveMeetingDialog), and an accepted stage request asks to join the
// stage (dyteViews/JoinStageConfirmationDialog). It answers RESULT_OK when the participant leaves or
// goes back before joining (the live-class screen closes too), RESULT_CANCELED when the class ended
// ("live class has ended"), and RESULT_FIRST_USER, after a notice of why, when the participant was
// removed or turned away (the live-class screen stays, saying nothing of an end).
package com.galridex.reader.activity

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.meeting.GroupCallFragment
import com.galridex.reader.dyteViews.JoinStageConfirmationDialog
import com.galridex.reader.dyteViews.LeaveMeetingDialog
import com.galridex.reader.home.activities.BaseActivity
import com.mireto.realtimekit.RealtimeKitClient
import com.mireto.realtimekit.ui.DesignTokensStore
import com.mireto.realtimekit.ui.UiKitInfo
import com.mireto.realtimekit.ui.UiKitManager
import com.mireto.realtimekit.ui.screens.RtkMeetingViewModel
import com.mireto.realtimekit.ui.screens.RtkMeetingViewModel.ViewState
import com.mireto.realtimekit.ui.screens.setup.RtkSetupFragment
import com.mireto.realtimekit.ui.view.RtkLoaderView
import kotlinx.coroutines.launch
import meeting.MeetingOptions

class DyteMeetingActivity : BaseActivity() {

    /** The participant token the meeting is joined with (DYTE_PARTICIPANT_AUTH_TOKEN). */
    var participantAuthToken: String? = null
        private set

    private lateinit var container: FrameLayout
    private lateinit var viewModel: RtkMeetingViewModel
    private lateinit var meeting: RealtimeKitClient

    /** The state whose screen is showing, so a repeated state does not rebuild it. */
    private var shownState: ViewState? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (mApp.isScreenshotSecurityEnabled()) {
            window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        }
        participantAuthToken = intent.getStringExtra("DYTE_PARTICIPANT_AUTH_TOKEN")
        container = FrameLayout(this).apply { id = View.generateViewId() }
        setContentView(container)

        val token = participantAuthToken
        if (token.isNullOrEmpty()) {
            showMessage("Could not join the live class: no participant token")
            return
        }
        val options = MeetingOptions(token)
        meeting = UiKitManager.initFromUiKitInfo(UiKitInfo(this, options)).meeting
        viewModel = ViewModelProvider(this)[RtkMeetingViewModel::class.java]
        viewModel.uiState.observe(this, ::render)
        viewModel.stageAccepted.observe(this) { accepted ->
            if (accepted) JoinStageConfirmationDialog(this, DesignTokensStore.tokens).apply { show(); attachMeeting(meeting) }
        }
        lifecycleScope.launch {
            viewModel.notifications.collect { Toast.makeText(this@DyteMeetingActivity, it, Toast.LENGTH_SHORT).show() }
        }
        meeting.init(options, ::onMeetingInitialized) { error ->
            viewModel.uiState.value = ViewState.Error(error.message)
        }
    }

    /**
     * With the preset's setup screen the participant joins from it (its join button); otherwise
     * the view model joins at once from its None state.
     */
    private fun onMeetingInitialized() {
        if (meeting.self.shouldShowSetupScreen()) {
            viewModel.uiState.value = ViewState.Setup
        }
        viewModel.start()
    }

    private fun render(state: ViewState) {
        // A screen already closing (turned away, then left) keeps the result it set.
        if (state == shownState || isFinishing) return
        shownState = state
        when (state) {
            ViewState.None, ViewState.Loading -> showView(RtkLoaderView(this))
            ViewState.Setup -> showFragment(RtkSetupFragment())
            ViewState.GroupCall, ViewState.Webinar, ViewState.Livestream, ViewState.AudioRoom ->
                showFragment(GroupCallFragment())
            ViewState.WaitingRoom -> showMessage("Waiting for the host to let you in")
            ViewState.WaitingRoomEntryRejected -> {
                meeting.leaveRoom({}, {})
                finishWith(Activity.RESULT_FIRST_USER, "The host did not let you in")
            }
            ViewState.Removed -> finishWith(Activity.RESULT_FIRST_USER, "You were removed from the live class")
            ViewState.Ended -> finishWith(Activity.RESULT_CANCELED, null)
            ViewState.Left -> finishWith(Activity.RESULT_OK, null)
            is ViewState.Error -> showMessage(state.errorMessage)
        }
    }

    private fun showFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction().replace(container.id, fragment).commitAllowingStateLoss()
    }

    private fun showView(view: View) {
        supportFragmentManager.findFragmentById(container.id)?.let {
            supportFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
        }
        container.removeAllViews()
        container.addView(view, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
    }

    private fun showMessage(message: String) {
        showView(TextView(this).apply {
            text = message
            textSize = 18f
            gravity = Gravity.CENTER
            setPadding(48, 48, 48, 48)
        })
    }

    private fun finishWith(result: Int, message: String?) {
        message?.let { Toast.makeText(this, it, Toast.LENGTH_LONG).show() }
        setResult(result)
        finish()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (shownState in IN_MEETING) {
            LeaveMeetingDialog(this, meeting, DesignTokensStore.tokens).show()
            return
        }
        if (::meeting.isInitialized) meeting.leaveRoom({}, {})
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onDestroy() {
        if (isFinishing && ::meeting.isInitialized) UiKitManager.releaseUiKit()
        super.onDestroy()
    }

    private companion object {
        val IN_MEETING = setOf(ViewState.GroupCall, ViewState.Webinar, ViewState.Livestream, ViewState.AudioRoom)
    }
}
