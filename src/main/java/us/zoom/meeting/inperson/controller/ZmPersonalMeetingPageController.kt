/*
 * Drives the in-person meeting page from one controller that outlives the page. createPmi joins
 * the meeting through ZmMeetingCore and, once the core state is Ready, starts a one-second ticker.
 * The recording flags isRecording and isPaused are plain fields. Every click that changes them
 * calls refreshBars, which republishes the status bar, the bottom bar, the floating window state
 * and a refresh counter from them. Captions and audio levels are kept only while a recording runs,
 * and prompts reach the page through a shared flow. endMeeting ends the meeting, raises screenFlag
 * and hands the controller back to ZmPersonalMeetingMgr.
 */
package us.zoom.meeting.inperson.controller

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import us.zoom.component.businessline.meeting.api.enums.IZmMeetingState
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePageController
import us.zoom.meeting.inperson.ZmPersonalMeetingMgr
import us.zoom.meeting.inperson.data.ZmStatusBarItem
import us.zoom.meeting.inperson.data.ZmToolbarBtnItem
import us.zoom.proguard.BottomControlbarState
import us.zoom.proguard.Logger2
import us.zoom.proguard.MiniBottomBarState
import us.zoom.proguard.PermissionRequestCodes
import us.zoom.proguard.RecordingControlState
import us.zoom.proguard.ZMAlertDialog
import us.zoom.proguard.ZmBottomBarItem
import us.zoom.proguard.ZmLttMessage
import us.zoom.proguard.ZmMeetingCore
import us.zoom.videomeetings.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Runs the in-person (personal) meeting page: starts the personal meeting, keeps its topic, the
 * recording (start, pause, resume, stop) with its elapsed time and audio levels, the live transcript
 * and the bottom bar in state flows the page draws, and asks the user to accept the Terms of Service
 * and Privacy Statement before the first recording.
 */
class ZmPersonalMeetingPageController(override val context: Context) : ZmAbsComposePageController() {

    /** A confirmation the page shows as a dialog. */
    data class Prompt(val title: String?, val message: String?, val tosPrivacy: Boolean)

    /** Initialises live captions for the meeting's activity. */
    fun interface CaptionsService {
        fun initialize(activity: FragmentActivity)
    }

    /** What the minimized floating window shows. */
    data class FloatingUiState(
        val contentDescriptionRes: Int,
        val title: String,
        val time: Long,
        val waveData: List<Int>,
        val waveMode: Boolean,
        val actionButton: FloatingAction,
    )

    /**
     * The floating window's single button; buildFloatingUiState copies it from the current left
     * item, so it starts, pauses or resumes the recording.
     */
    data class FloatingAction(val iconRes: Int, val descriptionRes: Int, val onClick: () -> Unit)

    companion object {
        private const val TAG = "ZmPersonalMeetingPageController"
        /**
         * The wave keeps at most this many audio samples, so the 51st sample pushes out the
         * oldest.
         */
        private const val MAX_WAVE_SAMPLES = 50
    }

    // Lives as long as the meeting, not the page: the recording goes on while the page is off screen.
    private val meetingScope = MainScope()
    /**
     * Holds the single ticker job; startTicking cancels any earlier one so the elapsed time does
     * not advance twice a second.
     */
    private var tickJob: Job? = null

    var captionsService: CaptionsService? = null

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    private val _meetingTopic = MutableStateFlow(context.getString(R.string.zm_personal_meeting_title_801548))
    val meetingTopic: StateFlow<String> = _meetingTopic.asStateFlow()

    private val _isEditTopicDialogVisible = MutableStateFlow(false)
    val isEditTopicDialogVisible: StateFlow<Boolean> = _isEditTopicDialogVisible.asStateFlow()

    /** The topic the edit dialog starts from. */
    var currentTopic: String? = null
        private set

    private val _isMenuExpanded = MutableStateFlow(false)
    val isMenuExpanded: StateFlow<Boolean> = _isMenuExpanded.asStateFlow()

    private val _messages = MutableStateFlow<List<ZmLttMessage>>(emptyList())
    val messages: StateFlow<List<ZmLttMessage>> = _messages.asStateFlow()

    private val _elapsedTime = MutableStateFlow(0L)
    val elapsedTime: StateFlow<Long> = _elapsedTime.asStateFlow()

    /** The recent audio levels the bars' wave draws. */
    private val _controlButtons = MutableStateFlow<List<Int>>(emptyList())
    val controlButtons: StateFlow<List<Int>> = _controlButtons.asStateFlow()

    /** True while a recording is in progress (the wave and timeline show). */
    private val _isControlVisible = MutableStateFlow(false)
    val isControlVisible: StateFlow<Boolean> = _isControlVisible.asStateFlow()

    private val _statusBarItems = MutableStateFlow<List<ZmStatusBarItem>>(emptyList())
    val statusBarItems: StateFlow<List<ZmStatusBarItem>> = _statusBarItems.asStateFlow()

    private val _isStatusBarVisible = MutableStateFlow(false)
    val isStatusBarVisible: StateFlow<Boolean> = _isStatusBarVisible.asStateFlow()

    private val _bottomBarItem = MutableStateFlow<ZmBottomBarItem>(ZmBottomBarItem.HiddenItem)
    val bottomBarItem: StateFlow<ZmBottomBarItem> = _bottomBarItem.asStateFlow()

    private val _refreshState = MutableStateFlow(0)
    /**
     * Grows by one on each refreshBars, so a collector sees a change even when every other flow
     * republished equal values.
     */
    val refreshState: StateFlow<Int> = _refreshState.asStateFlow()

    private val _recordingState = MutableStateFlow(false)

    /**
     * Built after the topic, elapsed-time and audio-level flows above are set, because
     * buildFloatingUiState reads them. isRecording and isPaused are read before their initializers
     * run, but they are false either way.
     */
    private val _floatingUiState = MutableStateFlow(buildFloatingUiState())

    /** Whether the end-meeting confirmation shows. */
    val endMeetingDialogState: MutableState<Boolean> = mutableStateOf(false)

    /**
     * This flow has no replay and four extra slots. With no collector, an emitted prompt is
     * dropped. When a collector lags by more than four prompts, tryEmit returns false and the new
     * prompt is lost.
     */
    private val prompts = MutableSharedFlow<Prompt>(extraBufferCapacity = 4)
    /**
     * Stays false until endMeeting sets it; because it is a state flow, a collector that starts
     * late still sees true.
     */
    private val screenFlag = MutableStateFlow(false)

    /**
     * isPaused only counts while isRecording is true; stopRecording clears both.
     */
    private var isRecording = false
    private var isPaused = false
    /**
     * Set once by onTosPrivacyConfirmed and not cleared by this class, so only the first recording
     * asks.
     */
    private var tosPrivacyConfirmed = false
    /**
     * These two flags pick the bottom bar in refreshBars: the mini bar wins over the recording
     * controls when both are set.
     */
    private var showingMini = false
    private var showingRecordingControls = false
    /**
     * The speaker of the last header row in the transcript; onCaptionReceived compares against it
     * to group consecutive lines.
     */
    private var lastSpeaker: String? = null

    fun promptFlow(): Flow<Prompt> = prompts.asSharedFlow()

    /** Raised once the meeting has ended: the host closes the page's activity. */
    fun screenFlagFlow(): Flow<Boolean> = screenFlag.asStateFlow()

    fun getFloatingUiState(): StateFlow<FloatingUiState> = _floatingUiState.asStateFlow()

    fun getRecordingState(): StateFlow<Boolean> = _recordingState.asStateFlow()

    // ---- meeting ----

    /** Starts the personal meeting (on this user's personal meeting ID) unless it runs already. */
    fun createPmi() {
        // When the core is already Ready there is no second join and no second ticker, only a
        // refresh of the bars, so adding the page again does not rejoin.
        if (ZmMeetingCore.state.value == IZmMeetingState.Ready) {
            refreshBars()
            return
        }
        showLoadingUI()
        ZmMeetingCore.join("pmi", _meetingTopic.value, context.getString(R.string.zm_f2f_default_speaker_zus2), true)
        // The join may make the core Ready at once; in that case loading clears here and the
        // ticker starts without waiting.
        _isLoading.value = ZmMeetingCore.state.value != IZmMeetingState.Ready
        if (ZmMeetingCore.state.value == IZmMeetingState.Ready) {
            startTicking()
        } else {
            // Otherwise this waits in meetingScope for the first Ready state, then clears loading,
            // starts the ticker and shows the bars.
            meetingScope.launch {
                ZmMeetingCore.state.first { it == IZmMeetingState.Ready }
                _isLoading.value = false
                startTicking()
                refreshBars()
            }
        }
        // This runs whatever the state; refreshBars hides the bottom bar while the core is not
        // Ready.
        refreshBars()
    }

    fun showLoadingUI() {
        _isLoading.value = true
    }

    fun joinMeeting(activity: FragmentActivity, fromExternal: Boolean) {
        Logger2.i(TAG, "joinMeeting fromExternal=$fromExternal activity=$activity")
        createPmi()
    }

    fun startMeeting() {
        createPmi()
    }

    /** Leaving asks first: the end-meeting dialog. */
    fun leaveMeeting() {
        // Only opens the confirmation: endMeeting does the ending once the user agrees, and
        // cancelEndMeeting closes the dialog.
        endMeetingDialogState.value = true
    }

    fun onPageAdded(activity: FragmentActivity) {
        createPmi()
        // Launched in the activity's lifecycle scope, so this work is cancelled if the activity is
        // destroyed first.
        activity.lifecycleScope.launch {
            ZmPersonalMeetingPageControllerOnAddToScreen1(activity, this@ZmPersonalMeetingPageController)
        }
    }

    fun onPageRemoved(activity: FragmentActivity) {
        Logger2.i(TAG, "onPageRemoved activity=$activity")
        // Only the menu closes; the meeting, the recording and the ticker keep running in
        // meetingScope.
        _isMenuExpanded.value = false
    }

    fun endMeeting() {
        endMeetingDialogState.value = false
        // The recording stops, which puts the elapsed time back to 0, and the ticker is cancelled,
        // so the floating state stops changing before the core is ended or left.
        stopRecording()
        tickJob?.cancel()
        // If endForAll returns false, the user just leaves the meeting.
        if (!ZmMeetingCore.endForAll()) {
            ZmMeetingCore.leave()
        }
        _bottomBarItem.value = ZmBottomBarItem.HiddenItem
        // Hiding the bar and raising screenFlag tell the host to close. release then forgets this
        // controller only if it is still the current one, so the next page builds a new
        // controller.
        screenFlag.value = true
        ZmPersonalMeetingMgr.release(this)
    }

    fun cancelEndMeeting() {
        endMeetingDialogState.value = false
    }

    fun onDoneClicked() {
        leaveMeeting()
    }

    // ---- topic and menu ----

    fun showMoreMenu() {
        _isMenuExpanded.value = true
    }

    fun dismissMenu() {
        _isMenuExpanded.value = false
    }

    fun editMeetingTopic() {
        _isMenuExpanded.value = false
        currentTopic = _meetingTopic.value
        _isEditTopicDialogVisible.value = true
    }

    fun dismissEditMeetingTopicDlg() {
        _isEditTopicDialogVisible.value = false
    }

    /** A new topic replaces the old one and the dialog closes; an empty topic is not taken. */
    fun updateMeetingTopic(topic: String) {
        // isNotEmpty only rejects the empty string, so a topic made of spaces is accepted; either
        // way the dialog closes.
        if (topic.isNotEmpty()) {
            _meetingTopic.value = topic
            currentTopic = topic
            refreshBars()
        }
        _isEditTopicDialogVisible.value = false
    }

    /** Opens the app's system settings (microphone permission). */
    fun openMeetingSettings() {
        // FLAG_ACTIVITY_NEW_TASK is needed because context can be the application context, which
        // is what ZmPersonalMeetingMgr.getController passes, rather than an activity.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    // ---- recording ----

    /** The first recording waits for the Terms of Service and Privacy confirmation. */
    fun onStartRecordingClick() {
        // While the terms are unconfirmed, the prompt goes out and nothing records;
        // onTosPrivacyConfirmed sets the flag and calls this method again to start.
        if (!tosPrivacyConfirmed) {
            prompts.tryEmit(
                Prompt(
                    context.getString(R.string.zm_f2f_tos_privacy_title_zus2),
                    context.getString(R.string.zm_f2f_tos_privacy_msg_zus2),
                    true,
                )
            )
            return
        }
        // The elapsed time is not reset here, so a start while paused acts as a resume; only
        // stopRecording sets it back to 0.
        isRecording = true
        isPaused = false
        refreshBars()
    }

    fun onPauseRecordingClick() {
        if (isRecording) {
            isPaused = true
            refreshBars()
        }
    }

    fun onResumeRecordingClick() {
        if (isRecording) {
            isPaused = false
            refreshBars()
        }
    }

    fun onStopRecordingClick() {
        stopRecording()
        // Closing the recording controls lets refreshBars fall back to the mini bar or the default
        // bar.
        showingRecordingControls = false
        refreshBars()
    }

    /** The main button while recording: pause, or resume when paused. */
    fun onPauseClicked() {
        if (isPaused) onResumeRecordingClick() else onPauseRecordingClick()
    }

    private fun stopRecording() {
        isRecording = false
        isPaused = false
        _elapsedTime.value = 0L
    }

    /** The core confirmed the Terms of Service and Privacy: the recording starts. */
    fun onTosPrivacyConfirmed() {
        tosPrivacyConfirmed = true
        onStartRecordingClick()
    }

    fun onUserConfirmTosPrivacy() {
        meetingScope.launch { ZmPersonalMeetingPageControllerOnUserConfirmTosPrivacy1() }
    }

    fun onRequestUserConfirm() {
        meetingScope.launch { ZmPersonalMeetingPageControllerOnRequestUserConfirm1() }
    }

    /** The core asks the user to confirm something (a recording consent). */
    fun requestUserConfirm(title: String, message: String) {
        prompts.tryEmit(Prompt(title, message, false))
    }

    fun showPromptDialog(activity: FragmentActivity, title: String?, message: String?) {
        val prompt = prompts.replayCache.lastOrNull()
        // With replay 0 the replay cache is empty, so prompt is null. tosPrivacy then comes from
        // comparing the title with the terms title string; a consent title, for example, gives
        // false.
        val tosPrivacy = prompt?.tosPrivacy ?: (title == context.getString(R.string.zm_f2f_tos_privacy_title_zus2))
        // The dialog cannot be cancelled. OK routes to the terms confirmation or the consent
        // confirmation, and Cancel only closes it.
        ZMAlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(R.string.zm_btn_ok) { _, _ ->
                if (tosPrivacy) onUserConfirmTosPrivacy() else onRequestUserConfirm()
            }
            .setNegativeButton(R.string.zm_btn_cancel, null)
            .create()
            .show()
    }

    // ---- bottom bars ----

    fun showMiniBottomBar() {
        showingMini = true
        refreshBars()
    }

    fun onMiniBottomBarClicked() {
        showingMini = false
        refreshBars()
    }

    /** The recording status icon opens the full recording controls. */
    fun showRecordingBottomBar() {
        showingRecordingControls = true
        showingMini = false
        refreshBars()
    }

    fun onFloatingViewSizeChanged() {
        _floatingUiState.value = buildFloatingUiState()
    }

    // ---- transcript and audio (reported by the meeting core) ----

    /** A transcribed line by [speaker] (null: not identified); kept only while recording. */
    fun onCaptionReceived(speaker: String?, text: String) {
        // Lines that arrive while the recording is stopped or paused are dropped, not queued.
        if (!isRecording || isPaused) return
        val time = SimpleDateFormat("HH:mm:ss", Locale.US).format(Date())
        val list = _messages.value.toMutableList()
        // A header row is added when the speaker changes or the list is empty. For example, lines
        // from A, A, B give header A, two texts, header B and a text. A null speaker gets a
        // default header that can be renamed.
        if (speaker != lastSpeaker || list.isEmpty()) {
            // This is the header's own position, which the rename callback passes back to
            // onRenameClicked.
            val index = list.size
            list += if (speaker == null) {
                ZmLttMessage.DefaultSpeakerMessage(time, context.getString(R.string.zm_f2f_default_speaker_zus2)) {
                    ZmPersonalMeetingPageControllerCreateDefaultSpeakerItemFromMsg1(this)(index, "", "")
                }
            } else {
                ZmLttMessage.SpeakerMessage(speaker)
            }
            lastSpeaker = speaker
        }
        list += ZmLttMessage.TextMessage(text, time)
        _messages.value = list
    }

    /** Names the speaker at [index] (a default speaker row becomes a named one). */
    fun onRenameClicked(index: Int, oldName: String, newName: String) {
        // Empty names and stale indexes are ignored. lastSpeaker keeps its old value, so later
        // lines from the same speaker stay under the renamed header.
        if (newName.isEmpty()) return
        val list = _messages.value.toMutableList()
        if (index !in list.indices) return
        list[index] = ZmLttMessage.SpeakerMessage(newName)
        Logger2.i(TAG, "rename speaker $index from '$oldName' to '$newName'")
        _messages.value = list
    }

    /** A microphone level sample (0..10) while recording. */
    fun onAudioLevel(level: Int) {
        if (!isRecording || isPaused) return
        // Appends the sample and keeps the newest 50, so 50 samples plus one drops the oldest; the
        // floating wave is rebuilt too.
        _controlButtons.value = (_controlButtons.value + level).takeLast(MAX_WAVE_SAMPLES)
        _floatingUiState.value = buildFloatingUiState()
    }

    // ---- permissions and results ----

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray): Boolean {
        // Other request codes return false so the caller can pass them on.
        if (requestCode != PermissionRequestCodes.DEFAULT_REQUEST_CODE) return false
        // Audio starts only when every permission was granted. An empty result, as from a
        // cancelled request, starts nothing but still returns true.
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            ZmPersonalMeetingMgr.getDependency()?.initAudio()
        }
        return true
    }

    fun onActivityResult(activity: Activity, requestCode: Int, data: Intent?) {
        Logger2.i(TAG, "onActivityResult requestCode=$requestCode activity=$activity data=$data")
    }

    // ---- state ----

    private fun startTicking() {
        tickJob?.cancel()
        tickJob = meetingScope.launch {
            while (true) {
                // Each second adds 1 to the elapsed time only while a recording runs unpaused, so
                // 90 running ticks show 90. The floating state is rebuilt on every tick, and the
                // loop ends only when it is cancelled.
                delay(1000)
                if (isRecording && !isPaused) {
                    _elapsedTime.value = _elapsedTime.value + 1
                }
                _floatingUiState.value = buildFloatingUiState()
            }
        }
    }

    private fun refreshBars() {
        // Status items exist only while recording; the recording icon opens the recording
        // controls, and the bar shows only when it has items.
        _recordingState.value = isRecording
        _isControlVisible.value = isRecording
        val status = mutableListOf<ZmStatusBarItem>()
        if (isRecording) {
            status += ZmStatusBarItem(R.drawable.zm_ic_record_on_vector, R.string.zm_record_status_recording) { showRecordingBottomBar() }
            status += ZmStatusBarItem(R.drawable.zm_ic_status_aic_vector, R.string.zm_ai_companion_576027) {}
        }
        _statusBarItems.value = status
        _isStatusBarVisible.value = status.isNotEmpty()
        // The first match wins: a core that is not Ready hides the bar, then the mini bar, then
        // the recording controls, then the default bar with the main button and End Meeting.
        _bottomBarItem.value = when {
            ZmMeetingCore.state.value != IZmMeetingState.Ready -> ZmBottomBarItem.HiddenItem
            showingMini -> ZmBottomBarItem.MiniItem(
                MiniBottomBarState.StatusBean(_meetingTopic.value, R.string.zm_accessibility_text_f2f_meeting_pip_801548, leftItem())
            )
            showingRecordingControls -> ZmBottomBarItem.RecordingItem(
                RecordingControlState(
                    isRecording,
                    isPaused,
                    ZmPersonalMeetingPageControllerShowRecordingBottombBar1Item1(this),
                    ZmPersonalMeetingPageControllerShowRecordingBottombBar1Item2(this),
                    ZmPersonalMeetingPageControllerShowRecordingBottombBar1Item3(this),
                    ZmPersonalMeetingPageControllerShowRecordingBottombBar1Item4(this),
                )
            )
            else -> ZmBottomBarItem.DefaultItem(
                BottomControlbarState.Default(
                    isRecording,
                    leftItem(),
                    ZmToolbarBtnItem(
                        R.drawable.zm_ic_done_vector, R.string.zm_btn_end_meeting, true, R.string.zm_btn_end_meeting,
                        ZmPersonalMeetingPageControllerDefaultBottomItem1(this),
                    ),
                )
            )
        }
        _floatingUiState.value = buildFloatingUiState()
        _refreshState.value = _refreshState.value + 1
    }

    /** The main button: record when not recording, else pause or resume. */
    private fun leftItem(): ZmToolbarBtnItem = when {
        // Not recording gives start; recording and paused gives resume; recording gives pause.
        !isRecording -> ZmToolbarBtnItem(
            R.drawable.zm_ic_btn_start_vector, R.string.zm_record_btn_start_record, true, R.string.zm_record_btn_start_record,
            ZmPersonalMeetingPageControllerShowRecordingBottombBar1Item1(this),
        )
        isPaused -> ZmToolbarBtnItem(
            R.drawable.zm_ic_resume_meeting_vector, R.string.zm_record_btn_resume, true, R.string.zm_record_btn_resume,
            ZmPersonalMeetingPageControllerGetLeftItem2(this),
        )
        else -> ZmToolbarBtnItem(
            R.drawable.zm_ic_pause_vector, R.string.zm_record_btn_pause, true, R.string.zm_record_btn_pause,
            ZmPersonalMeetingPageControllerGetLeftItem1(this),
        )
    }

    private fun buildFloatingUiState(): FloatingUiState {
        // The floating button copies the left item's icon, name and click action, and waveMode is
        // true only while a recording runs unpaused.
        val left = leftItem()
        return FloatingUiState(
            R.string.zm_accessibility_text_f2f_meeting_pip_801548,
            _meetingTopic.value,
            _elapsedTime.value,
            _controlButtons.value,
            isRecording && !isPaused,
            FloatingAction(left.iconRes, left.nameRes, left.onClick),
        )
    }

    override fun onClear() {
        // Only the menu and the topic dialog close; the recording and the meeting state survive a
        // clear.
        super.onClear()
        _isMenuExpanded.value = false
        _isEditTopicDialogVisible.value = false
    }

    /** The meeting is over for good: its timers stop. */
    fun releaseMeeting() {
        // Cancels only the ticker; the recording flags and the published flows keep their last
        // values.
        tickJob?.cancel()
    }
}
