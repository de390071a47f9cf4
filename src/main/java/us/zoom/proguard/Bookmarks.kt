package us.zoom.proguard

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belrozo.videobox.ptapp.IMProtos
import com.belrozo.videobox.ptapp.PTAppProtos
import us.zoom.uicommon.widget.recyclerview.BaseRecyclerViewAdapter
import us.zoom.zimmsg.model.IMPage
import us.zoom.zimmsg.module.IMMessengerInstance
import us.zoom.zmsg.ptapp.jnibean.ZoomMessage
import us.zoom.zmsg.view.mm.MMMessageItem

// The starred-messages (bookmark) screen's data and list.

/** A starred message: its session and server time. */
data class StarredMessageKey(val sessionId: String?, val messageTime: Long)

/** Which messages a starred list shows. */
interface StarredMessageFilter {
    fun shouldShowMessage(item: MMMessageItem): Boolean
}

object BookmarkDataHelper {
    /**
     * The starred messages of [sessionId] (of every session when null), newest star last; [sessionMsgIds] is
     * refilled with each session's starred times. [onStart] runs first.
     */
    @JvmStatic
    fun loadStarredItems(sessionId: String?, sessionMsgIds: HashMap<String, Set<Long>>, onStart: () -> Unit): List<StarredMessageKey> {
        onStart()
        val starred = IMMessengerInstance.getInstance().zoomMessenger?.starMessageGetAll(sessionId).orEmpty()
        sessionMsgIds.clear()
        starred.groupBy({ it.first }, { it.second }).forEach { (session, times) -> sessionMsgIds[session] = times.toSet() }
        return starred.map { StarredMessageKey(it.first, it.second) }
    }

    /**
     * The messages of items[start, end) that the messenger has; the others are added to [pending] to be synced.
     */
    @JvmStatic
    fun loadMessages(
        items: List<StarredMessageKey>?, pending: List<StarredMessageKey>?, start: Int, end: Int,
        context: Context?, sessionId: String?, controller: MessageController
    ): List<MMMessageItem> {
        val keys = items ?: return emptyList()
        val messenger = IMMessengerInstance.getInstance().zoomMessenger ?: return emptyList()
        val result = ArrayList<MMMessageItem>()
        for (key in keys.subList(start.coerceAtMost(keys.size), end.coerceAtMost(keys.size))) {
            val message = messenger.getSessionById(key.sessionId)?.getMessageByServerTime(key.messageTime)
            val item = message?.let { controller.buildMessageItem(it) }
            if (item != null) result.add(item) else (pending as? MutableList<StarredMessageKey>)?.add(key)
        }
        return result
    }

    @JvmStatic
    fun isStarredMessage(item: MMMessageItem, sessionMsgIds: Map<String, Set<Long>>): Boolean =
        sessionMsgIds[item.sessionId]?.contains(item.serverSideTime) == true
}

/** The starred messages list: each row shows the sender, the message and its time; it is also the list's controller. */
open class BookmarkAdapter(context: Context?) :
    BaseRecyclerViewAdapter<MMMessageItem, BookmarkAdapter.Holder>(context), MessageController {

    class Holder(val root: LinearLayout, val name: TextView, val text: TextView) : RecyclerView.ViewHolder(root)

    private var filter: StarredMessageFilter? = null
    private var sessionId: String? = null
    private var navContext: NavContext? = null
    private var messenger: MessengerInstance? = null
    private var sessionMsgIds: Map<String, Set<Long>> = emptyMap()
    private var topPinMessage: IMProtos.PinMessageInfo? = null

    /** Request ids of the link previews being downloaded for the rows. */
    val linkPreviewReqIds: MutableList<String> = ArrayList()

    fun setMessageFilter(filter: StarredMessageFilter) { this.filter = filter }
    fun setSessionId(sessionId: String?) { this.sessionId = sessionId }
    fun setNavContext(navContext: NavContext) { this.navContext = navContext }
    fun setMessengerInst(messenger: MessengerInstance) { this.messenger = messenger }
    fun setSessionMsgIds(ids: Map<String, Set<Long>>) { sessionMsgIds = ids }

    fun setTopPinMessage(info: IMProtos.PinMessageInfo) {
        topPinMessage = info
        notifyDataSetChanged()
    }

    /** Adds the messages the filter accepts and that are not listed yet, in server-time order. */
    open fun addMessages(items: List<MMMessageItem>, notify: Boolean) {
        for (item in items) {
            if (filter?.shouldShowMessage(item) == false) continue
            if (data.any { it.sessionId == item.sessionId && it.messageId == item.messageId }) continue
            data.add(item)
        }
        data.sortBy { it.serverSideTime }
        notifyDataSetChanged()
    }

    fun clear() {
        data.clear()
        notifyDataSetChanged()
    }

    /** True when any message matched and was removed. */
    fun removeMessages(predicate: (MMMessageItem) -> Boolean): Boolean {
        val removed = data.removeAll(predicate)
        if (removed) notifyDataSetChanged()
        return removed
    }

    /** Reloads every row from the messenger; rows it no longer has, or no longer starred, leave the list. */
    fun refreshData() {
        val reloaded = data.mapNotNull { item -> item.messageId?.let { loadMessage(item.sessionId, it) } }
        data.clear()
        data.addAll(reloaded.filter { filter?.shouldShowMessage(it) != false })
        notifyDataSetChanged()
    }

    override fun findMessage(sessionId: String, messageId: String): MMMessageItem? =
        data.find { it.sessionId == sessionId && (it.messageId == messageId || it.messageXMPPGuid == messageId) }

    override fun loadMessage(sessionId: String, messageId: String): MMMessageItem? {
        val session = messenger?.zoomMessenger?.getSessionById(sessionId) ?: return null
        val message = session.getMessageById(messageId) ?: session.getMessageByXMPPGuid(messageId) ?: return null
        return buildMessageItem(message)
    }

    override fun updateMessage(item: MMMessageItem, notify: Boolean) {
        val index = data.indexOfFirst { it.sessionId == item.sessionId && it.messageId == item.messageId }
        if (index < 0) return
        data[index] = item
        notifyItemChanged(index)
    }

    override fun removeMessage(sessionId: String, messageId: String) {
        removeMessages { it.sessionId == sessionId && (it.messageId == messageId || it.messageXMPPGuid == messageId) }
    }

    override fun removeSessions(sessionIds: List<String>) {
        removeMessages { it.sessionId in sessionIds }
    }

    override fun onBuddiesBlocked(jids: List<String>) {
        removeMessages { it.fromJid in jids }
    }

    override fun buildMessageItem(message: ZoomMessage): MMMessageItem? =
        messenger?.zoomMessenger?.let { MMMessageItem.initWithZoomMessage(message, it) }

    override fun refreshMessage(sessionId: String?, messageId: String?, notify: Boolean) {
        if (sessionId == null || messageId == null) return
        val item = loadMessage(sessionId, messageId)
        if (item != null) updateMessage(item, notify) else removeMessage(sessionId, messageId)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val density = parent.resources.displayMetrics.density
        val name = TextView(parent.context).apply { setTypeface(typeface, Typeface.BOLD) }
        val text = TextView(parent.context)
        val root = LinearLayout(parent.context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val pad = (12 * density).toInt()
            setPadding(pad, pad, pad, pad)
            addView(name)
            addView(text)
        }
        return Holder(root, name, text).also { bindClicks(it) }
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = data[position]
        val pinned = topPinMessage?.message?.svrTime == item.serverSideTime
        holder.name.text = if (pinned) "\uD83D\uDCCC " + item.getDisplayName() else item.getDisplayName()
        holder.text.text = item.message
    }
}

/** Downloads the link previews of the starred messages, tracking their request ids. */
class BookmarkLinkPreviewDownloader(private val requestIds: MutableList<String>, messenger: MessengerInstance) :
    BizPreviewDownloader(messenger)

object BundleHelper {
    @JvmStatic
    fun createBundle(key: String, value: String?): Bundle = Bundle().apply { putString(key, value) }
}

/** The options of a chat module's screens. */
open class ChatOption(val isIM: Boolean)

class IMChatOption private constructor() : ChatOption(true) {
    companion object {
        private val instance = IMChatOption()

        @JvmStatic
        fun getInstance(): IMChatOption = instance
    }
}

/** How a message screen is named in page tracking. */
open class MessageTrackConfig(val pageName: String)

class IMPageTrackConfig(page: IMPage, val isStarred: Boolean) : MessageTrackConfig(page.name)

/** A screen component holding subscriptions that end with the view. */
interface DisposableMsgComponent {
    fun dispose()
}

object MessagePreloader {
    /** Asks the messenger for the content of a message that has preload info. */
    @JvmStatic
    fun preload(context: Context?, messenger: MessengerInstance, sessionId: String, messageId: String?, info: String?, extras: Bundle?) {
        if (context == null || info == null || messageId == null) return
        ZmMessengerUtils.requestMessageContent(context, messenger, sessionId, messageId, false, null)
    }
}

object PerfEventFactory {
    @JvmStatic
    fun create(platformEvent: Int): PTAppProtos.PerfMetricsEvents =
        PTAppProtos.PerfMetricsEvents.newBuilder().setPlatformEvent(platformEvent).build()
}
