/*
 * Base fragment for a message list whose items and MessageController come from a subclass.
 * onCreateView inflates the header and empty views from view stubs, and onViewCreated starts the
 * empty and refresh state flows, attaches modules, builds menus and registers messenger and
 * event-bus listeners; onDestroyView removes the same listeners. Every callback turns a messenger
 * notification into a controller call. Most go through the onMessageUpdate extension, which
 * reloads a message and then updates it, or removes it when it no longer loads. Star clicks,
 * forwarding, jumping and pin checks are passed as callbacks to the menu configuration built once
 * in initMenuConfig.
 */
package us.zoom.zmsg.fragment.comm

import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import com.google.common.eventbus.Subscribe
import com.belrozo.videobox.ptapp.IMProtos
import java.util.Collections
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import us.zoom.libtools.ZmBaseApplication
import us.zoom.libtools.storage.PreferenceUtil
import us.zoom.libtools.utils.ZmDeviceUtils
import us.zoom.module.api.chat.IIMChatService
import us.zoom.proguard.BizMessageModule
import us.zoom.proguard.BizPreviewDownloader
import us.zoom.proguard.BrowserUtils
import us.zoom.proguard.BuddyNameUtils
import us.zoom.proguard.ChatUiAction
import us.zoom.proguard.CollectionUtils
import us.zoom.proguard.CommMsgListBinding
import us.zoom.proguard.ContextMenuItem
import us.zoom.proguard.CustomMessageActionHandler
import us.zoom.proguard.DtlsSetup
import us.zoom.proguard.EventBusHelper
import us.zoom.proguard.FileActionEvent
import us.zoom.proguard.FileMenuItem
import us.zoom.proguard.ForwardDialogLauncher
import us.zoom.proguard.ForwardMessageUtils
import us.zoom.proguard.FragmentResultHelper
import us.zoom.proguard.JumpToMessageEvent
import us.zoom.proguard.LinkClickHandler
import us.zoom.proguard.LinkOpenUtils
import us.zoom.proguard.Logger2
import us.zoom.proguard.MenuConfigBuilder
import us.zoom.proguard.MessageActionData
import us.zoom.proguard.MessageActionDialog
import us.zoom.proguard.MessageActionParam
import us.zoom.proguard.MessageClickHandler
import us.zoom.proguard.MessageController
import us.zoom.proguard.MessageControllerAware
import us.zoom.proguard.MessageLinkClickHandler
import us.zoom.proguard.MessageLinkEvent
import us.zoom.proguard.MessageMenuHandler
import us.zoom.proguard.MessageUpdatedEvent
import us.zoom.proguard.MessengerInstance
import us.zoom.proguard.MsgContextMenuHandler
import us.zoom.proguard.OpenLinkEvent
import us.zoom.proguard.PublicChannelPreviewEvent
import us.zoom.proguard.ServiceLocator
import us.zoom.proguard.SharedSpaceSessionUtils
import us.zoom.proguard.StringUtil
import us.zoom.proguard.UiEvent
import us.zoom.proguard.ZmMessengerUtils
import us.zoom.videomeetings.R
import us.zoom.zmsg.dataflow.MMFragmentModule
import us.zoom.zmsg.dataflow.MMViewOwner
import us.zoom.zmsg.fragment.MMCommonMsgFragment
import us.zoom.zmsg.message.handler.impl.base.CommClickMessageHandler
import us.zoom.zmsg.model.GroupAction
import us.zoom.zmsg.model.MMZoomFile
import us.zoom.zmsg.ptapp.SimpleZoomMessengerUIListener
import us.zoom.zmsg.ptapp.callback.SharedSpaceHelperUI
import us.zoom.zmsg.ptapp.callback.ZoomMessageTemplateUI
import us.zoom.zmsg.ptapp.callback.ZoomNormalMessageSinkUI
import us.zoom.zmsg.ptapp.jnibean.ZoomMessage
import us.zoom.zmsg.util.bindEmptyView
import us.zoom.zmsg.util.launchOnView
import us.zoom.zmsg.view.mm.MMMessageItem
import us.zoom.zmsg.view.mm.MessageItemAction
import us.zoom.zmsg.view.mm.message.AbsMessageView

/**
 * Subclasses supply messageList, messageController and titleResId. The listeners and subscribers
 * below read those members, so they must be usable by the time onViewCreated runs.
 */
abstract class MMCommMsgListFragment : MMCommonMsgFragment(), AbsMessageView.OnMessageActionListener {
    /**
     * Assigned in onCreateView after initTitleBar has used the local binding. initEmptyView,
     * initRefreshLayout and initStateFlow read this field, so they must run after that assignment.
     */
    protected lateinit var binding: CommMsgListBinding
    /**
     * When null, initTitleBar inflates the default header. A custom header is still searched for
     * cml_tv_title, cml_btn_back and cml_btn_close, and any of them may be missing because each
     * use is null-safe.
     */
    protected open val headerLayoutResId: Int? = null
    protected lateinit var headerView: View
    /**
     * Applied only when the inflated empty view is itself a TextView; with any other root view it
     * is ignored.
     */
    protected open val emptyTextResId: Int? = null
    protected open val emptyLayoutResId: Int? = null
    protected lateinit var emptyView: View
    /**
     * When null or empty, onPublicChannelEvent accepts events from any session. onFileAction only
     * reacts when the event's session equals this value, and withTopPinMessage looks up its
     * session by it.
     */
    protected var sessionId: String? = null
    /**
     * Selects the star behaviour. When true, onClickStar sends 54 for a starred item and 51
     * otherwise, and initMenuConfig passes the flag to setStarredMode. When false, 42 is sent only
     * if the item allows starring.
     */
    open val isEnabled: Boolean = false
    /**
     * Drives the swipe spinner, and while true it also hides the empty view even when emptyFlow is
     * true.
     */
    protected val refreshingFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)
    /**
     * Starts true, so combined with refreshingFlow's false the empty view is shown until a
     * subclass reports items.
     */
    protected val emptyFlow: MutableStateFlow<Boolean> = MutableStateFlow(true)
    /**
     * Written in initTitleBar only on tablets, and in onConfigurationChanged on every device,
     * where phones always get false. The observer in initTitleBar swaps the back and close buttons
     * from this value.
     */
    private val landscape: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Returned by getFragmentModules and fed the GIF download and preview-picture callbacks from
     * messengerUIListener.
     */
    private val bizMessageModule: BizMessageModule = BizMessageModule(messengerInst)

    /**
     * Created on first access, which is normally the getFragmentModules call made in initModules.
     */
    protected open val bizPreviewDownloader: BizPreviewDownloader by lazy {
        BizPreviewDownloader(messengerInst)
    }

    /**
     * Added in onViewCreated and removed in onDestroyView, so callbacks only reach this fragment
     * while it has a view.
     */
    private val messengerUIListener: SimpleZoomMessengerUIListener =
        object : SimpleZoomMessengerUIListener() {
            override fun Indicate_DownloadGIFFromGiphyResultIml(
                result: Int,
                giphyId: String?,
                gifPath: String?,
                requestId: String?,
                searchKey: String?,
                renditionName: String?
            ) {
                // Passes the current messageList so the module can match the finished download to
                // the items that show it.
                bizMessageModule.onGiphyDownloaded(
                    this@MMCommMsgListFragment.messageList, result, searchKey, renditionName
                )
            }

            override fun Indicate_EditMessageResultIml(
                reqId: String?,
                sessionID: String?,
                msgID: String?,
                editVersion: Long,
                serverTime: Long,
                isSuccess: Boolean,
                messengerInst: MessengerInstance
            ) {
                // Runs whether or not the edit succeeded, and without the existence check, so a
                // message missing from the list is still loaded.
                messageController.onMessageUpdate(sessionID, msgID)
            }

            override fun Indicate_RevokeMessageResult(
                async_task_id: String?,
                sessionID: String?,
                msgID: String?,
                newMsgID: String?,
                editVersion: Long,
                serverTime: Long,
                isSuccess: Boolean,
                reactionList: List<String>?,
                deleteResultMap: Bundle?,
                messengerInst: MessengerInstance
            ) {
                // Delegates to the overridable onRevokeMessage; isSuccess and the other result
                // fields are not checked here.
                this@MMCommMsgListFragment.onRevokeMessage(sessionID, msgID, serverTime)
            }

            override fun Notify_FetchHistoryMessagesByIDExpress(
                requestId: String?,
                sessionId: String?,
                msgGuidList: List<String>?
            ) {
                // Delegates to onFetchHistoryMessages, which skips a null or empty session or guid
                // list.
                this@MMCommMsgListFragment.onFetchHistoryMessages(sessionId, msgGuidList)
            }

            override fun Notify_RefreshLinkUnfurlings(zMsgInfoForLinkUnfurling: IMProtos.zMsgInfoForLinkUnfurling) {
                messageController.onMessageUpdate(
                    zMsgInfoForLinkUnfurling.sessionId, zMsgInfoForLinkUnfurling.linkMsgId
                )
            }

            override fun On_DestroyGroup(reducedGroupCallBackInfo: IMProtos.ReducedGroupCallBackInfo) {
                // The union holds the destroyed group together with its sub-groups, so every
                // related session is dropped in one removeSessions call.
                val groupIds = CollectionUtils.union(
                    reducedGroupCallBackInfo.groupID, reducedGroupCallBackInfo.subGroupsList
                )
                messageController.removeSessions(groupIds)
            }

            override fun On_NotifyGroupDestroyV2(info: IMProtos.GroupCallBackInfo?) {
                // Only a non-null info with result 0 removes sessions; any other result leaves the
                // list untouched.
                if (info == null || info.result != 0) {
                    return
                }
                val groupIds = CollectionUtils.union(info.groupID, info.subGroupsList)
                messageController.removeSessions(groupIds)
            }

            override fun indicate_BuddyBlockedByIB(blocklist: List<String>?) {
                // A null or empty blocklist is skipped so the controller only sees real JIDs.
                if (blocklist != null && !blocklist.isEmpty()) {
                    messageController.onBuddiesBlocked(blocklist)
                }
            }

            override fun onConfirmPreviewPicFileDownloaded(
                requestID: String?,
                filePath: String?,
                fileSize: Long,
                requestStatus: Int
            ) {
                bizMessageModule.onPreviewPicDownloaded(requestID, filePath, requestStatus)
            }

            override fun onGroupAction(
                actionType: Int,
                info: GroupAction?,
                extension: String?,
                messengerInst: MessengerInstance
            ) {
                if (info == null) {
                    return
                }
                // handleGroupAction is open, so subclasses can react to more action types than the
                // base does.
                handleGroupAction(info)
            }

            override fun onIndicateInfoUpdatedWithJID(jid: String?) {
                // Refreshes the sender name and avatar on every listed message from this JID.
                updateBuddyInfo(jid, this@MMCommMsgListFragment.messageList)
            }

            override fun onIndicateMessageReceived(sessionId: String?, reqId: String?, guid: String?): Boolean {
                // The result is whatever onMessageIndicated returns; the base version always
                // returns false.
                return this@MMCommMsgListFragment.onMessageIndicated(sessionId, guid)
            }
        }

    private val sharedSpacesCallback: SharedSpaceHelperUI.SharedSpacesUICallback =
        object : SharedSpaceHelperUI.SharedSpacesUICallback() {
            // Refreshes every listed message that belongs to the session of a shared space whose
            // properties changed.
            override fun NotifySharedSpacePropertyUpdate(eType: Int, info: IMProtos.SharedSpacesResultInfo?) {
                if (info == null) {
                    return
                }
                val updatedSharedSpaceId = info.sharedSpaceID
                val updatedName = info.propertyInfo.sharedSpacesName
                Logger2.info(
                    getLogTag(),
                    "NotifySharedSpacePropertyUpdate updatedSharedSpaceId=" + updatedSharedSpaceId +
                        " updatedName" + updatedName
                )
                // Matches are gathered into a separate list before any updateMessage call, so the
                // loop over messageList finishes before the controller is touched.
                val spaceSessionId = SharedSpaceSessionUtils.getSessionId(messengerInst, updatedSharedSpaceId)
                val refreshList: MutableList<MMMessageItem> = ArrayList()
                for (item in this@MMCommMsgListFragment.messageList) {
                    if (StringUtil.isSame(spaceSessionId, item.sessionId)) {
                        refreshList.add(item)
                    }
                }
                for (item in refreshList) {
                    // Updates are made with isNotify false.
                    messageController.updateMessage(item, false)
                }
            }
        }

    private val normalMessageSinkListener: ZoomNormalMessageSinkUI.IZoomNormalMessageSinkUIListener =
        object : ZoomNormalMessageSinkUI.SimpleZoomNormalMessageSinkUIListener() {
            // Only result 0 reloads the message, and checkExists true limits this to messages
            // already in the list.
            override fun Indicate_OnFetchOriginalMessage(
                result: Int,
                msgSvrTime: Long,
                sessionId: String?,
                messageId: String?
            ) {
                if (result != 0) {
                    return
                }
                messageController.onMessageUpdate(sessionId, messageId, true)
            }
        }

    private val messageTemplateListener: ZoomMessageTemplateUI.IZoomMessageTemplateUIListener =
        object : ZoomMessageTemplateUI.SimpleZoomMessageTemplateUIListener() {
            // Handles bot-message edits and revokes and the responses to form commands sent from
            // bot messages.
            override fun Notify_EditRobotMessage(sessionId: String?, msgId: String?) {
                messageController.onMessageUpdate(sessionId, msgId, true)
            }

            override fun Notify_RevokeRobotMessage(
                sessionID: String?,
                msgID: String?,
                msgXmppGuid: String?,
                serviceCookie: String?
            ) {
                if (sessionID == null || msgID == null) {
                    return
                }
                messageController.removeMessage(sessionID, msgID)
            }

            override fun Notify_SelectCommandResponse(isSuccess: Boolean, param: IMProtos.SelectParam?) {
                var msgId: String = ""
                var sessionID: String = ""
                if (param != null) {
                    msgId = param.messageId
                    sessionID = param.sessionId
                }
                messageController.onMessageUpdate(sessionID, msgId, true)
            }

            // A failed check-box command leaves the item as it is; only success reloads it.
            override fun notifyCheckBoxsCommandResponse(
                sessionID: String?,
                id: String?,
                unReviewField: String?,
                serviceSession: String?,
                isSuccess: Boolean
            ) {
                if (!isSuccess) {
                    return
                }
                messageController.onMessageUpdate(sessionID, id, true)
            }

            override fun notifyDatepickerCommandResponse(
                sessionID: String?,
                id: String?,
                unReviewField: String?,
                serviceSession: String?,
                isSuccess: Boolean
            ) {
                // Success reloads the item. On failure the date picker found by unReviewField is
                // marked failed and the item is updated with notify so the view redraws; a null
                // id, missing message, missing unified content or missing picker ends the handler
                // quietly.
                if (isSuccess) {
                    messageController.onMessageUpdate(sessionID, id, true)
                    return
                }
                if (sessionID == null || id == null) {
                    return
                }
                val data = messageController.findMessage(sessionID, id)
                if (data == null) {
                    return
                }
                val mmUnifiedMessageItem = data.unifiedContent
                if (mmUnifiedMessageItem == null) {
                    return
                }
                val datePicker = mmUnifiedMessageItem.findDatePicker(unReviewField)
                if (datePicker == null) {
                    return
                }
                datePicker.setFailed(true)
                messageController.updateMessage(data, true)
            }

            override fun notifyRadioButtonCommandResponse(
                sessionID: String?,
                id: String?,
                unReviewField: String?,
                serviceSession: String?,
                isSuccess: Boolean
            ) {
                // Same flow as the date picker. On failure only the radio group named by
                // unReviewField is marked failed before the item is redrawn.
                if (isSuccess) {
                    messageController.onMessageUpdate(sessionID, id, true)
                    return
                }
                if (sessionID == null || id == null) {
                    return
                }
                val data = messageController.findMessage(sessionID, id)
                if (data == null) {
                    return
                }
                val mmUnifiedMessageItem = data.unifiedContent
                if (mmUnifiedMessageItem == null) {
                    return
                }
                val radioGroupInfo = mmUnifiedMessageItem.findRadioGroup(unReviewField)
                if (radioGroupInfo == null) {
                    return
                }
                radioGroupInfo.setFailed(true)
                messageController.updateMessage(data, true)
            }

            override fun notifyTextAreaCommandResponse(
                sessionID: String?,
                id: String?,
                unReviewField: String?,
                serviceSession: String?,
                isSuccess: Boolean
            ) {
                // Unlike the other form commands, the text area reloads its message whether or not
                // the command succeeded.
                messageController.onMessageUpdate(sessionID, id, true)
            }

            override fun notifyTimepickerCommandResponse(
                sessionID: String?,
                id: String?,
                unReviewField: String?,
                serviceSession: String?,
                isSuccess: Boolean
            ) {
                // Same flow as the date picker, applied to the time picker named by unReviewField.
                if (isSuccess) {
                    messageController.onMessageUpdate(sessionID, id, true)
                    return
                }
                if (sessionID == null || id == null) {
                    return
                }
                val data = messageController.findMessage(sessionID, id)
                if (data == null) {
                    return
                }
                val mmUnifiedMessageItem = data.unifiedContent
                if (mmUnifiedMessageItem == null) {
                    return
                }
                val timePicker = mmUnifiedMessageItem.findTimePicker(unReviewField)
                if (timePicker == null) {
                    return
                }
                timePicker.setFailed(true)
                messageController.updateMessage(data, true)
            }

            override fun notify_EditLinkUnfuringMessage(sessionId: String?, msgGuid: String?) {
                // The notification names the unfurl message by XMPP guid, but the update targets
                // the message it links to (linkMsgID), and only if that message is already in the
                // list.
                val zoomMessenger = messengerInst.zoomMessenger
                if (zoomMessenger != null) {
                    val sessionById = zoomMessenger.getSessionById(sessionId)
                    if (sessionById != null) {
                        val message = sessionById.getMessageByXMPPGuid(msgGuid)
                        if (message != null) {
                            val linkMsgId = message.linkMsgID
                            messageController.onMessageUpdate(sessionId, linkMsgId, true)
                        }
                    }
                }
            }

            override fun notify_RevokeLinkUnfuringMessage(sessionId: String?, msgGuid: String?) {
                // Removes the linked message rather than the unfurl itself; any missing messenger,
                // session, message or id makes this a no-op.
                val zoomMessenger = messengerInst.zoomMessenger
                if (zoomMessenger != null) {
                    val sessionById = zoomMessenger.getSessionById(sessionId)
                    if (sessionById != null) {
                        val message = sessionById.getMessageByXMPPGuid(msgGuid)
                        if (message != null) {
                            val linkMsgId = message.linkMsgID
                            if (sessionId != null && linkMsgId != null) {
                                messageController.removeMessage(sessionId, linkMsgId)
                            }
                        }
                    }
                }
            }
        }

    protected abstract val messageList: List<MMMessageItem>

    protected abstract val messageController: MessageController

    /**
     * String resource set on cml_tv_title in initTitleBar.
     */
    protected abstract val titleResId: Int

    override fun onUiEvent(event: UiEvent<ChatUiAction>) {
    }

    /**
     * serverTime is not used in the base version; a null id on either side skips the removal.
     */
    open fun onRevokeMessage(sessionId: String?, messageId: String?, serverTime: Long) {
        val controller = messageController
        if (sessionId == null || messageId == null) {
            return
        }
        controller.removeMessage(sessionId, messageId)
    }

    /**
     * The removal is keyed by the XMPP guid rather than messageId, and an item without a guid is
     * left in place.
     */
    override fun removeMessageItem(item: MMMessageItem) {
        val controller = messageController
        val sessionId = item.sessionId
        val messageId = item.messageXMPPGuid
        if (messageId == null) {
            return
        }
        controller.removeMessage(sessionId, messageId)
    }

    /**
     * Runs inside onCreateView on the new binding before this.binding is assigned, so it must use
     * the parameter and not the field.
     */
    private fun initTitleBar(binding: CommMsgListBinding) {
        headerView = binding.cmlVsHeader.run {
            // Inflating replaces the stub, so this runs once for each new binding.
            layoutResource = headerLayoutResId ?: R.layout.zm_fragment_comm_msg_list_header
            inflate()
        }
        val titleView = headerView.findViewById<TextView>(R.id.cml_tv_title)
        val backButton = headerView.findViewById<ImageButton>(R.id.cml_btn_back)
        val closeButton = headerView.findViewById<Button>(R.id.cml_btn_close)
        // Each view is optional because a custom header may leave it out; the safe calls make a
        // missing view a no-op.
        titleView?.setText(titleResId)
        backButton?.setOnClickListener { closeSelf() }
        closeButton?.setOnClickListener { closeSelf() }
        // On tablets in landscape the close button replaces the back button
        landscape.observe(viewLifecycleOwner, LiveDataObserver<Boolean> { showClose ->
            backButton?.visibility = if (showClose) View.GONE else View.VISIBLE
            closeButton?.visibility = if (showClose) View.VISIBLE else View.GONE
        })
        // On tablets the header gets a light background and a tablet back icon, and landscape is
        // seeded from the current orientation. Example: a tablet opened in landscape stores true,
        // so back is GONE and close is VISIBLE. Phones leave landscape unset here, so the observer
        // only fires after onConfigurationChanged writes false.
        if (ZmDeviceUtils.isTabletNew(ZmBaseApplication.getAppContext())) {
            headerView.setBackgroundColor(resources.getColor(R.color.zm_white, null))
            titleView?.setTextColor(resources.getColor(R.color.zm_v2_txt_primary, null))
            backButton?.setImageDrawable(resources.getDrawable(R.drawable.zm_ic_back_tablet, null))
            landscape.value = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        }
    }

    override fun refreshMessageItem(item: MMMessageItem, isNotify: Boolean) {
        messageController.updateMessage(item, isNotify)
    }

    override fun createMessageItem(message: ZoomMessage): MMMessageItem? {
        return messageController.buildMessageItem(message)
    }

    override fun onMessageAction(action: MessageItemAction?, data: MessageActionData): Boolean {
        // messageActionHandler comes from the base fragment.
        return messageActionHandler.onAction(action, data)
    }

    @Subscribe
    open fun onJumpToMessage(event: JumpToMessageEvent) {
        // Events that arrive while the fragment is detached or not resumed are dropped, not
        // queued.
        if (!isAdded || !isResumed) {
            return
        }
        val service = ServiceLocator.getService(IIMChatService::class.java)
        service?.commonMsgListItemJumpToMessage(requireActivity(), event.messageItem, false)
    }

    @Subscribe
    fun onPublicChannelEvent(event: PublicChannelPreviewEvent) {
        if (!isAdded || !isResumed) {
            return
        }
        // With sessionId "A", an event for session "B" is ignored. With a null or empty sessionId,
        // every event is passed on, including one whose item is null.
        val currentSessionId = sessionId
        if (!currentSessionId.isNullOrEmpty()) {
            if (currentSessionId != event.messageItem?.sessionId) {
                return
            }
        }
        val service = ServiceLocator.getService(IIMChatService::class.java)
        service?.showJoinPublicChannelByPreview(this, event.channelInfo)
    }

    @Subscribe
    open fun onOpenLinkEvent(event: MessageLinkEvent) {
        if (!isAdded || !isResumed) {
            return
        }
        val link = event.link
        // An empty or null link shows no dialog.
        if (!TextUtils.isEmpty(link)) {
            navContext.navDialogController.showLinkActionDialog(this, sessionId, link)
        }
    }

    @Subscribe
    open fun onLinkEvent(event: OpenLinkEvent?) {
        // handled marks the event as consumed, so a second subscriber seeing the same event skips
        // it. It is set only when zoomMessenger exists, whichever branch ran.
        if (isAdded && isResumed && event != null && !event.handled) {
            val zoomMessenger = messengerInst.zoomMessenger
            if (zoomMessenger != null) {
                val isSuspicious = zoomMessenger.isSuspiciousWhenOpenLink(event.url, event.sessionId)
                // The reminder flag is stored under a key built per messenger instance and
                // defaults to false when never written.
                val reminded = PreferenceUtil.readBooleanValue(
                    ZmMessengerUtils.getPrefKey("FTE_SUSPICIOUS_LINK_REMIND", messengerInst),
                    false
                )
                // Checks run in order: the suspicious-link dialog first, unless the user was
                // already reminded, then deep links, then the four LinkOpenUtils handlers. Each
                // handler stops the chain by returning true, and the browser opens only when all
                // four return false.
                if (isSuspicious && !reminded) {
                    showSuspiciousLinkDialog(event.sessionId, event.url)
                } else if (messengerInst.isDeepLink(event.url)) {
                    getDeepLinkHandler().handleDeepLink(event.url)
                } else if (!LinkOpenUtils.handleMessengerLink(messengerInst, event.url, 0) &&
                    !LinkOpenUtils.handleZoomLink(event.url) &&
                    !LinkOpenUtils.handleLinkWithType(event.url, 0) &&
                    !LinkOpenUtils.handleInternalLink(event.url)
                ) {
                    BrowserUtils.openUrl(context, event.url, false)
                }
                event.handled = true
            }
        }
    }

    @Subscribe
    fun onMessageUpdatedEvent(event: MessageUpdatedEvent?) {
        // Unlike the other subscribers, this one has no isResumed check, so messages are refreshed
        // while the fragment is paused as long as it is attached.
        if (isAdded && event != null) {
            messageController.refreshMessage(event.sessionId, event.messageId, true)
        }
    }

    /**
     * Example: with checkExists true and the message not in the list, nothing happens. Otherwise
     * loadMessage runs; a non-null item is updated with notify false, and a null result removes
     * the message. Because && binds tighter than ||, checkExists only matters once both ids are
     * non-null.
     */
    protected fun MessageController.onMessageUpdate(
        sessionId: String?,
        messageId: String?,
        checkExists: Boolean = false
    ) {
        if (sessionId == null || messageId == null || checkExists && findMessage(sessionId, messageId) == null) {
            return
        }
        val item = loadMessage(sessionId, messageId)
        if (item != null) {
            updateMessage(item, false)
            return
        }
        removeMessage(sessionId, messageId)
    }

    /**
     * A null groupId does nothing. Action 4 removes the group and its sub-groups only when
     * isMeInBuddies is true, action 5 only when actionOwnerId is the current user's JID, and any
     * other type is ignored.
     */
    protected open fun handleGroupAction(info: GroupAction) {
        val groupId = info.groupId ?: return
        val actionType = info.actionType
        if (actionType == 4) {
            if (info.isMeInBuddies) {
                val groupIds = CollectionUtils.union(groupId, info.subGroupIds)
                messageController.removeSessions(groupIds)
            }
        } else if (actionType == 5) {
            val zoomMessenger = messengerInst.zoomMessenger
            if (zoomMessenger != null) {
                val myself = zoomMessenger.myself
                if (myself != null && StringUtil.isSame(myself.jid, info.actionOwnerId)) {
                    val groupIds = CollectionUtils.union(groupId, info.subGroupIds)
                    messageController.removeSessions(groupIds)
                }
            }
        }
    }

    /**
     * Uses the fragment's sessionId and runs block at most once; a missing messenger, session or
     * top pin skips it silently.
     */
    protected fun withTopPinMessage(block: (IMProtos.PinMessageInfo) -> Unit) {
        val zoomMessenger = messengerInst.zoomMessenger
        if (zoomMessenger != null) {
            val session = zoomMessenger.findSessionById(sessionId)
            if (session != null) {
                val topPinMessage = session.topPinMessage
                if (topPinMessage != null) {
                    block.invoke(topPinMessage)
                }
            }
        }
    }

    @Subscribe
    fun onFileAction(zmFileAction: FileActionEvent) {
        val sessionId = zmFileAction.sessionId
        val msgId = zmFileAction.messageId
        val action = zmFileAction.actionType
        // Passes only events for this fragment's session whose actionType is 1, 2 or 3;
        // checkExists then restricts the update to messages already listed.
        if (!StringUtil.isEqual(sessionId, this.sessionId) || action != 1 && action != 2 && action != 3) {
            return
        }
        messageController.onMessageUpdate(sessionId, msgId, true)
    }

    /**
     * isFromDeepLink is passed as null when there is no deep link view model, and isTopPinMessage
     * lets the factory ask about pins for each item.
     */
    private fun getMenuItems(activity: FragmentActivity, item: MMMessageItem?): ArrayList<ContextMenuItem> {
        val factory = navContext.getContextMenuFactory(this)
        val model = getDeepLinkViewModel()
        return factory.createMenuItems(activity, item, model?.isFromDeepLink(), ::isTopPinMessage, context)
    }

    override fun getFileContextMenuItems(
        message: MMMessageItem,
        activity: FragmentActivity?,
        file: MMZoomFile
    ): List<FileMenuItem>? {
        return navContext.getContextMenuFactory(this).createFileMenuItems(message, activity, file)
    }

    private fun isMenuRestricted(): Boolean {
        return false
    }

    /**
     * Modules get an owner built from viewLifecycleOwner, so it must run after the view exists.
     * Those that implement MessageControllerAware also receive the subclass's controller.
     */
    private fun initModules() {
        val owner = MMViewOwner(viewLifecycleOwner, null)
        for (module in getFragmentModules()) {
            module.attach(this, owner)
            if (module is MessageControllerAware) {
                module.setMessageController(messageController)
            }
        }
    }

    private fun initEmptyView() {
        emptyView = binding.cmlVsEmpty.run {
            // Null selects zm_default_empty_view; as with the header, the stub can only be
            // inflated once per binding.
            layoutResource = emptyLayoutResId ?: R.layout.zm_default_empty_view
            inflate()
        }
        val textView = emptyView as? TextView
        if (textView != null) {
            val textResId = emptyTextResId
            if (textResId != null) {
                textView.setText(textResId)
            }
        }
    }

    private fun initRefreshLayout() {
        binding.cmlSwipeRefreshLayout.apply {
            // The pull distance is fixed at 360. The spinner is stopped at once when
            // pendingRefreshCount is 0, which is always the case in the base. A subclass returning
            // a non-zero count leaves it spinning until something else clears it, such as the
            // refreshingFlow collector.
            setDistanceToTriggerSync(360)
            setOnRefreshListener {
                if (pendingRefreshCount() == 0) {
                    isRefreshing = false
                }
            }
        }
    }

    private fun initStateFlow() {
        launchOnView {
            // Example: emptyFlow true and refreshingFlow true give false, so the empty view stays
            // hidden while a refresh is running; once refreshingFlow turns false, it appears.
            combine(emptyFlow, refreshingFlow) { isEmpty, isRefreshing -> isEmpty && !isRefreshing }
                .bindEmptyView(emptyView, binding.cmlListView)
        }
        launchOnView {
            refreshingFlow.collect { binding.cmlSwipeRefreshLayout.isRefreshing = it }
        }
    }

    /**
     * Example: with isEnabled true, a starred item sends 54 and an unstarred one 51. With
     * isEnabled false, an item with isStarEnabled sends 42, and any other item gets 0 and nothing
     * is sent. hasClickedStar is set before the action runs, and a null messageMenuHandler makes
     * the call a no-op.
     */
    private fun onClickStar(item: MMMessageItem?) {
        if (item == null) {
            return
        }
        // Menu action ids for star/unstar
        val action = if (isEnabled) {
            if (item.isStarred) 54 else 51
        } else if (item.isStarEnabled) {
            42
        } else {
            0
        }
        if (action != 0) {
            item.hasClickedStar = true
            messageMenuHandler?.onMenuAction(this, action, item)
        }
    }

    /**
     * Needs a live messenger, otherwise nothing is shown. hasMultipleFiles is true only when the
     * item carries more than one file, and the session and message ids go both into the bundle and
     * directly to the launcher.
     */
    private fun forwardMessage(item: MMMessageItem) {
        val zoomMessenger = messengerInst.zoomMessenger ?: return
        val bundle = Bundle()
        bundle.putString("forward_session_id", item.sessionId)
        bundle.putString("forward_message_id", item.messageId)
        val hasMultipleFiles = item.fileList.size > 1
        ForwardDialogLauncher.show(
            this, bundle, ForwardMessageUtils.buildForwardInfo(zoomMessenger, item), false,
            zoomMessenger.isEnableMyNotes(), zoomMessenger.isForwardMessageEnabled(), 0, true, 117, false,
            hasMultipleFiles, item.sessionId, item.messageId, null
        )
    }

    private fun showSuspiciousLinkDialog(sessionId: String?, url: String?) {
        // A null fragment manager, as when the fragment is detached, shows no alert.
        val fragmentManager = fragmentManager ?: return
        navContext.navDialogController.showSuspiciousLinkAlert(fragmentManager, sessionId, url)
    }

    override fun initObservers() {
    }

    /**
     * On tablets the close is sent as a route action through the type-1 fragment manager, and if
     * there is none nothing happens. Elsewhere the fragment finishes itself.
     */
    open fun closeSelf() {
        if (ZmDeviceUtils.isTabletNew(activity)) {
            val fragmentManager = getFragmentManagerByType(1)
            if (fragmentManager != null) {
                DtlsSetup.sendRouteAction(
                    "route_action",
                    "fragment_route_close",
                    fragmentManager,
                    "tablet_chats_fragment_route"
                )
            }
            return
        }
        finishFragment(true)
    }

    /**
     * Reading bizPreviewDownloader here is what first creates it; overrides that keep these two
     * modules should include them so their callbacks still reach attached modules.
     */
    protected open fun getFragmentModules(): ArrayList<MMFragmentModule> {
        return arrayListOf(bizMessageModule, bizPreviewDownloader)
    }

    override fun getContextMenuHandler(): MessageMenuHandler? {
        return messageMenuHandler
    }

    override fun onContentModeChanged(mode: Int) {
    }

    /**
     * Default for the top-pin info passed to setTopPinProvider in initMenuConfig.
     */
    protected open fun getTopPinMsgInfo(): IMProtos.PinMessageInfo? {
        return null
    }

    /**
     * Claims only MessageItemClickStar. It routes the click to onClickStar and then returns false.
     */
    override fun createCustomActionHandler(): CustomMessageActionHandler {
        return object : CustomMessageActionHandler {
            override fun handle(
                fragment: Fragment,
                bus: AbsMessageView.OnMessageActionListener,
                action: MessageItemAction,
                data: MessageActionParam
            ): Boolean {
                onClickStar(data.messageItem)
                return false
            }

            override fun getSupportedActions(): List<MessageItemAction> {
                return Collections.singletonList(MessageItemAction.MessageItemClickStar)
            }
        }
    }

    override fun createMessageClickHandler(): MessageClickHandler {
        return object : CommClickMessageHandler(this@MMCommMsgListFragment) {
            /**
             * Click handling always sees the subclass's current messageList and treats the list as
             * outside any thread.
             */
            override fun getCurrentMessages(): List<MMMessageItem> {
                return this@MMCommMsgListFragment.messageList
            }

            override fun isInThread(): Boolean {
                return false
            }
        }
    }

    protected open fun initMenuOptionConfig() {
        // Configures the shared menu options before initMenuConfig builds the handler. 51 and 54,
        // the ids onClickStar sends, are hidden from the context menu, so starring stays reachable
        // only through the star click. Item 297 is added for every message.
        val optionConfig = getMessageMenuConfig().optionConfig
        optionConfig.setEnabled(true)
        optionConfig.addExclusiveOptions(listOf(0, 1, 35, 34), setOf(18, 21))
        optionConfig.addExclusiveOptions(listOf(60, 59), setOf(18, 21))
        optionConfig.addExclusiveOptions(listOf(10, 11), setOf(9, 19, 57))
        optionConfig.addExclusiveOptions(listOf(4, 5, 27, 28), setOf(9, 27, 30))
        optionConfig.addExclusiveOptions(listOf(2, 57, 3, 56), setOf(9))
        optionConfig.addExclusiveOptions(listOf(33, 32), setOf(27, 30))
        optionConfig.hiddenOptions.add(51)
        optionConfig.hiddenOptions.add(54)
        optionConfig.hiddenOptions.add(72)
        optionConfig.extraOptionProviders.add { _: MMMessageItem ->
            ContextMenuItem(297, getString(R.string.zm_mm_jump_to_message_210513))
        }
    }

    @CallSuper
    protected open fun initMenus() {
        // Option config comes first because initMenuConfig reads the same menu config when it
        // builds the handler, and @CallSuper keeps this order in overrides.
        initMenuOptionConfig()
        initMenuConfig()
    }

    override fun createContextMenuHandler(): MsgContextMenuHandler {
        // messageMenuHandler is read once here, so a handler created before initMenuConfig keeps
        // the value it had at creation.
        val menuHandler = messageMenuHandler
        val menuConfig = getMessageMenuConfig()
        return object : MMCommMsgListContextMenuHandler(this@MMCommMsgListFragment, menuHandler, menuConfig) {
            override fun getContextMenuItems(activity: FragmentActivity, item: MMMessageItem?): ArrayList<ContextMenuItem>? {
                return getMenuItems(activity, item)
            }
        }
    }

    /**
     * Read on each pull-to-refresh; 0 stops the spinner at once.
     */
    protected open fun pendingRefreshCount(): Int {
        return 0
    }

    /**
     * Same routing as closeSelf: a route action on tablets, finishFragment elsewhere.
     */
    override fun dismiss() {
        if (ZmDeviceUtils.isTabletNew(activity)) {
            val fragmentManager = getFragmentManagerByType(1)
            if (fragmentManager != null) {
                DtlsSetup.sendRouteAction(
                    "route_action",
                    "fragment_route_close",
                    fragmentManager,
                    "tablet_chats_fragment_route"
                )
            }
            return
        }
        finishFragment(true)
    }

    open fun onFetchHistoryMessages(sessionId: String?, msgGuidList: List<String>?) {
        // Quits on a null or empty session or list and when the fragment has no context. Empty
        // guids and items that canHandleMessage rejects are skipped. Items not yet loaded get a
        // content request, and every kept item is still refreshed without notify.
        if (sessionId.isNullOrEmpty() || msgGuidList.isNullOrEmpty()) {
            return
        }
        val context = context ?: return
        for (guid in msgGuidList) {
            if (StringUtil.isEmptyOrNull(guid)) {
                continue
            }
            val item = messageController.loadMessage(sessionId, guid)
            if (item == null || !canHandleMessage(item)) {
                continue
            }
            if (!item.isLoaded) {
                ZmMessengerUtils.requestMessageContent(
                    context, messengerInst, sessionId, guid, item.isReplyMessage, item.threadId
                )
            }
            refreshMessageItem(item, false)
        }
    }

    /**
     * Quits on an empty JID, a missing messenger or buddy, or an empty list. Each message from
     * that JID gets a new display name, and an avatar path when it has a contact, then a notifying
     * refresh.
     */
    fun updateBuddyInfo(jid: String?, messageList: List<MMMessageItem>) {
        if (StringUtil.isEmptyOrNull(jid)) {
            return
        }
        val zoomMessenger = messengerInst.zoomMessenger ?: return
        val buddy = zoomMessenger.getBuddyWithJID(jid) ?: return
        if (CollectionUtils.isEmpty(messageList)) {
            return
        }
        for (item in messageList) {
            if (!StringUtil.isSame(item.fromJid, jid)) {
                continue
            }
            // For non-bot group messages, the name also uses the buddy looked up in the repository
            // for that session; every other message uses the buddy alone.
            if (!item.isBotMessage && item.isGroupMessage()) {
                item.setDisplayName(
                    BuddyNameUtils.getDisplayName(
                        buddy,
                        messengerInst.getBuddyRepository().getBuddyByJid(item.sessionId, true), false
                    )
                )
            } else {
                item.setDisplayName(BuddyNameUtils.getDisplayName(buddy, null, false))
            }
            val fromContact = item.fromContact
            if (fromContact != null) {
                fromContact.setAvatarPath(buddy.localPicturePath)
            }
            refreshMessageItem(item, true)
        }
    }

    /**
     * Filter used by onFetchHistoryMessages; the base accepts every item.
     */
    open fun canHandleMessage(messageItem: MMMessageItem): Boolean {
        return true
    }

    override fun createLinkClickHandler(): LinkClickHandler {
        return object : MessageLinkClickHandler(this@MMCommMsgListFragment) {
            override fun onLinkClick(link: String?) {
            }

            override fun getMessageItems(): List<MMMessageItem>? {
                return null
            }
        }
    }

    /**
     * Matching is by server time rather than id. Example: an item with serverSideTime 1000 is the
     * top pin only if its session's top pin message has svrTime 1000. A missing messenger, session
     * or pin gives false.
     */
    protected fun isTopPinMessage(messageItem: MMMessageItem?): Boolean {
        if (messageItem == null) {
            return false
        }
        val zoomMessenger = messengerInst.zoomMessenger
        var info: IMProtos.PinMessageInfo? = null
        val zoomChatSession = zoomMessenger?.getSessionById(messageItem.sessionId)
        if (zoomChatSession != null) {
            info = zoomChatSession.topPinMessage
        }
        if (info != null) {
            val message = info.message
            if (message != null && messageItem.serverSideTime == message.svrTime) {
                return true
            }
        }
        return false
    }

    protected open fun jumpToMessage(msg: MMMessageItem) {
        val service = ServiceLocator.getService(IIMChatService::class.java)
        service?.commonMsgListItemJumpToMessage(requireActivity(), msg, false)
    }

    /**
     * Phones always write false here, which shows the back button and hides close through the
     * observer set in initTitleBar.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        landscape.value = ZmDeviceUtils.isTabletNew(context) &&
            resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FragmentResultHelper.register(this, fragmentResultTargetId)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // initTitleBar receives the local binding, and the field is assigned before initEmptyView
        // and initRefreshLayout, which read it.
        val binding = CommMsgListBinding.inflate(inflater, container, false)
        initTitleBar(binding)
        this.binding = binding
        initEmptyView()
        initRefreshLayout()
        return this.binding.root
    }

    /**
     * Undoes each registration made in onViewCreated, so a recreated view registers afresh without
     * duplicates.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        EventBusHelper.getInstance().unregister(this)
        messengerInst.messengerUIListenerMgr.removeListener(messengerUIListener)
        messengerInst.getSharedSpaceHelperUI().removeListener(sharedSpacesCallback)
        messengerInst.getZoomMessageTemplateUI().removeListener(messageTemplateListener)
        messengerInst.getZoomNormalMessageSinkUI().removeListener(normalMessageSinkListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The state flows are started first and listeners are registered last, so callbacks only
        // arrive after modules and menus are set up.
        initStateFlow()
        initModules()
        initMenus()
        EventBusHelper.getInstance().register(this)
        messengerInst.messengerUIListenerMgr.addListener(messengerUIListener)
        messengerInst.getSharedSpaceHelperUI().addListener(sharedSpacesCallback)
        messengerInst.getZoomMessageTemplateUI().addListener(messageTemplateListener)
        messengerInst.getZoomNormalMessageSinkUI().addListener(normalMessageSinkListener)
    }

    /**
     * Either id being null returns null without asking the controller.
     */
    override fun findMessageItem(sessionId: String?, messageId: String?): MMMessageItem? {
        val controller = messageController
        if (sessionId == null) {
            return null
        }
        if (messageId == null) {
            return null
        }
        return controller.findMessage(sessionId, messageId)
    }

    override fun showLinkUnfurlingDialog(sessionId: String, linkId: String) {
        // Nothing is shown when the controller returns no dialog; a shown dialog is tagged with
        // its class name in the child fragment manager.
        val dialog = navContext.navDialogController.createLinkDialog(sessionId, linkId)
        if (dialog != null) {
            dialog.show(childFragmentManager, dialog.javaClass.name)
        }
    }

    protected fun getMessageActionDialog(messageId: String?, sessionId: String?): MessageActionDialog {
        return navContext.navDialogController.createMessageActionDialog(messageId, sessionId)
    }

    open fun onMessageIndicated(sessionId: String?, guid: String?): Boolean {
        // No existence check, so a newly received message is loaded and updated even though it is
        // not yet in the list.
        messageController.onMessageUpdate(sessionId, guid)
        return false
    }

    override fun initMenuConfig() {
        // The handler is built only once; later calls, including those from initMenus on a
        // recreated view, keep the first handler and its callbacks.
        if (messageMenuHandler != null) {
            return
        }
        val builder = MenuConfigBuilder(this)
        builder.supportCopy().supportReply().supportEdit().supportDelete().supportMarkUnread()
            .setDialogProvider { messageId, sessionId -> getMessageActionDialog(messageId, sessionId) }
            .supportShare()
            .setRestrictionChecker { isMenuRestricted() }
            .supportPin().supportReminder().supportTranslate().supportCopyLink()
            .setForwardHandler { msg: MMMessageItem -> forwardMessage(msg) }
            .setStarredMode(isEnabled)
            .setJumpHandler { msg: MMMessageItem -> jumpToMessage(msg) }
            .setTopPinProvider(::isTopPinMessage, ::getTopPinMsgInfo)
            .setUnpinChecker(::isTopPinMessage)
        messageMenuHandler = builder.build()
    }

    companion object {
        private const val TAG = "MMCommMsgListFragment"
    }
}
