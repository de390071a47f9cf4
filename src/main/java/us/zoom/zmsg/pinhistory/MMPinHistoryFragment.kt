/*
 * Shows the pinned-message history of one chat session on top of the shared message-list fragment.
 * A view model, scoped to the activity and keyed by session, loads pages of pinned messages. Each
 * page is added to the adapter and to pinnedGuids, and that set is also handed to the adapter
 * through bindPinnedGuids. Messenger, crawler and message-sink callbacks are first filtered by
 * session id, then they update the adapter, the cached top pin and emptyFlow. onCreateView sets up
 * the session, listeners, list and view model; onViewCreated binds the adapter; onDestroyView
 * unregisters the listeners and drops pending handler callbacks.
 */
package us.zoom.zmsg.pinhistory

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belrozo.videobox.ptapp.IMProtos
import kotlinx.coroutines.launch
import us.zoom.module.api.chat.IIMChatService
import us.zoom.proguard.ExceptionLogger
import us.zoom.proguard.Logger2
import us.zoom.proguard.ContextMenuItem
import us.zoom.proguard.FileMenuItem
import us.zoom.proguard.MessageController
import us.zoom.proguard.MessageEventListener
import us.zoom.proguard.MessengerInstance
import us.zoom.proguard.MessageClickHandler
import us.zoom.proguard.PinHistoryAdapter
import us.zoom.proguard.PinHistoryRepository
import us.zoom.proguard.PinHistoryViewModelFactory
import us.zoom.proguard.ServiceLocator
import us.zoom.proguard.StringUtil
import us.zoom.uicommon.activity.ZMActivity
import us.zoom.videomeetings.R
import us.zoom.zmsg.fragment.comm.MMCommMsgListFragment
import us.zoom.zmsg.message.handler.impl.base.CommClickMessageHandler
import us.zoom.zmsg.model.MMZoomFile
import us.zoom.zmsg.ptapp.SimpleZoomMessengerUIListener
import us.zoom.zmsg.ptapp.callback.CrawlerLinkPreviewUI
import us.zoom.zmsg.ptapp.callback.ZoomNormalMessageSinkUI
import us.zoom.zmsg.util.buildErrorMessage
import us.zoom.zmsg.view.mm.MMMessageItem
import us.zoom.zmsg.viewmodel.PinHistoryViewModel
import us.zoom.zmsg.viewmodel.observeState

/**
 * Abstract, so a subclass completes it; the MessageEventListener hooks here act only on messages
 * that belong to this fragment's sessionId.
 */
abstract class MMPinHistoryFragment: MMCommMsgListFragment(), MessageEventListener {

    /**
     * Assigned in initViewModel during onCreateView; the load-more listener set in onViewCreated
     * reads it, so onCreateView must have run first.
     */
    private lateinit var viewModel: PinHistoryViewModel

    /**
     * Cleared and refilled by refreshTopPin and returned by getTopPinMsgInfo; it stays null when
     * no top pin is supplied.
     */
    private var topPinMessage: IMProtos.PinMessageInfo? = null

    /**
     * Set once by checkOnlineMembers and never cleared, not even in onDestroyView, so the one-time
     * E2E refresh does not repeat for this fragment instance.
     */
    private var e2eMemberFound = false

    /**
     * Built lazily with the fragment's context on first use, which is initListView during
     * onCreateView; one adapter serves every view the fragment creates.
     */
    private val adapter: PinHistoryAdapter by lazy {
        PinHistoryAdapter(context)
    }

    /**
     * Bound to the main looper, so the delayed runnables run on the UI thread; onDestroyView
     * removes everything still queued.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())

    /**
     * GUIDs currently known to be pinned; it is emptied before the first page request and in
     * onDestroyView, and pin and unpin callbacks add or remove entries.
     */
    private val pinnedGuids: HashSet<String> = hashSetOf()

    /**
     * Posted only from onUnSupportEmojiReceived, after that method has checked that the activity
     * is a ZMActivity.
     */
    @SuppressLint("UnsafeCast")
    private val openActivityRunnable: Runnable = Runnable {
        navContext.uiRouter().showUnsupportedEmojiPrompt(activity as ZMActivity)
    }

    /**
     * Posted with a 2000 ms delay after removeCallbacks, so a burst of delete or file events
     * produces one refreshAll, 2 s after the last event.
     */
    private val refreshRunnable = Runnable {
        currentAdapter().refreshAll()
    }

    /**
     * Favicon and image downloads both go to the same adapter hook; a crawl result updates only
     * the message named by a non-empty msgGuid.
     */
    private val crawlerListener = object : CrawlerLinkPreviewUI.SimpleCrawlerLinkPreviewUIListener() {

            override fun OnDownloadFavicon(status: Int, url: String?) {
                currentAdapter().onPreviewImageDownloaded(status, url)
            }

            override fun OnDownloadImage(status: Int, url: String?) {
                currentAdapter().onPreviewImageDownloaded(status, url)
            }

            override fun OnLinkCrawlResult(meta: IMProtos.CrawlLinkResponse?) {
                meta?.msgGuid?.takeIf { it.isNotEmpty() }?.let {
                    currentAdapter().updateMessage(it)
                }
            }
        }
    /**
     * A successful original-message fetch (result 0) for a comment refreshes that comment's
     * thread; any other case is ignored.
     */
    private val messengerSinkListener: ZoomNormalMessageSinkUI.IZoomNormalMessageSinkUIListener = object : ZoomNormalMessageSinkUI.SimpleZoomNormalMessageSinkUIListener() {
        override fun Indicate_OnFetchOriginalMessage(result: Int, updateTime: Long, sessionId: String?, msgId: String?) {
            if (result != 0 || sessionId.isNullOrEmpty() || msgId.isNullOrEmpty()) {
                return
            }
            val messageItem = messageController.findMessage(sessionId, msgId)
            if (messageItem != null && messageItem.isComment) {
                updateThreadMessage(messageController, sessionId, messageItem.threadId, true)
            }
        }
    }
    /**
     * The three presence callbacks all feed checkOnlineMembers, and both top and untop callbacks
     * go to onTopPinMessage, which reloads the top pin in either case.
     */
    private val messengerListener = object : SimpleZoomMessengerUIListener() {
        override fun Indicate_BuddyPresenceChanged(buddyJid: String?) {
            buddyJid ?:return
            checkOnlineMembers(listOf(buddyJid))
        }

        override fun Indicate_OnlineBuddies(jids: MutableList<String>?) {
            checkOnlineMembers(jids)
        }

        override fun Indicate_GetContactsPresence(buddyPresenceList: MutableList<String>?, syncBuddyMap: MutableList<String>?) {
            checkOnlineMembers(buddyPresenceList)
        }

        override fun Indicate_FileMessageDeleted(sessionId: String?, fileIds: String?, messengerInst: MessengerInstance) {
            onMessageDeleted(sessionId, fileIds)
        }

        override fun Indicate_FileActionStatus(result: Int, fileID: String?, fileName: String?, filePath: String?, sessionID: String?, param: String?) {
            onFileActionStatus(sessionID, result)
        }

        override fun E2E_MessageStateUpdate(sessionID: String?, msgGUID: String?, state: Int) {
            onE2eMessageStateUpdate(sessionID, state, msgGUID)
        }

        override fun Indicate_RemovePinMessage(pinMessageCallBackInfo: IMProtos.PinMessageCallBackInfo?, error: String?) {
            onRemovePinMessage(pinMessageCallBackInfo)
        }

        override fun Indicate_TopPinMessage(pinMessageCallBackInfo: IMProtos.PinMessageCallBackInfo?, error: String?) {
            onTopPinMessage(pinMessageCallBackInfo)
        }

        override fun Indicate_UnTopPinMessage(pinMessageCallBackInfo: IMProtos.PinMessageCallBackInfo?, sessionID: String?) {
            onTopPinMessage(pinMessageCallBackInfo)
        }

        override fun Indicate_SyncTopPinMessages(sessionID: String?, errorType: Int, pinMsgMap: MutableMap<String, IMProtos.PinMessageInfo>?) {
            syncTopPinMessages(errorType, pinMsgMap)
        }
    }

    /**
     * The top pin is reloaded after the base class handles the change, because a changed message
     * may be the one shown as top pin.
     */
    override fun onMessagesChanged(sessionId: String?, messageIds: MutableList<String>?) {
        super.onMessagesChanged(sessionId, messageIds)
        refreshTopPin()
    }

    override fun isMessageInSession(messageItem: MMMessageItem): Boolean {
        return StringUtil.isSameString(sessionId, messageItem.sessionId)
    }

    /**
     * The item is located by its new update time, not by msgId, and then redrawn.
     */
    override fun onMessageTimeUpdated(sessionId: String?, msgId: String?, updateTime: Long) {
        super.onMessageTimeUpdated(sessionId, msgId, updateTime)
        currentAdapter().refreshItem(currentAdapter().findMessageByTime(updateTime))
    }

    /**
     * Events for other sessions are dropped before the adapter or top pin is touched.
     */
    private fun onE2eMessageStateUpdate(sessionID: String?, result: Int, msgGuid: String?) {
        Logger2.info(getLogTag(), "E2E_MessageStateUpdate sessionID:%s e2eSessionState:%s  ", sessionID, result)
        if (!StringUtil.isSameString(sessionID, sessionId)) {
            return
        }
        currentAdapter().updateE2EMessageState(sessionID, msgGuid, result)
        refreshTopPin()
    }

    /**
     * Called from Indicate_FileMessageDeleted with its fileIds string as msgID; an empty value is
     * only logged, anything else schedules the debounced full refresh.
     */
    private fun onMessageDeleted(sessionID: String?, msgID: String?) {
        if (!StringUtil.isSameString(sessionId, sessionID)) {
            return
        }
        if (msgID.isNullOrEmpty()) {
            Logger2.info(getLogTag(), "Indicate_MessageDeleted sessionID:%s msgID:%s  ", sessionID, msgID)
        } else {
            handler.removeCallbacks(refreshRunnable)
            handler.postDelayed(refreshRunnable, 2000)
        }
    }

    /**
     * The top pin is reloaded even when the callback reports a failure; only a successful callback
     * also marks a message as pinned.
     */
    private fun onTopPinMessage(callback: IMProtos.PinMessageCallBackInfo?) {
        callback ?: return
        if (!StringUtil.isSameString(sessionId, callback.sessionID)) {
            return
        }
        refreshTopPin()
        // Only the first pin entry is used, and it must carry a non-zero server time; an entry
        // with svrTime 0 leaves pinnedGuids and the list unchanged.
        if (callback.result == 0 && callback.pinMsgs.pinMessageInfoCount > 0 && callback.pinMsgs.getPinMessageInfo(0).message.svrTime != 0L) {
            val msg = callback.pinMsgs.getPinMessageInfo(0).message
            pinnedGuids.add(msg.guid)
            currentAdapter().updateMessage(msg.guid)
            emptyFlow.value = currentAdapter().data.isEmpty()
        }
    }

    /**
     * Needs errorType 0 and an entry for this session; for example, a map holding only key "A"
     * while sessionId is "B" returns before any refresh.
     */
    private fun syncTopPinMessages(errorType: Int, pinMsgMap: MutableMap<String, IMProtos.PinMessageInfo>?) {
        if (errorType != 0 || pinMsgMap.isNullOrEmpty() || !pinMsgMap.containsKey(sessionId)) {
            return
        }
        refreshTopPin()
        // A null or empty guid for this session still leaves the top pin reloaded, but adds
        // nothing to the list.
        pinMsgMap[sessionId]?.message?.guid?.takeIf { it.isNotEmpty() }?.let {
            pinnedGuids.add(it)
            currentAdapter().updateMessage(it)
            emptyFlow.value = currentAdapter().data.isEmpty()
        }
    }

    private fun onRemovePinMessage(callback: IMProtos.PinMessageCallBackInfo?) {
        callback ?: return
        if (StringUtil.isSameString(sessionId, callback.sessionID)) {
            // When the top pin itself was removed, the top pin is reloaded whether or not the
            // adapter held that message.
            if (callback.hasRemovedTop) {
                pinnedGuids.remove(callback.removedTopMsgID)
                currentAdapter().removeMessage(callback.removedTopMsgID)
                refreshTopPin()
            } else if (callback.result == 0 && callback.pinMsgs.pinMessageInfoCount > 0) {
                if (callback.pinMsgs.getPinMessageInfo(0).message.svrTime == 0L) {
                    // This return also skips the emptyFlow update below, unlike the other paths of
                    // this branch.
                    return
                }
                val msg = callback.pinMsgs.getPinMessageInfo(0).message
                pinnedGuids.remove(msg.guid)
                currentAdapter().removeMessage(msg.guid)
            }
            // Recomputed after either kind of removal, so deleting the last item switches the view
            // to its empty state.
            emptyFlow.value = currentAdapter().data.isEmpty()
        }
    }

    /**
     * Returns null for every file, whatever the message or activity.
     */
    override fun getFileContextMenuItems(
        message: MMMessageItem,
        activity: FragmentActivity?,
        file: MMZoomFile
    ): List<FileMenuItem>? {
        return null
    }

    private fun currentAdapter(): PinHistoryAdapter = adapter

    private fun initListView() {
        binding.cmlListView.apply {
            adapter = currentAdapter()
            // setHasFixedSize is safe here only because the list's size does not depend on its
            // adapter contents.
            setHasFixedSize(true)
            layoutManager = object : LinearLayoutManager(context) {}
            addOnScrollListener(object: RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // In E2E sessions, messages are refreshed each time scrolling settles, so
                    // items that just came into view can be decrypted and redrawn.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (sessionModel.isE2E()) {
                            currentAdapter().refreshE2EMessages()
                        }
                    }
                }
            })
        }
    }

    private fun initViewModel() {
        val repository = PinHistoryRepository(messengerInst, StringUtil.safeString(sessionId), requireContext())
        val factory = PinHistoryViewModelFactory(repository)
        // The key joins the view model class name and the session id, for example
        // "…PinHistoryViewModel:abc", so each session in one activity gets its own instance and
        // reopening a session reuses it.
        viewModel = ViewModelProvider(requireActivity(), factory)[PinHistoryViewModel::class.java.name + ":" + StringUtil.safeString(sessionId), PinHistoryViewModel::class.java].apply {
            initialize()
            pinListState().observeState(viewLifecycleOwner) {
                // The refreshing indicator is shown only while the list is still empty; later
                // pages show only the adapter's loading state.
                onStart = {
                    refreshingFlow.value = currentAdapter().data.isEmpty()
                    currentAdapter().setLoading(true)
                }
                onComplete = {
                    refreshingFlow.value = false
                    currentAdapter().setLoading(false)
                }
                // empty is read before addAll, so the list scrolls to the top only when the first
                // page arrives into an empty set.
                onSuccess = { response ->
                    emptyFlow.value = false
                    val empty = pinnedGuids.isEmpty()
                    pinnedGuids.addAll(response.guids())
                    currentAdapter().addPinnedGuids(response.guids())
                    currentAdapter().addMessages(response.messages(), false)
                    if (empty) {
                        binding.cmlListView.scrollToPosition(0)
                    }
                }
                // A page with no messages ends paging through setHasMore(false), and the empty
                // state is shown only if nothing was loaded before.
                onEmpty = {
                    Logger2.info(getLogTag(), "request pin history list returned empty")
                    emptyFlow.value = currentAdapter().data.isEmpty()
                    currentAdapter().setHasMore(false)
                }
                onFailed = { code, message, throwable ->
                    Logger2.error(getLogTag(), "request pin history list failed" + buildErrorMessage(code, message, throwable))
                }
            }
            // Waits until the view lifecycle is at least STARTED, then clears the local pinned
            // set, resets the view model and requests the first page; false marks this as not a
            // load-more, and the load-more click passes true.
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.lifecycle.withStarted {
                    pinnedGuids.clear()
                    reset()
                    requestPinHistory(false)
                }
            }
        }
    }

    override fun getTopPinMsgInfo(): IMProtos.PinMessageInfo? {
        return topPinMessage
    }

    private fun refreshTopPin() {
        topPinMessage = null
        // topPinMessage keeps a value only if withTopPinMessage hands one to this block.
        withTopPinMessage {
            topPinMessage = it
            currentAdapter().setTopPinMessage(it)
        }
    }

    // Once any online E2E member of the group shows up, the E2E messages are refreshed a single time.
    private fun checkOnlineMembers(jids: List<String>?) {
        if (sessionModel.isE2E() && !e2eMemberFound && !jids.isNullOrEmpty()) {
            // Takes the first online E2E member of the group that appears in jids; for example,
            // online members [x, y] and jids [y] give y, which sets the flag and refreshes once.
            messengerInst.zoomMessenger?.getGroupById(sessionId)?.e2EOnLineMembers?.find {
                it in jids
            }?.let {
                e2eMemberFound = true
                currentAdapter().refreshE2EMessages()
            }
        }
    }

    private fun onFileActionStatus(sessionID: String?, result: Int) {
        // Only a result of 1 for this session schedules the debounced refresh; every other result
        // is ignored.
        if (StringUtil.isSameString(sessionID, sessionId) && result == 1) {
            handler.removeCallbacks(refreshRunnable)
            handler.postDelayed(refreshRunnable, 2000)
        }
    }

    override val emptyTextResId: Int?
        get() = R.string.zm_mm_pin_history_empty_196619

    override val messageList: List<MMMessageItem>
        get() = currentAdapter().data

    override val messageController: MessageController
        get() = currentAdapter()

    override val titleResId: Int
        get() = R.string.zm_mm_lbl_group_pin_history_196619

    /**
     * Clicks run in history mode and use the adapter's current data as the message list.
     */
    override fun createMessageClickHandler(): MessageClickHandler {
        return object : CommClickMessageHandler(this) {
            override fun getCurrentMessages(): List<MMMessageItem> {
                return messageList
            }

            override fun isHistoryMode(): Boolean {
                return true
            }
        }
    }

    /**
     * Turns the menu on, hides options 39 and 42, and adds options 297 and 43 with the
     * jump-to-message and remove-from-history labels.
     */
    override fun initMenuOptionConfig() {
        getMessageMenuConfig().optionConfig.apply {
            setEnabled(true)
            hiddenOptions.add(39)
            hiddenOptions.add(42)
            extraOptionProviders.add {
                ContextMenuItem(297, getString(R.string.zm_mm_jump_to_message_210513))
            }
            extraOptionProviders.add {
                ContextMenuItem(43, getString(R.string.zm_lbl_remove_from_history_196619))
            }
        }
    }

    override fun jumpToMessage(msg: MMMessageItem) {
        // When no IIMChatService is registered, the safe call does nothing.
        ServiceLocator.getService(IIMChatService::class.java)?.commonMsgListItemJumpToMessage(requireActivity(), msg, true)
    }

    /**
     * sessionId comes from the "sessionID" argument and isGroup defaults to false; the session
     * model, crawler listener and sink listener are set up before the base view is built.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        sessionId = arguments?.getString("sessionID")
        val isGroup = arguments?.getBoolean("isGroup")?: false
        sessionModel.setup(messengerInst, StringUtil.safeString(sessionId), isGroup)
        sessionModel.bindLifecycle(lifecycle)
        CrawlerLinkPreviewUI.getInstance().addListener(crawlerListener)
        messengerInst.getZoomNormalMessageSinkUI().addListener(messengerSinkListener)
        // The list and view model need the binding from super.onCreateView; the messenger listener
        // is added only after they exist. Pull-to-refresh is disabled because paging is driven by
        // the load-more control.
        return super.onCreateView(inflater, container, savedInstanceState).also {
            binding.cmlSwipeRefreshLayout.isEnabled = false
            initListView()
            initViewModel()
            messengerInst.messengerUIListenerMgr.addListener(messengerListener)
        }
    }

    /**
     * Pending refresh and emoji-prompt runnables are dropped, and the three listeners added in
     * onCreateView are removed, so no callback reaches a view that no longer exists.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        pinnedGuids.clear()
        handler.removeCallbacksAndMessages(null)
        messengerInst.messengerUIListenerMgr.removeListener(messengerListener)
        CrawlerLinkPreviewUI.getInstance().removeListener(crawlerListener)
        messengerInst.getZoomNormalMessageSinkUI().removeListener(messengerSinkListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter receives the fragment, session, messenger, navigation context and the shared
        // pinned set before the first top-pin lookup below.
        currentAdapter().apply {
            bindFragment(this@MMPinHistoryFragment)
            setOnLoadMoreClickListener {
                viewModel.requestPinHistory(true)
            }
            bindSession(sessionId)
            bindMessengerInst(messengerInst)
            bindNavContext(navContext)
            bindPinnedGuids(pinnedGuids)
        }
        refreshTopPin()
    }

    override fun onUnSupportEmojiReceived(sessionId: String?) {
        // The prompt is considered only for a non-empty session id and when the emoji-prompt
        // setting is not disabled.
        if (!sessionId.isNullOrEmpty() && !navContext.settings().emojiSettings().isEmojiPromptDisabled()) {
            val activity = activity
            // A non-ZMActivity host is reported as a ClassCastException and no prompt is
            // scheduled.
            if (activity !is ZMActivity) {
                ExceptionLogger.report(
                    ClassCastException(getLogTag() + "-> onUnSupportEmojiReceived: $activity")
                )
                return
            }
            if (!navContext.uiRouter().isUnsupportedEmojiPromptShown(activity)) {
                // The 100 ms delay and the removal beforehand collapse repeated events into one
                // prompt.
                handler.removeCallbacks(openActivityRunnable)
                handler.postDelayed(openActivityRunnable, 100)
            }
        }
    }

    /**
     * Always returns false, both when the event is ignored and after a comment's thread has been
     * updated; the session check here uses plain string inequality.
     */
    override fun onMessageEmojiUpdated(sessionId: String?, msgId: String?): Boolean {
        if (sessionId.isNullOrEmpty() || sessionId != this.sessionId || msgId.isNullOrEmpty()) {
            return false
        }
        val messageItem = messageController.findMessage(sessionId, msgId)
        if (messageItem != null && messageItem.isComment) {
            updateThreadMessage(this@MMPinHistoryFragment.messageController, sessionId, messageItem.threadId, true)
        }
        return false
    }
}
