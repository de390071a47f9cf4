package us.zoom.proguard

import android.app.AlertDialog
import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentResultListener
import us.zoom.libtools.storage.PreferenceUtil
import us.zoom.module.api.chat.IIMChatService
import us.zoom.zmsg.dataflow.MMFragmentModule
import us.zoom.zmsg.dataflow.MMViewOwner
import us.zoom.zmsg.fragment.MMCommonMsgFragment
import us.zoom.zmsg.model.MMZoomFile
import us.zoom.zmsg.ptapp.jnibean.ZoomBuddy
import us.zoom.zmsg.ptapp.jnibean.ZoomMessage
import us.zoom.zmsg.ptapp.jnibean.ZoomMessenger
import us.zoom.zmsg.view.mm.MMMessageItem
import us.zoom.zmsg.view.mm.MessageItemAction
import us.zoom.zmsg.view.mm.message.AbsMessageView

// The pieces a message-list screen (MMCommMsgListFragment and its subclasses) is made of.

/** The rows of a message list: looked up, reloaded from the messenger, redrawn or removed. */
interface MessageController {
    fun findMessage(sessionId: String, messageId: String): MMMessageItem?
    fun loadMessage(sessionId: String, messageId: String): MMMessageItem?
    fun updateMessage(item: MMMessageItem, notify: Boolean)
    fun removeMessage(sessionId: String, messageId: String)
    fun removeSessions(sessionIds: List<String>)
    fun onBuddiesBlocked(jids: List<String>)
    fun buildMessageItem(message: ZoomMessage): MMMessageItem?
    fun refreshMessage(sessionId: String?, messageId: String?, notify: Boolean)
}

/** A module that works on the list's rows through its controller. */
interface MessageControllerAware {
    fun setMessageController(controller: MessageController)
}

/** Refreshes the rows whose downloads (GIFs, preview pictures) finished. */
class BizMessageModule(private val messenger: MessengerInstance) : MMFragmentModule, MessageControllerAware {
    private var controller: MessageController? = null
    private var owner: MMViewOwner? = null

    override fun attach(fragment: Fragment, owner: MMViewOwner) {
        this.owner = owner
    }

    override fun setMessageController(controller: MessageController) {
        this.controller = controller
    }

    fun onGiphyDownloaded(messageList: List<MMMessageItem>, result: Int, searchKey: String?, renditionName: String?) {
        if (result != 0) return
        owner?.post { messageList.forEach { controller?.updateMessage(it, true) } }
    }

    fun onPreviewPicDownloaded(requestID: String?, filePath: String?, requestStatus: Int) {
        Logger2.info("BizMessageModule", "preview %s downloaded to %s: %d", requestID, filePath, requestStatus)
    }
}

/** Downloads the link previews of the list's messages. */
open class BizPreviewDownloader(protected val messenger: MessengerInstance) : MMFragmentModule {
    protected var owner: MMViewOwner? = null

    override fun attach(fragment: Fragment, owner: MMViewOwner) {
        this.owner = owner
    }
}

object BrowserUtils {
    @JvmStatic
    fun openUrl(context: Context?, url: String?, inApp: Boolean) {
        if (context == null || url.isNullOrEmpty()) return
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}

object BuddyNameUtils {
    /** The buddy's name, or the session record's when the buddy has none. */
    @JvmStatic
    fun getDisplayName(buddy: ZoomBuddy, sessionBuddy: ZoomBuddy?, withEmail: Boolean): String =
        buddy.screenName.ifEmpty { sessionBuddy?.screenName ?: buddy.jid }
}

object SharedSpaceSessionUtils {
    /** A shared space's chat is the session named by the space id. */
    @JvmStatic
    fun getSessionId(messenger: MessengerInstance, sharedSpaceId: String?): String? =
        messenger.zoomMessenger?.getSessionById(sharedSpaceId)?.sessionId
}

object ZmMessengerUtils {
    /** A preference key scoped to the messenger instance. */
    @JvmStatic
    fun getPrefKey(key: String, messenger: MessengerInstance): String = key + "_" + messenger.javaClass.simpleName

    /** Asks the messenger for a message's content; it reports it through Notify_FetchHistoryMessagesByIDExpress. */
    @JvmStatic
    fun requestMessageContent(context: Context, messenger: MessengerInstance, sessionId: String, guid: String, isReply: Boolean, threadId: String?) {
        messenger.zoomMessenger?.getSessionById(sessionId)?.getMessageByXMPPGuid(guid) ?: return
        messenger.messengerUIListenerMgr.each { it.Notify_FetchHistoryMessagesByIDExpress(null, sessionId, listOf(guid)) }
    }
}

object LinkOpenUtils {
    /** A link to a chat session of the messenger opens that session. */
    @JvmStatic
    fun handleMessengerLink(messenger: MessengerInstance, url: String?, from: Int): Boolean = messenger.isDeepLink(url)

    @JvmStatic
    fun handleZoomLink(url: String?): Boolean = false

    @JvmStatic
    fun handleLinkWithType(url: String?, type: Int): Boolean = false

    @JvmStatic
    fun handleInternalLink(url: String?): Boolean = false
}

/** Route actions sent to a fragment manager, as fragment results under the route key. */
object DtlsSetup {
    @JvmStatic
    fun sendRouteAction(actionKey: String, action: String, fragmentManager: FragmentManager, routeKey: String) {
        fragmentManager.setFragmentResult(routeKey, Bundle().apply { putString(actionKey, action) })
    }
}

object FragmentResultHelper {
    /** Hands the results sent under [targetId] to the fragment, when it listens for them. */
    @JvmStatic
    fun register(fragment: Fragment, targetId: String) {
        val listener = fragment as? FragmentResultListener ?: return
        fragment.parentFragmentManager.setFragmentResultListener(targetId, fragment, listener)
    }
}

class UiEvent<T>(val action: T)

/** The UI actions of a chat screen. */
enum class ChatUiAction { REFRESH }

class JumpToMessageEvent(val messageItem: MMMessageItem?)

class PublicChannelPreviewEvent(val messageItem: MMMessageItem?, val channelInfo: Any?)

class MessageLinkEvent(val link: String?)

class OpenLinkEvent(val url: String?, val sessionId: String?) {
    var handled: Boolean = false
}

class MessageUpdatedEvent(val sessionId: String?, val messageId: String?)

/** A file action (1 download, 2 open, 3 share) on a message's file. */
class FileActionEvent(val sessionId: String?, val messageId: String?, val actionType: Int)

class FileMenuItem(action: Int, label: String) : ContextMenuItem(action, label)

class MessageActionData(val messageItem: MMMessageItem?, val view: View? = null, val extra: Any? = null)

class MessageActionParam(val messageItem: MMMessageItem?)

/** Handles the row actions it names instead of the screen. */
interface CustomMessageActionHandler {
    fun handle(fragment: Fragment, bus: AbsMessageView.OnMessageActionListener, action: MessageItemAction, data: MessageActionParam): Boolean
    fun getSupportedActions(): List<MessageItemAction>
}

interface MessageClickHandler {
    fun getCurrentMessages(): List<MMMessageItem>
}

interface LinkClickHandler {
    fun onLinkClick(link: String?)
}

/** Opens clicked links through the bus, which the list screen hears. */
abstract class MessageLinkClickHandler(protected val fragment: Fragment) : LinkClickHandler {
    abstract fun getMessageItems(): List<MMMessageItem>?
}

/** The context menu of a message row. */
interface MsgContextMenuHandler {
    fun getContextMenuItems(activity: FragmentActivity, item: MMMessageItem?): ArrayList<ContextMenuItem>?
}

/** Carries out a menu action chosen on a message. */
fun interface MessageMenuHandler {
    fun onMenuAction(fragment: Fragment, action: Int, item: MMMessageItem)
}

/** A dialog of the actions on one message. */
class MessageActionDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext()).setMessage(arguments?.getString("messageId")).create()

    companion object {
        @JvmStatic
        fun newInstance(messageId: String?, sessionId: String?) = MessageActionDialog().apply {
            arguments = Bundle().apply { putString("messageId", messageId); putString("sessionId", sessionId) }
        }
    }
}

/** Which menu options a message list offers: groups that exclude each other, hidden ones and extra ones. */
class MessageMenuConfig {
    class OptionConfig {
        var enabled: Boolean = false
            private set
        val exclusiveOptions = ArrayList<Pair<List<Int>, Set<Int>>>()
        val hiddenOptions: MutableSet<Int> = HashSet()
        val extraOptionProviders: MutableList<(MMMessageItem) -> ContextMenuItem> = ArrayList()

        fun setEnabled(value: Boolean) {
            enabled = value
        }

        fun addExclusiveOptions(options: List<Int>, exclusive: Set<Int>) {
            exclusiveOptions.add(options to exclusive)
        }
    }

    val optionConfig = OptionConfig()
}

/**
 * Builds a list screen's menu handler: the star actions (42/51 star, 54 unstar) go to the messenger, the jump entry
 * (297) and forwarding to the handlers given.
 */
class MenuConfigBuilder(private val fragment: Fragment) {
    private val supported = HashSet<String>()
    private var dialogProvider: ((String?, String?) -> MessageActionDialog)? = null
    private var restrictionChecker: (() -> Boolean)? = null
    private var forwardHandler: ((MMMessageItem) -> Unit)? = null
    private var jumpHandler: ((MMMessageItem) -> Unit)? = null
    private var starredMode = false
    private var topPinChecker: ((MMMessageItem?) -> Boolean)? = null
    private var unpinChecker: ((MMMessageItem?) -> Boolean)? = null

    private fun support(name: String) = apply { supported.add(name) }
    fun supportCopy() = support("copy")
    fun supportReply() = support("reply")
    fun supportEdit() = support("edit")
    fun supportDelete() = support("delete")
    fun supportMarkUnread() = support("markUnread")
    fun supportShare() = support("share")
    fun supportPin() = support("pin")
    fun supportReminder() = support("reminder")
    fun supportTranslate() = support("translate")
    fun supportCopyLink() = support("copyLink")
    fun setDialogProvider(provider: (String?, String?) -> MessageActionDialog) = apply { dialogProvider = provider }
    fun setRestrictionChecker(checker: () -> Boolean) = apply { restrictionChecker = checker }
    fun setForwardHandler(handler: (MMMessageItem) -> Unit) = apply { forwardHandler = handler }
    fun setStarredMode(value: Boolean) = apply { starredMode = value }
    fun setJumpHandler(handler: (MMMessageItem) -> Unit) = apply { jumpHandler = handler }
    fun setTopPinProvider(checker: (MMMessageItem?) -> Boolean, info: () -> Any?) = apply { topPinChecker = checker }
    fun setUnpinChecker(checker: (MMMessageItem?) -> Boolean) = apply { unpinChecker = checker }

    fun build(): MessageMenuHandler = MessageMenuHandler { _, action, item ->
        if (restrictionChecker?.invoke() == true) return@MessageMenuHandler
        val messenger = (fragment as? MMCommonMsgFragment)?.messengerInst?.zoomMessenger
        when (action) {
            42, 51 -> messenger?.starMessage(item.sessionId, item.serverSideTime, true)
            54 -> messenger?.starMessage(item.sessionId, item.serverSideTime, false)
            297 -> jumpHandler?.invoke(item)
        }
    }
}

/** What a forwarded message carries: its text, and the sessions it may go to. */
class ForwardInfo(val text: CharSequence?, val targetSessionIds: List<String>)

object ForwardMessageUtils {
    @JvmStatic
    fun buildForwardInfo(messenger: ZoomMessenger, item: MMMessageItem): ForwardInfo =
        ForwardInfo(item.message, messenger.getSessionIds().filter { it != item.sessionId })
}

object ForwardDialogLauncher {
    /** Lets the user pick the session to forward the message to; the messenger then sends it there. */
    @JvmStatic
    fun show(
        fragment: Fragment, args: Bundle, info: ForwardInfo, isMultiSelect: Boolean, enableMyNotes: Boolean,
        forwardEnabled: Boolean, mode: Int, showSearch: Boolean, requestCode: Int, fromThread: Boolean,
        hasMultipleFiles: Boolean, sessionId: String, messageId: String?, threadId: String?
    ) {
        if (!forwardEnabled || info.targetSessionIds.isEmpty()) return
        val context = fragment.context ?: return
        AlertDialog.Builder(context)
            .setItems(info.targetSessionIds.toTypedArray()) { _, which ->
                val messenger = (fragment as? MMCommonMsgFragment)?.messengerInst?.zoomMessenger
                messenger?.forwardMessage(sessionId, messageId, info.targetSessionIds[which])
            }
            .show()
    }
}

/** The chat session a screen shows, set up from its arguments and kept until the screen is destroyed. */
class ChatSessionModel {
    private var messenger: MessengerInstance? = null
    private var sessionId: String = ""
    private var isGroup = false

    fun setup(messenger: MessengerInstance, sessionId: String, isGroup: Boolean) {
        this.messenger = messenger
        this.sessionId = sessionId
        this.isGroup = isGroup
    }

    fun bindLifecycle(lifecycle: androidx.lifecycle.Lifecycle) {
        lifecycle.addObserver(object : androidx.lifecycle.DefaultLifecycleObserver {
            override fun onDestroy(owner: androidx.lifecycle.LifecycleOwner) {
                messenger = null
            }
        })
    }

    /** True for an end-to-end encrypted group. */
    fun isE2E(): Boolean = isGroup && messenger?.zoomMessenger?.getGroupById(sessionId)?.isE2E == true
}

/** Hears the messenger's changes to the messages of a list screen. */
interface MessageEventListener {
    fun onMessagesChanged(sessionId: String?, messageIds: MutableList<String>?) {}
    fun isMessageInSession(messageItem: MMMessageItem): Boolean
    fun onMessageTimeUpdated(sessionId: String?, msgId: String?, updateTime: Long) {}
    fun onUnSupportEmojiReceived(sessionId: String?)
    fun onMessageEmojiUpdated(sessionId: String?, msgId: String?): Boolean
}

object ExceptionLogger {
    @JvmStatic
    fun report(throwable: Throwable) {
        Logger2.e("ExceptionLogger", throwable, "reported")
    }
}
