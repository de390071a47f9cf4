/*
 * A Compose page draws a meeting screen whose contents come from the controller's state flows: a
 * loading dialog, a topic-edit dialog, an end-meeting dialog check, a scaffold with top bar,
 * message content and a bottom bar, and an overflow menu. onAddToScreen launches coroutines in the
 * attached activity's lifecycleScope and keeps them in screenJobs, and onRemoveFromScreen cancels
 * them before telling the controller the page is gone. User actions such as back, more, leave, a
 * content tap and a bar drag are forwarded to controller methods, and the UI recomposes from the
 * flows it collects. Permission and activity results go to the controller first.
 */
package us.zoom.meeting.inperson.page

import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePage
import us.zoom.meeting.inperson.controller.ZmPersonalMeetingPageController
import us.zoom.meeting.inperson.controller.ZmPersonalMeetingPageControllerShowMiniBottomBar1
import us.zoom.meeting.inperson.data.ZmTitleBarItem
import us.zoom.meeting.inperson.ui.RecordingControlBar
import us.zoom.meeting.inperson.ui.TopBar
import us.zoom.meeting.inperson.ui.ZmMiniBottomBar
import us.zoom.meeting.inperson.ui.DefaultBottomBar
import us.zoom.meeting.inperson.ui.showZmComposeableAlertDialog
import us.zoom.prism.compose.theme.ZMPrismTheme
import us.zoom.prism.compose.theme.ZMPrismThemeFlavor
import us.zoom.prism.compose.widgets.menu.ZMMenu
import us.zoom.prism.compose.widgets.textfield.ZMPrismTextFieldState
import us.zoom.proguard.Logger2
import us.zoom.proguard.PageHost
import us.zoom.proguard.PrismTheme
import us.zoom.proguard.ZmBottomBarItem
import us.zoom.proguard.ZmLttMessage as ZmMessageItem
import us.zoom.videomeetings.R

class ZmPersonalMeetingPage(
    internal val controller: ZmPersonalMeetingPageController,
    private val host: PageHost,
    private val parentPage: ZmAbsComposePage?,
) : ZmAbsComposePage(controller, host, parentPage) {
    companion object {
        private const val TAG = "ZmPersonalMeetingPage"

        /**
         * These helpers write and read a MutableState<String> directly, with no check on the value
         * and no call to the controller.
         */
        fun setString(state: MutableState<String>, value: String) {
            state.value = value
        }

        fun unwrapString(state: MutableState<String>): String = state.value
    }

    /**
     * Holds the coroutines started in onAddToScreen so that onRemoveFromScreen can cancel them all
     * and empty the list, leaving nothing behind for the next add.
     */
    private val screenJobs = mutableListOf<Job>()

    val attachedHost: PageHost
        get() = host

    private fun joinFromAttachedActivity() {
        // Does nothing while no activity is attached; otherwise it passes the activity and false
        // to joinMeeting.
        host.attachedActivity?.let { controller.joinMeeting(it, false) }
    }

    private fun startMeeting() {
        controller.startMeeting()
    }

    private fun leaveMeeting() {
        controller.leaveMeeting()
    }

    override fun onAddToScreen() {
        // The base class runs first, then the page registers its own work.
        super.onAddToScreen()

        invokeOnAddToScreen {
            host.attachedActivity?.let { controller.onPageAdded(it) }
        }

        host.attachedActivity?.apply {
            // repeatOnLifecycle suspends until the activity is destroyed, so this job stays alive
            // until onRemoveFromScreen cancels it. controller.onPageAdded can be reached both here
            // and through the block given to invokeOnAddToScreen.
            screenJobs += lifecycleScope.launch {
                host.attachedActivity?.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    host.attachedActivity?.let { controller.onPageAdded(it) }
                }
            }
        }

        host.attachedActivity?.apply {
            // This logging coroutine is not added to screenJobs, so onRemoveFromScreen does not
            // cancel it.
            lifecycleScope.launch {
                Logger2.i(TAG, "onAddToScreen")
            }
            // Both collectors are tracked in screenJobs, so they stop when the page leaves the
            // screen. The prompt collector also gets the activity as an argument.
            screenJobs += lifecycleScope.launch { collectPromptsForAddToScreen(this@apply) }
            screenJobs += lifecycleScope.launch { collectScreenFlagForAddToScreen() }
        }
    }

    override fun onRemoveFromScreen() {
        super.onRemoveFromScreen()
        // Collectors are cancelled before onPageRemoved, and clearing the list keeps a later add
        // from cancelling the same jobs again.
        screenJobs.forEach { it.cancel() }
        screenJobs.clear()

        host.attachedActivity?.let { controller.onPageRemoved(it) }
    }

    fun getController(): ZmPersonalMeetingPageController {
        return controller
    }

    @Composable
    private fun showLoadingUI() {
        val isLoading by controller.isLoading.collectAsStateWithLifecycle()
        if (host.attachedActivity != null && isLoading) {
            // The empty onDismissRequest means back and outside taps cannot close the spinner; it
            // goes away only when isLoading turns false or no activity is attached.
            Dialog(onDismissRequest = {}) {
                CircularProgressIndicator()
            }
        }
    }

    @Composable
    private fun showBottomBtns() {
        val bottomBarItem by controller.bottomBarItem.collectAsStateWithLifecycle()
        // A delegated property cannot be smart-cast, so each branch casts explicitly. HiddenItem
        // and any other type draw nothing, which leaves the scaffold's bottom slot empty.
        when (bottomBarItem) {
            is ZmBottomBarItem.DefaultItem -> {
                showDefaultBottomUI(bottomBarItem as ZmBottomBarItem.DefaultItem)
            }
            is ZmBottomBarItem.MiniItem -> {
                showMiniBottomUI(bottomBarItem as ZmBottomBarItem.MiniItem)
            }
            is ZmBottomBarItem.RecordingItem -> {
                showRecordingBottomUI(bottomBarItem as ZmBottomBarItem.RecordingItem)
            }
            is ZmBottomBarItem.HiddenItem -> { }
            else -> { }
        }
    }

    @Composable
    private fun showTopBar() {
        val statusBarItems by controller.statusBarItems.collectAsStateWithLifecycle()
        Logger2.d(TAG, "topBar: statusItem $statusBarItems")
        val showStatusBar by controller.isStatusBarVisible.collectAsStateWithLifecycle()
        val topic by controller.meetingTopic.collectAsStateWithLifecycle()
        Logger2.d(TAG, "TopBar: topic = $topic")
        // Status items are passed only while isStatusBarVisible is true and null otherwise. Back
        // and more handlers are built around this page.
        TopBar(
            Modifier,
            ZmTitleBarItem(
                topic,
                ZmPersonalMeetingPageTopBarBack(this),
                ZmPersonalMeetingPageTopBarMore(this)
            ),
            if (showStatusBar) statusBarItems else null
        )
    }

    @Composable
    private fun showEditMeetingTopicDlg() {
        // If currentTopic is null or empty, nothing is drawn, although the visibility flag stays
        // true.
        if (controller.isEditTopicDialogVisible.collectAsStateWithLifecycle().value) {
            val text = controller.currentTopic
            if (text.isNullOrEmpty()) {
                return
            }
            // Because this remember sits inside the condition, closing the dialog drops the edited
            // text, and reopening it starts again from currentTopic. Edits stay local until Save
            // passes them to updateMeetingTopic.
            var topic by remember { mutableStateOf(text) }
            val keyboardController = LocalSoftwareKeyboardController.current
            val textFieldState =
                if (topic.isEmpty()) ZMPrismTextFieldState.Error else ZMPrismTextFieldState.Normal
            showZmComposeableAlertDialog(
                { Text(text = stringResource(id = R.string.zm_mm_edit_topic_title)) },
                {
                    // Done only hides the keyboard. It does not save, so the topic changes only
                    // through the Save button.
                    TextField(
                        value = topic,
                        onValueChange = { topic = it },
                        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                        keyboardActions = KeyboardActions(onDone = {
                            keyboardController?.hide()
                        }),
                        singleLine = true,
                    )
                },
                {
                    TextButton(
                        onClick = { controller.dismissEditMeetingTopicDlg() },
                        colors = ButtonDefaults.textButtonColors(contentColor = PrismTheme.colors.buttonText)
                    ) {
                        Text(text = stringResource(id = R.string.zm_btn_cancel))
                    }
                },
                {
                    TextButton(
                        onClick = { controller.updateMeetingTopic(topic) },
                        colors = ButtonDefaults.textButtonColors(contentColor = PrismTheme.colors.buttonText)
                    ) {
                        Text(text = stringResource(id = R.string.zm_btn_save))
                    }
                },
                {}
            )
        }
    }

    @Composable
    override fun showMainPage() {
        // The base page's content is composed before this page's own UI.
        super.showMainPage()
        val messages by controller.messages.collectAsStateWithLifecycle()
        Logger2.d(TAG, "MainPage: controller = ${controller}, messages.size = ${messages.size}")

        val listState = rememberLazyListState()
        val coroutineScope = rememberCoroutineScope()

        ZMPrismTheme(ZMPrismThemeFlavor.LightFlavor) {
            showLoadingUI()
            showEditMeetingTopicDlg()
            val showEndMeetingDialog = controller.endMeetingDialogState
            // Keyed on the dialog state's value, so the check runs again each time that value
            // changes and restarts if it changes mid-run.
            LaunchedEffect(showEndMeetingDialog.value) {
                showEndMeetingDialogIfNeeded(this@ZmPersonalMeetingPage, showEndMeetingDialog)
            }
            // listState and coroutineScope are remembered once per composition of this page and
            // passed down, so the message list keeps its scroll position across recompositions.
            showCustomerScaffold(messages, listState, coroutineScope)
            val refreshState by controller.refreshState.collectAsStateWithLifecycle()
            LaunchedEffect(refreshState) {
                Logger2.d(TAG, "MainPage: refreshState = $refreshState")
            }
            val isMenuExpanded by controller.isMenuExpanded.collectAsStateWithLifecycle()
            // Overlay area that anchors the "more" menu
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp)
                    .wrapContentSize(Alignment.TopEnd)
                    .padding(horizontal = 16.dp, vertical = 50.dp)
            ) {
                // Whether the menu shows depends only on isMenuExpanded, and a dismiss request
                // goes to controller.dismissMenu.
                ZMMenu(
                    Modifier.wrapContentSize(Alignment.TopEnd),
                    isMenuExpanded,
                    { controller.dismissMenu() }
                ) {
                    // The shared menu entries are invoked with this menu's scope as receiver, and
                    // the leave item always comes after them.
                    ZmPersonalMeetingPageMainPageMenuContent(this@ZmPersonalMeetingPage)(this)
                    DropdownMenuItem(
                        text = { Text(text = stringResource(id = R.string.zm_btn_leave_meeting)) },
                        onClick = { leaveMeeting() }
                    )
                }
            }
        }
    }

    @Composable
    private fun showCustomerScaffold(
        messages: List<ZmMessageItem>,
        listState: LazyListState,
        coroutineScope: CoroutineScope
    ) {
        // The outer Box paints the theme background while the Scaffold is transparent, so that
        // background shows behind the bars and content.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(PrismTheme.colors.background)
        ) {
            Scaffold(
                modifier = Modifier.fillMaxSize(),
                topBar = {
                    showTopBar()
                },
                bottomBar = {
                    showBottomBtns()
                },
                containerColor = Color.Transparent,
                content = { innerPadding ->
                    ZmPersonalMeetingPageCustomerScaffoldContent(messages, listState, coroutineScope, this@ZmPersonalMeetingPage)(innerPadding)
                }
            )
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {

        // The unchecked cast turns the variance-projected array into Array<String> for the
        // controller. Only when the controller returns false does the base class handle the
        // result.
        if (!controller.onRequestPermissionsResult(
                requestCode,
                permissions as Array<String>,
                grantResults
            )
        ) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // resultCode is not forwarded and the base class is not called; with no attached activity
        // the result is ignored.
        host.attachedActivity?.let { controller.onActivityResult(it, requestCode, data) }
    }

    @Composable
    private fun showRecordingBottomUI(
        controlBarModel: ZmBottomBarItem.RecordingItem,
    ) {
        // Only the recording state reaches this bar, with 8dp of vertical padding.
        RecordingControlBar(
            Modifier.padding(vertical = 8.dp),
            controlBarModel.recordingState
        )
    }

    @Composable
    private fun showMiniBottomUI(
        controlBarModel: ZmBottomBarItem.MiniItem,
    ) {
        // The mini and default bars read the same elapsedTime, controlButtons and isControlVisible
        // flows, so switching bars keeps the timer and buttons in step.
        val elapsedTime by controller.elapsedTime.collectAsStateWithLifecycle()
        val controlButtons by controller.controlButtons.collectAsStateWithLifecycle()
        val isControlVisible by controller.isControlVisible.collectAsStateWithLifecycle()
        // Clicks are handled by a wrapper around the controller rather than by methods of this
        // page.
        ZmMiniBottomBar(
            controlBarModel.statusBean,
            elapsedTime,
            controlButtons,
            isControlVisible,
            onClick = ZmPersonalMeetingPageControllerShowMiniBottomBar1(controller)
        )
    }

    @Composable
    private fun showDefaultBottomUI(
        controlBarModel: ZmBottomBarItem.DefaultItem,
    ) {
        val elapsedTime by controller.elapsedTime.collectAsStateWithLifecycle()
        val controlButtons by controller.controlButtons.collectAsStateWithLifecycle()
        val isControlVisible by controller.isControlVisible.collectAsStateWithLifecycle()
        DefaultBottomBar(
            controlBarModel.state,
            elapsedTime,
            isControlVisible,
            controlButtons,
            isControlVisible
        ) {
            // The bar's trailing callback opens the more menu through onMore.
            onMore()
        }
    }

    /** A tap on the transcript hides the menu. */
    fun onContentClicked() {
        controller.dismissMenu()
    }

    /** Dragging the default bottom bar down minimizes it. */
    fun onDefaultBottomBarDrag() {
        controller.showMiniBottomBar()
    }

    /** Back asks to end the meeting. */
    fun onBack() {
        leaveMeeting()
    }

    internal fun onMore() {
        // The menu itself is drawn from isMenuExpanded in showMainPage, not here.
        Logger2.i(TAG, "onMore: ")
        controller.showMoreMenu()
    }
}
