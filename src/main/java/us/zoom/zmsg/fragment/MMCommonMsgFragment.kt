package us.zoom.zmsg.fragment

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import us.zoom.proguard.ChatOption
import us.zoom.proguard.ChatSessionModel
import us.zoom.proguard.ChatUiAction
import us.zoom.proguard.CustomMessageActionHandler
import us.zoom.proguard.FileMenuItem
import us.zoom.proguard.LinkClickHandler
import us.zoom.proguard.MessageActionData
import us.zoom.proguard.MessageActionParam
import us.zoom.proguard.MessageClickHandler
import us.zoom.proguard.MessageController
import us.zoom.proguard.MessageMenuConfig
import us.zoom.proguard.MessageMenuHandler
import us.zoom.proguard.MessageTrackConfig
import us.zoom.proguard.MessengerInstance
import us.zoom.proguard.MsgContextMenuHandler
import us.zoom.proguard.NavContext
import us.zoom.proguard.UiEvent
import us.zoom.uicommon.fragment.ZMFragment
import us.zoom.zmsg.model.MMZoomFile
import us.zoom.zmsg.ptapp.jnibean.ZoomMessage
import us.zoom.zmsg.view.mm.MMMessageItem
import us.zoom.zmsg.view.mm.MessageItemAction
import us.zoom.zmsg.view.mm.message.AbsMessageView

/**
 * Base of the chat screens that show messages: the messenger and navigation they work with, the message menu, and
 * the handlers a screen makes for row clicks, links and custom actions.
 */
abstract class MMCommonMsgFragment : ZMFragment() {
    abstract val messengerInst: MessengerInstance

    protected abstract val navContext: NavContext

    protected var messageMenuHandler: MessageMenuHandler? = null

    private val messageMenuConfig = MessageMenuConfig()

    /**
     * Row actions go to the screen's custom handler when it names them; "more options" opens the message's context
     * menu, whose chosen entry goes to the screen's menu handler.
     */
    protected val messageActionHandler = MessageActionHandler()

    inner class MessageActionHandler {
        private val customHandler by lazy { createCustomActionHandler() }

        fun onAction(action: MessageItemAction?, data: MessageActionData): Boolean {
            val item = data.messageItem
            if (action == MessageItemAction.MessageItemClickMoreOptions && item != null) {
                showContextMenu(item)
                return true
            }
            if (action == null || action !in customHandler.getSupportedActions()) return false
            val listener = this@MMCommonMsgFragment as? AbsMessageView.OnMessageActionListener ?: return false
            return customHandler.handle(this@MMCommonMsgFragment, listener, action, MessageActionParam(data.messageItem))
        }
    }

    private fun showContextMenu(item: MMMessageItem) {
        val activity = activity ?: return
        val entries = createContextMenuHandler().getContextMenuItems(activity, item)
        if (entries.isNullOrEmpty()) return
        AlertDialog.Builder(activity)
            .setItems(entries.map { it.label }.toTypedArray()) { _, which ->
                getContextMenuHandler()?.onMenuAction(this, entries[which].action, item)
            }
            .show()
    }

    /** The key other screens send this one's results under. */
    protected val fragmentResultTargetId: String
        get() = javaClass.name

    /** The chat session this screen shows. */
    protected val sessionModel = ChatSessionModel()

    fun getMessageMenuConfig(): MessageMenuConfig = messageMenuConfig

    /** Redraws a thread's root message, as the messenger has it now. */
    fun updateThreadMessage(controller: MessageController, sessionId: String, threadId: String?, notify: Boolean) {
        if (threadId != null) controller.refreshMessage(sessionId, threadId, notify)
    }

    open fun getLogTag(): String = javaClass.simpleName

    open fun getChatOption(): ChatOption? = null

    open fun getTrackConfig(): MessageTrackConfig? = null

    open fun onDataStart() {}

    open fun onDataFinished(success: Boolean) {}

    /** A component of this screen: one of its child fragments of that type. */
    fun getComponent(type: Class<*>): Any? = childFragmentManager.fragments.firstOrNull { type.isInstance(it) }

    /** Deep links are handed to the app's own screens that open them. */
    inner class DeepLinkHandler {
        fun handleDeepLink(url: String?) {
            val context = context ?: return
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url ?: return)).setPackage(context.packageName))
        }
    }

    fun getDeepLinkHandler(): DeepLinkHandler = DeepLinkHandler()

    /** Whether the screen's activity was opened from a deep link. */
    class DeepLinkViewModel : ViewModel() {
        var fromDeepLink: Boolean = false

        fun isFromDeepLink(): Boolean = fromDeepLink
    }

    fun getDeepLinkViewModel(): DeepLinkViewModel? = activity?.let { ViewModelProvider(it)[DeepLinkViewModel::class.java] }

    /** Closes this screen: its activity when it stands alone there, otherwise its back-stack entry. */
    fun finishFragment(animate: Boolean) {
        val manager = parentFragmentManager
        if (manager.backStackEntryCount > 0) manager.popBackStack() else activity?.finish()
    }

    /** The fragment manager of a container: 1 = the chats container holding this screen. */
    fun getFragmentManagerByType(type: Int): FragmentManager? = if (type == 1) parentFragment?.parentFragmentManager else null

    abstract fun onUiEvent(event: UiEvent<ChatUiAction>)
    abstract fun removeMessageItem(item: MMMessageItem)
    abstract fun refreshMessageItem(item: MMMessageItem, isNotify: Boolean)
    abstract fun createMessageItem(message: ZoomMessage): MMMessageItem?
    abstract fun getFileContextMenuItems(message: MMMessageItem, activity: FragmentActivity?, file: MMZoomFile): List<FileMenuItem>?
    abstract fun createCustomActionHandler(): CustomMessageActionHandler
    abstract fun createMessageClickHandler(): MessageClickHandler
    abstract fun createContextMenuHandler(): MsgContextMenuHandler
    abstract fun createLinkClickHandler(): LinkClickHandler
    abstract fun findMessageItem(sessionId: String?, messageId: String?): MMMessageItem?
    abstract fun showLinkUnfurlingDialog(sessionId: String, linkId: String)
    abstract fun initMenuConfig()
    abstract fun initObservers()
    abstract fun onContentModeChanged(mode: Int)
    abstract fun getContextMenuHandler(): MessageMenuHandler?
    abstract fun dismiss()
}
