/*
 * Shows the scheduled SMS messages for one phone session, or for all sessions when no session id
 * is passed, and lets the user copy, reschedule, edit, send now or delete each one.
 * SmsScheduleMsgViewModel owns the list: the fragment observes its LiveData to fill the adapter,
 * switch the empty view and drive the refresh spinner. Results from CmmSIPMessageManager arrive
 * through scheduleMessageListener. List events go straight to the view model, while request
 * results are matched against the requestId or scheduleId fields to close the waiting dialog and
 * show a toast. Listeners are added in onViewCreated after the view model exists and removed in
 * onDestroyView. onStart queues a delayed sync, and onResume reloads and then applies any pending
 * update.
 */
package com.belrozo.videobox.view.sip.sms

import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.common.eventbus.Subscribe
import com.belrozo.videobox.PBXSMSActivity
import com.belrozo.videobox.SimpleActivity
import com.belrozo.videobox.ptapp.PTUI
import com.belrozo.videobox.ptapp.PhoneProtos
import com.belrozo.videobox.sip.server.CmmSIPMessageManager
import com.belrozo.videobox.sip.server.FeatureToggle
import com.belrozo.videobox.sip.server.IDataServiceListenerUI
import com.belrozo.videobox.sip.server.IPBXModuleListenerUI
import com.belrozo.videobox.sip.server.IPBXScheduleMessageServiceEventSinkUI
import com.belrozo.videobox.view.sip.ZmPhoneToastMsgDialog
import us.zoom.libtools.utils.ZmMimeTypeUtils
import us.zoom.proguard.ContextMenuItem
import us.zoom.proguard.ContextMenuListAdapter
import us.zoom.proguard.DialogHelper
import us.zoom.proguard.ErrorReporter
import us.zoom.proguard.EventBusHelper as EventBusManager
import us.zoom.proguard.EventTask
import us.zoom.proguard.FragmentHelper
import us.zoom.proguard.Logger2
import us.zoom.proguard.MenuListDialog
import us.zoom.proguard.PBXFeatureOptionUtil
import us.zoom.proguard.PtUiListener
import us.zoom.proguard.ScheduleMessageEvent
import us.zoom.proguard.ScheduleMsgFormatter
import us.zoom.proguard.ServiceLocator
import us.zoom.proguard.StringUtil
import us.zoom.proguard.UiElement
import us.zoom.uicommon.activity.ZMActivity
import us.zoom.uicommon.fragment.ZMDialogFragment
import us.zoom.uicommon.fragment.ZMWaitingDialog
import us.zoom.uicommon.widget.view.ZMButton
import us.zoom.videomeetings.R
import us.zoom.zimmsg.module.MessengerModule

/**
 * Receives the adapter's item callbacks: a tap opens the conversation and a long press opens the
 * action menu. It also handles clicks on the back button.
 */
class SmsScheduleMsgListFragment : ZMDialogFragment(), SmsScheduleMsgListAdapter.ItemActionListener, View.OnClickListener {

    companion object {
        private const val TAG = "SmsScheduleMsgListFragment"
        /**
         * Action ids stored in each ContextMenuItem and matched back in showItemMenu's click
         * handler. Only their distinctness matters, because the menu is resolved by id and not by
         * position.
         */
        private const val MENU_ACTION_COPY = 0
        private const val MENU_ACTION_EDIT_TIME = 1
        private const val MENU_ACTION_EDIT_MESSAGE = 2
        private const val MENU_ACTION_SEND_NOW = 3
        private const val MENU_ACTION_DELETE = 4
        /**
         * Bundle key for the optional ScheduleMessageInfo passed to show(). onViewCreated reads it
         * into pendingUpdateInfo.
         */
        private const val UPDATE_INFO_ARG_KEY = "smsScheduleMessageUpdateInfo"
        /**
         * The Handler what-code that triggers a delayed sync. scheduleRefresh checks hasMessages
         * on it so only one sync is ever queued at a time.
         */
        private const val MSG_REQUEST_DELAYED = 1001
        /**
         * Delay of 1500 ms between onStart and the sync request it triggers.
         */
        private const val DELAY_MILLIS = 1500L

        /**
         * Clipboard label used by copyMessageText.
         */
        const val COPY_LABEL_KEY = "smsScheduleMessageCopyLabel"

        @JvmStatic
        fun show(
                fragment: Fragment?,
                sessionId: String?
        ) {
            // Same as the three-argument show, with no update to apply.
            show(fragment, sessionId, null)
        }

        @JvmStatic
        fun show(
                fragment: Fragment?,
                sessionId: String?,
                updateInfo: SmsScheduleMessageItem.ScheduleMessageInfo?
        ) {
            // A null host fragment means nothing is launched.
            if (fragment == null) {
                return
            }
            // The keys used here must match the ones read in onViewCreated. A null updateInfo is
            // stored as null, and checkPendingUpdate then skips the update.
            val args = Bundle()
            args.putString("sessionID", sessionId)
            args.putSerializable(UPDATE_INFO_ARG_KEY, updateInfo)
            SimpleActivity.show(
                    fragment, SmsScheduleMsgListFragment::class.java.name, args, 0,
                    false, true)
        }
    }

    private var swipeRefreshLayout: SwipeRefreshLayout? = null
    private var recyclerView: RecyclerView? = null
    private var adapter: SmsScheduleMsgListAdapter? = null
    private var emptyLayout: LinearLayout? = null
    private var backButton: ImageButton? = null
    private var sortButton: ZMButton? = null
    private var needRefresh = false
    private var constraintLayout: ConstraintLayout? = null
    private var layoutManager: LinearLayoutManager? = null
    /**
     * Assigned in setupViewModel from onViewCreated. Every listener below dereferences it, which
     * is why onViewCreated registers them only after setupViewModel.
     */
    private lateinit var scheduleViewModel: SmsScheduleMsgViewModel
    /**
     * Null or empty means the list covers all sessions. That hides the sort button and makes
     * openSmsSession pass isAllSessions as true.
     */
    private var sessionId: String? = null
    /**
     * Request id of the delete or send-now in flight. While it is non-empty, deleteSchedule and
     * sendNow do nothing. It goes back to "" only when a result with the same id arrives.
     */
    private var requestId: String? = null
    // Update info passed in the arguments, applied after the fragment resumed
    private var pendingUpdateInfo: SmsScheduleMessageItem.ScheduleMessageInfo? = null
    /**
     * Id of the schedule whose edit is being tracked. openEditTime, openSmsSession and
     * checkPendingUpdate set it. The update and file-transfer callbacks match against it and clear
     * it.
     */
    private var scheduleId: String? = null
    /**
     * Last scroll state reported by scrollListener.
     */
    private var scrollState = RecyclerView.SCROLL_STATE_IDLE

    private val scrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            scrollState = newState
        }

        // Asks for more items when the last visible row is the adapter's last row and the first
        // visible row is past 0. With 20 items, rows 12 to 19 visible gives 19 + 1 == 20, so
        // loadMoreItems runs if the view model reports the call idle. A list that fits on one
        // screen starts at 0 and never loads more, and -1 from a missing layout manager fails the
        // same check.
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val firstVisiblePos = findFirstVisiblePosition()
            val lastVisiblePos = findLastVisiblePosition()
            if (firstVisiblePos > 0 && adapter != null && lastVisiblePos + 1 == adapter!!.itemCount) {
                scheduleViewModel.takeIf { it.isCallIdle() }?.loadMoreItems()
            }
        }
    }
    /**
     * Runs a fresh sync whenever a ZPNS login status of 1 is reported; other statuses are ignored.
     */
    private val ipbxModuleListener: IPBXModuleListenerUI.IPBXModuleListenerAdapter =
            object : IPBXModuleListenerUI.IPBXModuleListenerAdapter() {
                override fun onZPNSLoginStatus(type: Int, status: Int) {
                    if (status == 1) {
                        loadSchedules()
                    }
                }
            }
    /**
     * Runs a fresh sync on PT app event 0. All other events and network changes are ignored.
     */
    private val ptuiListener: PtUiListener = object : PtUiListener {
        override fun onPTAppEvent(evt: Int, result: Long) {
            if (evt == 0) {
                loadSchedules()
            }
        }

        override fun onPTAppCustomEvent(evt: Int, data: Long) {}
        override fun onDataNetworkStatusChanged(connected: Boolean) {}
    }

    @Subscribe
    fun onMessageEvent(event: ScheduleMessageEvent) {
    }

    /**
     * Closes the screen when the changed feature options contain bit 186 and FeatureToggle reports
     * 186 as disabled. A null or empty list leaves the screen open.
     */
    private val dataServiceListener = object : IDataServiceListenerUI.IDataServiceListenerAdapter() {
        override fun OnPBXFeatureOptionsChanged(features: MutableList<PhoneProtos.CmmPBXFeatureOptionBit?>?) {
            if (features != null && features.isNotEmpty() && PBXFeatureOptionUtil.containsBit(features, 186)
                    && !FeatureToggle.isFeatureEnabled(186L)) {
                finishFragment(false)
            }
        }
    }

    /**
     * Sync, load-more, load-new and unsolicited create, update and remove events are handed
     * straight to the view model. The three request-done callbacks act only on the request or
     * schedule this fragment is tracking.
     */
    private val scheduleMessageListener = object : IPBXScheduleMessageServiceEventSinkUI.ScheduleMessageEventListener {
        override fun onSyncRequestDone(result: Int, requestId: String?) {
            scheduleViewModel.onSyncRequestDone(result, requestId)
        }

        override fun onLoadMoreRequestDone(result: Int, requestId: String?, scheduleIds: List<String>?) {
            scheduleViewModel.onLoadMoreRequestDone(result, requestId, scheduleIds)
        }

        override fun onLoadNewRequestDone(result: Int, requestId: String?, createdIds: List<String>?, updatedIds: List<String>?, removedIds: List<String>?) {
            scheduleViewModel.onLoadNewRequestDone(result, requestId, createdIds, updatedIds, removedIds)
        }

        // Acts only for the schedule id recorded by openEditTime, openSmsSession or
        // checkPendingUpdate. It clears that id, closes the waiting dialog and shows a success or
        // failure toast. Only a result of 0 updates the item in the view model.
        override fun OnRequestDoneForUpdateScheduleMessage(result: Int, requestId: String?, scheduleId: String?, zappErrorMessage: String?) {
            if (StringUtil.isSameString(this@SmsScheduleMsgListFragment.scheduleId, scheduleId)) {
                dismissWaitingDialogIfShown()
                this@SmsScheduleMsgListFragment.scheduleId = null
                val strRes = if (result == 0) R.string.zm_sip_sms_schedule_msg_update_success_647297 else R.string.zm_sip_sms_schedule_msg_update_fail_647297
                activity?.run {
                    getString(strRes)?.takeIf { it.isNotEmpty() }?.let {
                        showToastMessage(it, result, "OnRequestDoneForUpdateScheduleMessage")
                    }
                }
                if (result == 0) {
                    scheduleViewModel.onScheduleMessageUpdated(scheduleId, zappErrorMessage)
                }
            }
        }

        // Matches on requestId and resets it to "", which allows the next delete or send-now. On
        // result 0 the returned ids are removed from the view model's list.
        override fun OnRequestDoneForDeleteScheduleMessages(result: Int, requestId: String?, scheduleIds: List<String>?) {
            if (StringUtil.isSameString(this@SmsScheduleMsgListFragment.requestId, requestId)) {
                this@SmsScheduleMsgListFragment.requestId = ""
                dismissWaitingDialogIfShown()
                val strRes = if (result == 0) R.string.zm_sip_sms_schedule_msg_delete_success_647297 else R.string.zm_sip_sms_schedule_msg_delete_fail_647297
                activity?.run {
                    getString(strRes)?.takeIf { it.isNotEmpty() }?.let {
                        showToastMessage(it, result, "OnRequestDoneForDeleteScheduleMessages")
                    }
                }
                if (result == 0) {
                    scheduleViewModel.onScheduleMessagesRemoved(scheduleIds)
                }
            }
        }

        // Matches on requestId, resets it to "" and shows the outcome toast. The list itself is
        // not touched here.
        override fun OnRequestDoneForSendScheduleMessage(result: Int, requestId: String?, scheduleId: String?, zappErrorMessage: String?) {
            if (StringUtil.isSameString(this@SmsScheduleMsgListFragment.requestId, requestId)) {
                this@SmsScheduleMsgListFragment.requestId = ""
                dismissWaitingDialogIfShown()
                val strRes = if (result == 0) R.string.zm_sip_sms_schedule_msg_send_success_647297 else R.string.zm_sip_sms_schedule_msg_send_fail_647297
                activity?.run {
                    getString(strRes)?.takeIf { it.isNotEmpty() }?.let {
                        showToastMessage(it, result, "OnRequestDoneForSendScheduleMessage")
                    }
                }
            }
        }

        override fun OnScheduleMessagesRemoved(scheduleIds: List<String>?) {
            scheduleViewModel.onScheduleMessagesRemoved(scheduleIds)
        }

        // Only a failed transfer (result not 0) for the tracked schedule ends the wait, with the
        // update-failure toast. A successful transfer leaves the waiting dialog and scheduleId in
        // place.
        override fun OnScheduleFileTransferDone(fileIndex: PhoneProtos.WebFileIndex?, result: Int) {
            if (StringUtil.isSameString(this@SmsScheduleMsgListFragment.scheduleId, fileIndex?.scheduleId) && result != 0) {
                dismissWaitingDialogIfShown()
                this@SmsScheduleMsgListFragment.scheduleId = null
                activity?.run {
                    getString(R.string.zm_sip_sms_schedule_msg_update_fail_647297)?.takeIf { it.isNotEmpty() }?.let {
                        showToastMessage(it, result, "OnRequestDoneForUpdateScheduleMessage")
                    }
                }
            }
        }

        // A timed-out upload for the tracked schedule ends the wait and shows the update-failure
        // toast, passing -1 as the result code.
        override fun OnScheduleFileTransferUploadTimeout(fileIndex: PhoneProtos.WebFileIndex?) {
            if (StringUtil.isSameString(this@SmsScheduleMsgListFragment.scheduleId, fileIndex?.scheduleId)) {
                dismissWaitingDialogIfShown()
                this@SmsScheduleMsgListFragment.scheduleId = null
                activity?.run {
                    getString(R.string.zm_sip_sms_schedule_msg_update_fail_647297)?.takeIf { it.isNotEmpty() }?.let {
                        showToastMessage(it, -1, "OnScheduleFileTransferUploadTimeout")
                    }
                }
            }
        }

        // Only a successful create is forwarded; failed creates are ignored.
        override fun OnScheduleMessageCreatedDone(result: Int, requestId: String?, scheduleId: String?, zappErrorMessage: String?) {
            if (result == 0) {
                scheduleViewModel.onScheduleMessageCreated(scheduleId, zappErrorMessage)
            }
        }

        override fun OnScheduleMessageCreated(scheduleId: String?, zappErrorMessage: String?) {
            scheduleViewModel.onScheduleMessageCreated(scheduleId, zappErrorMessage)
        }

        override fun OnScheduleMessageUpdated(scheduleId: String?, zappErrorMessage: String?) {
            scheduleViewModel.onScheduleMessageUpdated(scheduleId, zappErrorMessage)
        }
    }

    /**
     * Runs on the main looper so loadSchedules touches the view model on the UI thread.
     * onDestroyView drops any queued message.
     */
    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == MSG_REQUEST_DELAYED) {
                loadSchedules()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created once per fragment instance, so it survives view recreation. onViewCreated
        // attaches it and onDestroyView detaches it.
        adapter = SmsScheduleMsgListAdapter(requireContext())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.zm_pbx_sms_fragment_schedule_msg_list, container, false)
    }

    /**
     * Undoes every registration made in onViewCreated. Clearing the handler stops a queued
     * loadSchedules from firing after the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        recyclerView?.adapter = null
        EventBusManager.getInstance().unregister(this)
        CmmSIPMessageManager.getInstance().removeScheduleMessageListener(scheduleMessageListener)
        val dataServiceUI: IDataServiceListenerUI = ServiceLocator.resolve(IDataServiceListenerUI.Companion) as IDataServiceListenerUI
        dataServiceUI.removeListener(dataServiceListener)
        val iModuleUI: IPBXModuleListenerUI = IPBXModuleListenerUI.instance
        iModuleUI.removeListener(ipbxModuleListener)
        val ptUI = PTUI.getInstance()
        ptUI.removePTUIListener(ptuiListener)
        handler.removeCallbacksAndMessages(null)
    }

    override fun onStart() {
        super.onStart()
        // Each start queues a sync 1.5 s later unless one is already waiting.
        scheduleRefresh()
    }

    /**
     * Reloads for the argument's session first, then applies any update passed in through show().
     */
    override fun onResume() {
        super.onResume()
        refreshSchedules()
        checkPendingUpdate()
    }

    /**
     * Arguments must be read before setupViewModel and updateEmptyState, because both depend on
     * sessionId. The listeners come last so their callbacks always find scheduleViewModel
     * assigned.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        backButton = view.findViewById(R.id.btnBack)
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout)
        recyclerView = view.findViewById(R.id.recyclerview)
        emptyLayout = view.findViewById(R.id.empty_layout)
        sortButton = view.findViewById(R.id.sort_button)
        layoutManager = LinearLayoutManager(activity)
        recyclerView?.adapter = adapter
        recyclerView?.layoutManager = layoutManager
        recyclerView?.addOnScrollListener(scrollListener)
        adapter?.setListener(this)
        backButton?.setOnClickListener(this)
        val args = arguments
        sessionId = args?.getString("sessionID")
        // as? gives null when the key is missing or holds another type.
        pendingUpdateInfo = args?.getSerializable(UPDATE_INFO_ARG_KEY) as? SmsScheduleMessageItem.ScheduleMessageInfo
        setupViewModel()
        updateEmptyState()
        EventBusManager.getInstance().register(this)
        CmmSIPMessageManager.getInstance().addScheduleMessageListener(scheduleMessageListener)
        val dataServiceUI: IDataServiceListenerUI = ServiceLocator.resolve(IDataServiceListenerUI.Companion) as IDataServiceListenerUI
        dataServiceUI.addListener(dataServiceListener)
        val iModuleUI: IPBXModuleListenerUI = IPBXModuleListenerUI.instance
        iModuleUI.addListener(ipbxModuleListener)
        val ptUI = PTUI.getInstance()
        ptUI.addPTUIListener(ptuiListener)
    }

    override fun onItemClick(item: SmsScheduleMessageItem?) {
        openSmsSession(item)
    }

    override fun onItemLongClick(item: SmsScheduleMessageItem?): Boolean {
        showItemMenu(item)
        // Returning true consumes the long press, so no tap follows it.
        return true
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Only the back button has this fragment as its click listener.
            R.id.btnBack -> finishFragment(true)
        }
    }

    override fun onPositionChanged(position: Int, of: Int) {
    }

    /**
     * Message text that is null gives no copy and no toast. Otherwise the clipboard result chooses
     * the toast: success with result 0, or failure with -1.
     */
    private fun copyMessageText(item: SmsScheduleMessageItem?) {
        if (!isAdded || item == null) {
            return
        }
        val msg = item.getMessageText()
        if (msg != null) {
            if (ZmMimeTypeUtils.copyText(context, COPY_LABEL_KEY, msg, null, null, false)) {
                showToastMessage(getString(R.string.zm_sip_sms_schedule_msg_copy_success_647297), 0, "copyText")
            } else {
                showToastMessage(getString(R.string.zm_sip_sms_schedule_msg_copy_fail_647297), -1, "copyText")
            }
        }
    }

    /**
     * Runs only when no delete or send-now is in flight. A null item or id still sends an empty id
     * list. An empty returned request id shows the failure toast and leaves requestId empty, so
     * the user can try again.
     */
    private fun deleteSchedule(item: SmsScheduleMessageItem?) {
        if (!isAdded) {
            return
        }
        if (requestId.isNullOrEmpty()) {
            val scheduleMsgManager = CmmSIPMessageManager.getInstance()
            val scheduleIds = mutableListOf<String>()
            item?.getScheduleId()?.let {
                scheduleIds.add(it)
            }
            requestId = scheduleMsgManager.deleteScheduleMessages(scheduleIds)
            if (!requestId.isNullOrEmpty()) {
                showWaitingDialog()
            } else {
                showToastMessage(getString(R.string.zm_sip_sms_schedule_msg_delete_fail_647297), -1, "sendNowSchedule")
            }
        }
    }

    /**
     * Needs an item that converts to info with a non-empty schedule id. The id is recorded before
     * opening ScheduleEditFragment so the later update result is recognised by
     * scheduleMessageListener.
     */
    private fun openEditTime(item: SmsScheduleMessageItem?) {
        if (!isAdded) {
            return
        }
        val msgInfo = SmsScheduleMessageItem.toScheduleMessageInfo(item)
        if (msgInfo != null && !msgInfo.scheduleId.isNullOrEmpty()) {
            scheduleId = msgInfo.scheduleId
            activity?.run {
                ScheduleEditFragment.show(
                        this,
                        msgInfo
                )
            }
        }
    }

    /**
     * Needs an added fragment, a non-empty schedule id and a ZMActivity host. It opens the
     * existing session when CmmSIPMessageManager knows it. Otherwise it opens a compose view built
     * from the item's recipients and sender number. Both paths pass the schedule id with
     * isAllSessions. It then posts a ScheduleMessageEvent and closes this screen.
     */
    private fun openSmsSession(item: SmsScheduleMessageItem?) {
        if (!isAdded || item == null) {
            return
        }
        if (item.getScheduleId().isNullOrEmpty()) {
            return
        }
        if (activity !is ZMActivity) {
            return
        }
        scheduleId = item.getScheduleId()
        val session = CmmSIPMessageManager.getInstance().getSessionById(item.getSessionId())
        val isAllSessions = StringUtil.isEmptyOrNull(sessionId)
        if (session != null) {
            PBXSMSActivity.showAsSessionWithScheduleMsg(activity as ZMActivity, item.getSessionId(),
                    Pair(item.getScheduleId(), isAllSessions))
        } else {
            val numberList = ScheduleMsgFormatter.toArrayList(item.getToNumbers())
            val fromNumber = item.getFromContact()?.phoneNumber
            PBXSMSActivity.showAsToNumbersAndFromNumber(activity as ZMActivity, numberList, fromNumber, false,
                    Pair(item.getScheduleId(), isAllSessions))
        }
        EventBusManager.getInstance().post(ScheduleMessageEvent().apply {
            setScheduleId(item.getScheduleId())
        })
        finishFragment(false)
    }

    /**
     * Uses the same single-request gate as deleteSchedule. The returned request id is what
     * OnRequestDoneForSendScheduleMessage matches.
     */
    private fun sendNow(item: SmsScheduleMessageItem?) {
        if (!isAdded) {
            return
        }
        if (requestId.isNullOrEmpty()) {
            val scheduleMsgManager = CmmSIPMessageManager.getInstance()
            requestId = scheduleMsgManager.sendScheduleMessageNow(item?.getScheduleId())
            if (!requestId.isNullOrEmpty()) {
                showWaitingDialog()
            } else {
                showToastMessage(getString(R.string.zm_sip_sms_schedule_msg_send_fail_647297), -1, "sendNowSchedule")
            }
        }
    }

    /**
     * Builds up to five actions. Copy appears only when the message text is non-empty; the other
     * four always appear, with delete in the destructive colour. Taps are resolved through the
     * item's action id, so the shift in positions when copy is missing does not matter. Delete
     * asks for confirmation before calling deleteSchedule.
     */
    private fun showItemMenu(item: SmsScheduleMessageItem?) {
        if (!isAdded || item == null) {
            return
        }
        if (item.getScheduleId().isNullOrEmpty()) {
            return
        }
        val ctx = context ?: return
        val menuAdapter = ContextMenuListAdapter<ContextMenuItem>(requireContext(), MessengerModule.isMenuOptionEnabled())
        if (!item.getMessageText().isNullOrEmpty()) {
            menuAdapter.add(ContextMenuItem(
                    MENU_ACTION_COPY,
                    getString(R.string.zm_mm_lbl_copy_message),
                    ContextCompat.getColor(requireContext(), R.color.zm_v2_txt_primary),
                    R.drawable.zm_menu_icon_copy))
        }
        menuAdapter.add(ContextMenuItem(
                MENU_ACTION_EDIT_TIME,
                getString(R.string.zm_scheduled_message_menu_edit_scheduled_time_479453),
                ContextCompat.getColor(requireContext(), R.color.zm_v2_txt_primary),
                R.drawable.zm_schedule_menu_edit_time))
        menuAdapter.add(ContextMenuItem(
                MENU_ACTION_EDIT_MESSAGE,
                getString(R.string.zm_scheduled_message_menu_edit_message_479453),
                ContextCompat.getColor(requireContext(), R.color.zm_v2_txt_primary),
                R.drawable.zm_schedule_menu_edit_message))
        menuAdapter.add(ContextMenuItem(
                MENU_ACTION_SEND_NOW,
                getString(R.string.zm_scheduled_message_menu_send_now_479453),
                ContextCompat.getColor(requireContext(), R.color.zm_v2_txt_primary),
                R.drawable.zm_schedule_menu_send_now))
        menuAdapter.add(ContextMenuItem(
                MENU_ACTION_DELETE,
                getString(R.string.zm_scheduled_message_menu_delete_schedule_479453),
                ContextCompat.getColor(requireContext(), R.color.zm_v2_txt_desctructive),
                R.drawable.zm_schedule_menu_delete))
        val adapterDialog = MenuListDialog
                .builder(ctx)
                .setAdapter(menuAdapter) { _: View?, which: Int ->
                    val action: ContextMenuItem? = menuAdapter.getItem(which)
                    // A null menu item maps to -1 and falls into the empty else branch.
                    when (action?.action ?: -1) {
                        MENU_ACTION_COPY -> {
                            copyMessageText(item)
                        }
                        MENU_ACTION_DELETE -> {
                            DialogHelper.showDialog(
                                    ZMActivity.getFrontActivity(),
                                    null,
                                    getString(R.string.zm_sip_sms_schedule_msg_delete_dialog_content_647297),
                                    R.string.zm_scheduled_message_delete_schedule_button_479453,
                                    R.string.zm_scheduled_message_delete_schedule_cancel_button_479453) { _: DialogInterface?, _: Int -> deleteSchedule(item) }
                        }
                        MENU_ACTION_EDIT_TIME -> {
                            openEditTime(item)
                        }
                        MENU_ACTION_EDIT_MESSAGE -> {
                            openSmsSession(item)
                        }
                        MENU_ACTION_SEND_NOW -> {
                            sendNow(item)
                        }
                        else -> {}
                    }
                }.build()
        adapterDialog.show(getFragmentManagerByType(1))
    }

    // Dismiss the waiting dialog if shown.
    // Returns true only when the dialog is shown and we dismissed it.
    private fun dismissWaitingDialogIfShown(): Boolean {
        // Looks up the dialog by the same "WaitingDialog" tag that showWaitingDialog uses.
        // dismissAllowingStateLoss also works when the fragment's state has already been saved.
        val fm: FragmentManager? = FragmentHelper.getFragmentManager(this)
        if (fm != null) {
            val fragment = fm.findFragmentByTag("WaitingDialog")
            if (fragment is ZMDialogFragment) {
                fragment.dismissAllowingStateLoss()
                return true
            }
        }
        return false
    }

    /**
     * Returns -1 without a layout manager, which the scroll check in scrollListener treats as not
     * scrolled.
     */
    private fun findFirstVisiblePosition(): Int {
        return layoutManager?.findFirstVisibleItemPosition() ?: -1
    }

    private fun findLastVisiblePosition(): Int {
        return layoutManager?.findLastVisibleItemPosition() ?: -1
    }

    /**
     * Offers a choice between the current session and all sessions. The tapped position is mapped
     * through SoftType.fromValue. "All" resets the view model's session to "", "Current" resets it
     * to sessionId, and the button label follows the choice.
     */
    private fun showSortMenu() {
        val activity = this.activity ?: return
        val menuAdapter = ContextMenuListAdapter<ContextMenuItem>(requireContext(), MessengerModule.isMenuOptionEnabled())
        menuAdapter.add(ContextMenuItem(
                SmsScheduleMsgViewModel.SoftType.Current.value,
                getString(R.string.zm_sip_sms_schedule_msg_list_siwtch_current_session_new_647297)))
        menuAdapter.add(ContextMenuItem(
                SmsScheduleMsgViewModel.SoftType.All.value,
                getString(R.string.zm_sip_sms_schedule_msg_list_siwtch_all_session_647297)))
        MenuListDialog
                .builder(activity)
                .setAdapter(menuAdapter) { _: View?, which: Int ->
                    when (SmsScheduleMsgViewModel.SoftType.fromValue(which)) {
                        SmsScheduleMsgViewModel.SoftType.All -> {
                            sortButton?.text = getString(R.string.zm_sip_sms_schedule_msg_list_siwtch_all_session_647297)
                            scheduleViewModel.resetSessionId("")
                        }
                        SmsScheduleMsgViewModel.SoftType.Current -> {
                            sortButton?.text = getString(R.string.zm_sip_sms_schedule_msg_list_siwtch_current_session_new_647297)
                            scheduleViewModel.resetSessionId(sessionId)
                        }
                        else -> {}
                    }
                }.build().show(getFragmentManagerByType(1))
    }

    /**
     * Repeated starts within 1.5 s reuse the queued message instead of stacking syncs.
     */
    private fun scheduleRefresh() {
        if (handler.hasMessages(MSG_REQUEST_DELAYED)) {
            return
        }
        handler.sendEmptyMessageDelayed(MSG_REQUEST_DELAYED, DELAY_MILLIS)
    }

    /**
     * Guarded by isAdded because the handler and the listeners may call it while the fragment is
     * detached.
     */
    private fun loadSchedules() {
        if (!isAdded) {
            return
        }
        scheduleViewModel.requestSyncMessages(false, 0)
    }

    /**
     * Joins the empty title and hint with a newline for accessibility. The sort button is hidden
     * for the all-sessions list (empty sessionId) and otherwise shown with the current-session
     * label. Pull-to-refresh is wired here as well.
     */
    private fun updateEmptyState() {
        val emptyDescription = getString(R.string.zm_scheduled_message_empty_title_479453) + "\n" +
                getString(R.string.zm_sip_sms_schedule_msg_list_empty_hint_647297)
        emptyLayout?.contentDescription = emptyDescription
        val currentPhoneSession = sessionId.isNullOrEmpty()
        sortButton?.run {
            visibility = if (currentPhoneSession) View.GONE else View.VISIBLE
            text = getString(if (currentPhoneSession)
                R.string.zm_sip_sms_schedule_msg_list_siwtch_all_session_647297
            else
                R.string.zm_sip_sms_schedule_msg_list_siwtch_current_session_new_647297)
        }
        sortButton?.setOnClickListener { showSortMenu() }
        swipeRefreshLayout?.setOnRefreshListener { scheduleViewModel.pullToRefresh() }
    }

    /**
     * The view model is scoped to the fragment, but its observers use viewLifecycleOwner, so they
     * stop at onDestroyView and are added again on the next onViewCreated. emptyLiveData swaps the
     * empty layout and the list container, and loadingLiveData drives the spinner.
     */
    private fun setupViewModel() {
        scheduleViewModel = ViewModelProvider(this).get(SmsScheduleMsgViewModel::class.java)
        scheduleViewModel.run {
            itemsLiveData.observe(viewLifecycleOwner) { scheduleList ->
                Logger2.e(TAG, "SmsScheduleMsgViewModel scheduleListLiveData item size: %d", scheduleList.size)
                adapter?.submitList(scheduleList)
            }
            emptyLiveData.observe(viewLifecycleOwner) { empty ->
                if (empty) {
                    emptyLayout?.visibility = View.VISIBLE
                    swipeRefreshLayout?.visibility = View.GONE
                } else {
                    emptyLayout?.visibility = View.GONE
                    swipeRefreshLayout?.visibility = View.VISIBLE
                }
            }
            loadingLiveData.observe(viewLifecycleOwner) { loading ->
                swipeRefreshLayout?.isRefreshing = loading
            }
        }
    }

    /**
     * The dialog is cancelable, so the user can close it while requestId or scheduleId is still
     * set. Nothing is shown when no FragmentManager is found.
     */
    private fun showWaitingDialog() {
        val fm: FragmentManager? = FragmentHelper.getFragmentManager(this)
        if (fm != null) {
            val waitingDialog = ZMWaitingDialog.newInstance(R.string.zm_msg_waiting)
            waitingDialog.isCancelable = true
            waitingDialog.show(fm, "WaitingDialog")
        }
    }

    /**
     * Points the view model back at the argument's session and reloads its items.
     */
    private fun refreshSchedules() {
        scheduleViewModel.setSessionId(sessionId)
        scheduleViewModel.reloadItems()
    }

    /**
     * Sends the passed-in update once and then clears it. Info with an empty schedule id is left
     * in place and checked again on the next resume.
     */
    private fun checkPendingUpdate() {
        if (!isAdded || pendingUpdateInfo == null) {
            return
        }
        if (!pendingUpdateInfo!!.scheduleId.isNullOrEmpty()) {
            // This local requestId shadows the field. An update is tracked through scheduleId, not
            // through the requestId gate.
            val requestId = CmmSIPMessageManager.getInstance().updateScheduleMessage(pendingUpdateInfo)
            if (requestId.isNullOrEmpty()) {
                showToastMessage(getString(R.string.zm_sip_sms_schedule_msg_update_fail_647297), -1, "checkNeedToRequestUpdate")
            } else {
                showWaitingDialog()
                // Track the schedule id of the update just requested
                scheduleId = pendingUpdateInfo!!.scheduleId
            }
            pendingUpdateInfo = null
        }
    }

    /**
     * Empty messages, or calls while the fragment is detached, are dropped. Otherwise a ToastTask
     * is queued on eventTaskManager instead of showing the dialog directly.
     */
    private fun showToastMessage(message: String?, result: Int, tag: String) {
        if (isAdded && !message.isNullOrEmpty()) {
            eventTaskManager?.push(ToastTask(tag, message, result, this))
        }
    }

    /**
     * Shows ZmPhoneToastMsgDialog on the fragment's activity when the target handed over is this
     * fragment type. Any other target is reported to ErrorReporter together with the call-site
     * tag.
     */
    private class ToastTask(private val tag: String,
                            private val text: String,
                            private val result: Int,
                            private val fragment: SmsScheduleMsgListFragment) : EventTask(tag) {
        override fun run(target: UiElement) {
            if (target is SmsScheduleMsgListFragment) {
                val dialog = ZmPhoneToastMsgDialog.newInstance(text, result, true, false)
                fragment.activity?.supportFragmentManager?.let { dialog.show(it, SmsScheduleMsgListFragment::class.java.name) }
            } else {
                ErrorReporter.report("SmsScheduleMsgListFragment $tag")
            }
        }
    }
}
