/*
 * Shows the starred (bookmarked) messages of one chat session in a list and keeps that list
 * current as messenger events arrive. In onActivityCreated, BookmarkDataHelper.loadStarredItems
 * returns the starred keys, the adapter is configured, and postMessagePages queues one
 * MessageBatchTask per page on a main-looper handler. Each task posts a MSG_SHOW_MESSAGES batch to
 * the adapter, and the last task also posts MSG_SYNC_STARRED, which ends loading or asks the
 * messenger to sync the pending keys. Results of that sync come back through
 * notify_StarMessagesData in the UI listener. That listener is registered in onCreateView, and
 * onDestroyView removes it and drops every queued handler task and message.
 */
package us.zoom.zimmsg.chats

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.belrozo.videobox.SimpleActivity
import com.belrozo.videobox.ptapp.IMProtos
import com.belrozo.videobox.ptapp.PTAppProtos
import com.belrozo.videobox.ptapp.ZoomPerfTelemetry
import kotlin.jvm.JvmStatic
import java.util.UUID
import us.zoom.proguard.BizPreviewDownloader
import us.zoom.proguard.BookmarkAdapter
import us.zoom.proguard.BookmarkDataHelper
import us.zoom.proguard.BookmarkLinkPreviewDownloader
import us.zoom.proguard.BundleHelper
import us.zoom.proguard.ChatOption
import us.zoom.proguard.DisposableMsgComponent
import us.zoom.proguard.IMChatOption
import us.zoom.proguard.IMNavContext
import us.zoom.proguard.IMPageTrackConfig
import us.zoom.proguard.Logger2
import us.zoom.proguard.MessageController
import us.zoom.proguard.MessageActionData
import us.zoom.proguard.MessagePreloader
import us.zoom.proguard.MessageTrackConfig
import us.zoom.proguard.MessengerInstance
import us.zoom.proguard.NavContext
import us.zoom.proguard.PerfEventFactory
import us.zoom.proguard.StarredMessageFilter
import us.zoom.proguard.StarredMessageKey
import us.zoom.proguard.StringUtil
import us.zoom.uicommon.widget.recyclerview.BaseRecyclerViewAdapter
import us.zoom.videomeetings.R
import us.zoom.zimmsg.model.IMPage
import us.zoom.zimmsg.module.IMMessengerInstance
import us.zoom.zmsg.fragment.comm.MMCommMsgListFragment
import us.zoom.zmsg.model.GroupAction
import us.zoom.zmsg.ptapp.SimpleZoomMessengerUIListener
import us.zoom.zmsg.view.mm.MessageItemAction
import us.zoom.zmsg.view.mm.MMMessageItem

class MMBookmarkFragment : MMCommMsgListFragment(), StarredMessageFilter {

    /**
     * Built on the first getAdapter() call. The same instance also serves as messageController and
     * messageList, so every loading path writes into this one adapter.
     */
    private val adapterLazy = lazy { BookmarkAdapter(context) }
    
    /**
     * Starred keys from the last load. The UI listener compares adapter items against this list to
     * decide which ones to remove.
     */
    private var starredItems: List<StarredMessageKey> = mutableListOf()
    /**
     * Keys that MSG_SYNC_STARRED asks the messenger to sync. Every assignment in this class sets
     * it to an empty list.
     */
    private var pendingItems: List<StarredMessageKey> = mutableListOf()
    /**
     * Passed to loadStarredItems, to the adapter and to isStarredMessage, so the load and the
     * filter share one map.
     */
    private val sessionMsgIds = HashMap<String, Set<Long>>()
    /**
     * Pairs the start and end telemetry events of one load. onDataStart replaces it each time.
     */
    private var perfTraceId: String = ""

    private val handler = object : Handler(Looper.getMainLooper()) {

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                MSG_SHOW_MESSAGES -> {
                    // Batch produced by BookmarkDataHelper.loadMessages in MessageBatchTask. The
                    // list is empty when that page yields no messages.
                    val starList = msg.obj as List<MMMessageItem>
                    // The list counts as empty only if both the adapter and this batch are empty.
                    // For example, if earlier pages added 50 items, an empty final page leaves the
                    // flag false.
                    emptyFlow.value = getAdapter().itemCount == 0 && starList.isEmpty()
                    getAdapter().addMessages(starList, false)
                    scrollToLatest()
                }

                MSG_SYNC_STARRED -> {
                    val messenger = messengerInst.zoomMessenger
                    if (messenger != null) {
                        // An empty pending list means there is nothing to sync, so loading ends at
                        // once and success is reported, which closes the perf trace.
                        if (pendingItems.isEmpty()) {
                            refreshingFlow.value = false
                            onDataFinished(true)
                        } else {
                            // Groups pending times by session. For example, keys (A,10), (A,20)
                            // and (B,5) become {A:[10,20], B:[5]}.
                            val resendInfo = mutableMapOf<String?, MutableList<Long>>()
                            pendingItems.forEach { item ->
                                val starWrapper = item
                                if (resendInfo.containsKey(starWrapper.sessionId)) {
                                    resendInfo[starWrapper.sessionId]?.add(starWrapper.messageTime)
                                } else {
                                    resendInfo[starWrapper.sessionId] = mutableListOf(starWrapper.messageTime)
                                }
                            }
                            val reqId = messenger.starMessageSyncMessages(resendInfo)
                            Logger2.debug(getLogTag(), "starMessageSyncMessages, reqId$reqId")
                            // A null request id means no sync was started, so the spinner stops
                            // now. Otherwise the result arrives later in notify_StarMessagesData.
                            if (reqId == null) {
                                refreshingFlow.value = false
                                onDataFinished(true)
                            } else if (getAdapter().itemCount <= 0) {
                                refreshingFlow.value = true
                            }
                        }
                    }
                }

                MSG_CLEAR_LIST -> {
                    getAdapter().clear()
                    emptyFlow.value = true
                    refreshingFlow.value = false
                }
            }
        }
    }

    private val refreshRunnable = Runnable {
        // Skipped while the fragment is not resumed. onResume performs the same refresh, so missed
        // updates are applied on return.
        if (isResumed) {
            getAdapter().refreshData()
            getAdapter().notifyDataSetChanged()
        }
    }

    private val messengerUIListener = object : SimpleZoomMessengerUIListener() {

        fun isNotInStarredList(messageItem: MMMessageItem?): Boolean {
            // Builds a key from the session id and server time, with a null item giving (null, 0).
            // contains() then relies on StarredMessageKey equality to match entries in
            // starredItems.
            val starWrapper = StarredMessageKey(messageItem?.sessionId, messageItem?.serverSideTime ?: 0L)
            return !starredItems.contains(starWrapper)
        }

        override fun onNotify_ChatSessionUpdate(sessionId: String?) {
            // Each event cancels the pending refresh and schedules a new one 500 ms later, so a
            // burst of session updates causes a single refresh.
            if (!sessionId.isNullOrEmpty()) {
                handler.removeCallbacks(refreshRunnable)
                handler.postDelayed(refreshRunnable, 500)
            }
        }

        override fun Indicate_TopPinMessage(
            pinMessageInfo: IMProtos.PinMessageCallBackInfo?,
            errorCode: String?
        ) {
            refreshIfTopPinChanged(pinMessageInfo)
        }

        override fun Indicate_RemovePinMessage(
            pinMessageInfo: IMProtos.PinMessageCallBackInfo?,
            errorCode: String?
        ) {
            refreshIfTopPinChanged(pinMessageInfo)
        }

        override fun Indicate_UnTopPinMessage(
            pinMessageInfo: IMProtos.PinMessageCallBackInfo?,
            errorCode: String?
        ) {
            refreshIfTopPinChanged(pinMessageInfo)
        }

        override fun Notify_RemovedSessionForOutdatedMsgCheck(session: String?, type: Int) {
            // Type 1 matches the value registered in onCreate. The reloaded list is not stored
            // here, unlike in notify_StarMessageDataUpdate, and only the debounced refresh
            // follows.
            if (type == 1) {
                BookmarkDataHelper.loadStarredItems(sessionId, sessionMsgIds, ::onDataStart)
                handler.removeCallbacks(refreshRunnable)
                handler.postDelayed(refreshRunnable, 500)
            }
        }

        override fun notify_StarMessageDataUpdate() {
            val listUpdated = BookmarkDataHelper.loadStarredItems(sessionId, sessionMsgIds, ::onDataStart)
            this@MMBookmarkFragment.starredItems = listUpdated
            if (starredItems.isEmpty()) {
                handler.sendEmptyMessage(MSG_CLEAR_LIST)
            } else {
                // Drops adapter items whose key is no longer starred. The pages are queued again
                // only when removeMessages returns false.
                val removed = getAdapter().removeMessages { isNotInStarredList(it) }
                pendingItems = mutableListOf()
                if (!removed) {
                    postMessagePages(starredItems, pendingItems)
                }
            }

        }

        override fun notify_StarMessagesData(resultID: String?, result: Int, bytes: ByteArray?) {
            val logMsg = "notify_StarMessagesData: reqID = [$resultID], result = [$result]"
            Logger2.debug(getLogTag(), logMsg)
            // A zero result means success. On any other result, the parsing step is skipped, but
            // the spinner is still stopped, the list is scrolled and telemetry is recorded.
            if (result == 0) {
                try {
                    val guidList = IMProtos.StarredGuidList.parseFrom(bytes)
                    if (guidList == null) {
                        return
                    }
                    val starMessageList = mutableListOf<MMMessageItem>()
                    val guidValues = guidList.getStarredGuidInfoList()
                    for (guidValue in guidValues) {
                        for (guid in guidValue.valueList) {
                            val msgId = guidValue.key
                            // guidValue.key and each guid in its value list identify one message.
                            // A guid that loadMessage cannot resolve is skipped without affecting
                            // the others.
                            val message = messageController.loadMessage(msgId, guid) ?: continue
                            MessagePreloader.preload(
                                context,
                                messengerInst,
                                message.sessionId,
                                message.messageId,
                                message.preloadInfo,
                                message.preloadExtras
                            )
                            starMessageList.add(message)
                        }
                    }
                    emptyFlow.value = getAdapter().itemCount == 0 && starMessageList.isEmpty()
                    getAdapter().addMessages(starMessageList, false)
                } catch (e: Exception) {
                    // On a parse or load failure, the empty state depends only on what the adapter
                    // already holds.
                    emptyFlow.value =  getAdapter().itemCount == 0
                }

            }
            refreshingFlow.value = false
            scrollToLatest()
            ZoomPerfTelemetry.addPerfTelemetry(PTAppProtos.PerfMetricsEvents.newBuilder().setPlatformEvent(12).build())
        }
    }

    // 定义内部类处理分页加载
    inner class MessageBatchTask(
        private val items: List<StarredMessageKey>?,
        private val allItems: List<StarredMessageKey>?,
        private val startIndex: Int,
        private val count: Int
    ) : Runnable {
        override fun run() {
            // Runs on the main looper, because the handler was built with Looper.getMainLooper().
            handler.obtainMessage(
                MSG_SHOW_MESSAGES,
                BookmarkDataHelper.loadMessages(
                    items,
                    allItems,
                    startIndex,
                    startIndex + count,
                    context,
                    sessionId,
                    messageController
                )
            ).sendToTarget()
            // Only the task whose page reaches the end queues the sync. With 120 items and pages
            // starting at 0, 50 and 100, only the third task qualifies, because 100+50 ≥ 120. All
            // tasks are posted first, and each one appends its show message behind the queue. The
            // order therefore becomes show 0, show 50, show 100 and then sync, which places the
            // sync after every batch.
            if (!items.isNullOrEmpty() && startIndex + count >= items.size) {
                handler.obtainMessage(MSG_SYNC_STARRED).sendToTarget()
            }
        }
    }

    // 初始化分页任务
    private fun postMessagePages(items: List<StarredMessageKey>, allItems: List<StarredMessageKey>) {
        // Queues ceil(size/50) tasks. An empty list queues nothing, so no sync follows.
        // onActivityCreated covers that case by setting refreshing to false.
        var startIndex = 0
        while (startIndex < items.size) {
            val task = MessageBatchTask(items, allItems, startIndex, PAGE_SIZE)
            handler.post(task)
            startIndex += PAGE_SIZE
        }
    }

    /**
     * The adapter calls this through setMessageFilter(this), so only messages that
     * isStarredMessage accepts for the shared map are shown.
     */
    override fun shouldShowMessage(item: MMMessageItem): Boolean {
        return BookmarkDataHelper.isStarredMessage(item, sessionMsgIds)
    }

    override fun handleGroupAction(groupAction: GroupAction) {
        Logger2.info(getLogTag(), "onGroupAction: %s, isMeInBuddies: %s", groupAction.actionType, groupAction.isMeInBuddies)
        // Only action type 4 while the current user is among the buddies reloads the starred keys
        // and schedules the debounced refresh. All other actions are only logged.
        if (groupAction.actionType == 4
            && groupAction.isMeInBuddies
        ) {
            BookmarkDataHelper.loadStarredItems(sessionId, sessionMsgIds, ::onDataStart)
            handler.removeCallbacks(refreshRunnable)
            handler.postDelayed(refreshRunnable, 500)
        }
    }

    private class InitListViewLayoutManager(context: Context?) :
        LinearLayoutManager(context)

    private fun getAdapter(): BookmarkAdapter {
        return adapterLazy.value
    }

    private fun initListView() {
        with(binding.cmlListView) {
            adapter = this@MMBookmarkFragment.getAdapter()
            setHasFixedSize(true)
            layoutManager = InitListViewLayoutManager(context)
        }
    }

    private fun scrollToLatest() {
        // Scrolls to the last index. With an empty adapter, the position passed is -1.
        binding.cmlListView.scrollToPosition(getAdapter().itemCount - 1)
    }

    private fun updateTopPin() {
        withTopPinMessage { item -> getAdapter().setTopPinMessage(item) }
    }

    override fun onDataStart() {
        // Passed as the start callback to loadStarredItems. Each start gets a fresh trace id that
        // onDataFinished uses to close the event.
        super.onDataStart()
        perfTraceId = UUID.randomUUID().toString()
        ZoomPerfTelemetry.addPerfTelemetryStartWStack(PerfEventFactory.create(11), perfTraceId)
    }

    private fun refreshIfTopPinChanged(pinMessageInfo: IMProtos.PinMessageCallBackInfo?) {
        // Pin events for other sessions are ignored. StringUtil.isSame compares this fragment's
        // session id with the event's.
        if (pinMessageInfo != null && StringUtil.isSame(
                sessionId,
                pinMessageInfo.sessionID
            )
        ) {
            updateTopPin()
        }
    }

    override fun onDataFinished(success: Boolean) {
        super.onDataFinished(success)
        // Failed loads leave the perf event opened in onDataStart without an end.
        if (success) {
            ZoomPerfTelemetry.addPerfTelemetryEndWStack(PerfEventFactory.create(11), perfTraceId)
        }
    }

    override fun getChatOption(): ChatOption {
        return IMChatOption.getInstance()
    }

    override val emptyTextResId: Int?
        get() = R.string.zm_mm_starred_message_empty_owp40_283018

    override val titleResId: Int
        get() = R.string.zm_mme_starred_message_title_name_274700

    override val bizPreviewDownloader: BizPreviewDownloader by lazy {
        // Created lazily on first access. It shares the adapter's linkPreviewReqIds rather than
        // keeping its own list.
        val dataItem = getAdapter().linkPreviewReqIds
        BookmarkLinkPreviewDownloader(dataItem, messengerInst)
    }

    override val navContext: NavContext
        get() = IMNavContext.getInstance()

    override val messageList: List<MMMessageItem>
        get() = getAdapter().data

    override val messengerInst: MessengerInstance
        get() = IMMessengerInstance.getInstance()

    override val isEnabled: Boolean
        get() = true

    override fun getTrackConfig(): MessageTrackConfig {
        return IMPageTrackConfig(IMPage.BOOKMARK, true)
    }

    override val messageController: MessageController
        get() = getAdapter()

    override fun getLogTag(): String {
        return TAG
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Uses the same "sessionID" key that show() writes and onCreate reads. The session id must
        // be set before loading, because the load and the adapter setup use it.
        sessionId = arguments?.getString("sessionID")
        starredItems = BookmarkDataHelper.loadStarredItems(sessionId, sessionMsgIds, ::onDataStart)
        pendingItems = mutableListOf()
        // The adapter is configured before pages are posted, because the batch tasks load messages
        // through this adapter as messageController.
        with(getAdapter()) {
            setMessageFilter(this@MMBookmarkFragment)
            this.setSessionId(this@MMBookmarkFragment.sessionId)
            setNavContext(this@MMBookmarkFragment.navContext)
            setMessengerInst(this@MMBookmarkFragment.messengerInst)
            setSessionMsgIds(this@MMBookmarkFragment.sessionMsgIds)
            setOnRecyclerViewListener(object :
                BaseRecyclerViewAdapter.OnRecyclerViewListener {
                override fun onItemClick(v: View?, position: Int) {
                  this@MMBookmarkFragment.onMessageAction(MessageItemAction.MessageItemClickMoreOptions, MessageActionData(getAdapter().getItem(position), null, null))
                }

                override fun onItemLongClick(v: View?, position: Int): Boolean {
                   return false
                }
            })
        }

        emptyFlow.value = starredItems.isEmpty()
        // A non-empty key list starts the spinner, which MSG_SYNC_STARRED or
        // notify_StarMessagesData turns off later.
        refreshingFlow.value = starredItems.isNotEmpty()
        postMessagePages(starredItems, pendingItems)
        val messenger = IMMessengerInstance.getInstance().zoomMessenger
        // The top pin is fetched only when pinning is enabled. Later pin events refresh it through
        // refreshIfTopPinChanged.
        if (messenger != null && messenger.isPinMessageEnabled) {
            updateTopPin()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val messenger = IMMessengerInstance.getInstance().zoomMessenger
        if (messenger != null) {
            // Registers the session with type 1, which Notify_RemovedSessionForOutdatedMsgCheck
            // filters on. onDestroyView removes the same registration.
            messenger.addSessionForOutdatedMsgCheck(arguments?.getString("sessionID"), 1)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val root = super.onCreateView(inflater, container, savedInstanceState)
        // The listener is registered here and removed in onDestroyView, so callbacks touch the
        // adapter and the binding only while a view exists.
        messengerInst.messengerUIListenerMgr.addListener(messengerUIListener)
        // Pull-to-refresh is turned off. Reloads come only from messenger events and lifecycle
        // calls.
        binding.cmlSwipeRefreshLayout.isEnabled = false
        initListView()
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        (getComponent(DisposableMsgComponent::class.java) as? DisposableMsgComponent)?.dispose()
        val messenger = IMMessengerInstance.getInstance().zoomMessenger
        if (messenger != null) {
            messenger.removeSessionForOutdatedMsgCheck(arguments?.getString("sessionID"), 1)
        }
        messengerInst.messengerUIListenerMgr.removeListener(messengerUIListener)
        // Drops queued batch tasks, pending show and sync messages, and the debounced refresh, so
        // none of them run against a destroyed view.
        handler.removeCallbacksAndMessages(null) // 清除所有未处理的消息和任务
    }

    override fun onResume() {
        super.onResume()
        // Refreshes on every resume, which applies updates that refreshRunnable skipped while the
        // fragment was not resumed.
        getAdapter().refreshData()
        getAdapter().notifyDataSetChanged()
    }

    companion object {
        private const val TAG = "MMBookmarkFragment"
        private const val MSG_SHOW_MESSAGES = 1
        private const val MSG_SYNC_STARRED = 2
        private const val MSG_CLEAR_LIST = 3
        private const val PAGE_SIZE = 50

        @JvmStatic
        fun show(activity: FragmentActivity?, sessionID: String?) {
            // The session id is stored under "sessionID", which onCreate and onActivityCreated
            // read back.
            val args = BundleHelper.createBundle("sessionID", sessionID)
            SimpleActivity.show(activity, MMBookmarkFragment::class.java.name, args, 0, 0, false, 1)
        }
    }
}
