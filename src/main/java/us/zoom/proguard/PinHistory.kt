package us.zoom.proguard

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import us.zoom.zmsg.view.mm.MMMessageItem
import us.zoom.zmsg.viewmodel.PinHistoryViewModel

// The pin history screen's data and list.

/** One page of a session's pin history. */
class PinHistoryResponse(private val guids: List<String>, private val messages: List<MMMessageItem>) {
    fun guids(): List<String> = guids

    fun messages(): List<MMMessageItem> = messages
}

/** Reads a session's pin history from the messenger, page by page. */
class PinHistoryRepository(private val messenger: MessengerInstance, private val sessionId: String, private val context: Context) {
    /** The pins made before the one at [beforeTime] (the newest when null). */
    fun loadPage(beforeTime: Long?, count: Int): PinHistoryResponse {
        val zoomMessenger = messenger.zoomMessenger ?: return PinHistoryResponse(emptyList(), emptyList())
        val messages = zoomMessenger.getPinHistory(sessionId, beforeTime, count)
        return PinHistoryResponse(messages.map { it.messageXMPPGuid }, messages.map { MMMessageItem.initWithZoomMessage(it, zoomMessenger) })
    }
}

class PinHistoryViewModelFactory(private val repository: PinHistoryRepository) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = PinHistoryViewModel(repository) as T
}

/**
 * The pinned messages of a session, newest first. Pages load as the list's end shows while more remain; the top pin is
 * marked.
 */
class PinHistoryAdapter(context: Context?) : BookmarkAdapter(context) {
    private var pinnedGuids: Set<String> = emptySet()
    private var loading = false
    private var hasMore = true
    private var loadMoreListener: (() -> Unit)? = null
    private var fragment: Fragment? = null
    private var sessionId: String? = null
    private var messenger: MessengerInstance? = null

    fun bindFragment(fragment: Fragment) { this.fragment = fragment }
    fun bindSession(sessionId: String?) { this.sessionId = sessionId }
    fun bindMessengerInst(messenger: MessengerInstance) { this.messenger = messenger; setMessengerInst(messenger) }
    fun bindNavContext(navContext: NavContext) { setNavContext(navContext) }
    fun bindPinnedGuids(guids: Set<String>) { pinnedGuids = guids }
    fun setOnLoadMoreClickListener(listener: () -> Unit) { loadMoreListener = listener }
    fun setLoading(value: Boolean) { loading = value }
    fun setHasMore(value: Boolean) { hasMore = value }

    /** Guids named in a loaded page; the rows of those messages follow. */
    fun addPinnedGuids(guids: List<String>) {
        (pinnedGuids as? MutableSet<String>)?.addAll(guids)
    }

    override fun addMessages(items: List<MMMessageItem>, notify: Boolean) {
        data.addAll(items.filter { item -> data.none { it.messageXMPPGuid == item.messageXMPPGuid } })
        notifyDataSetChanged()
    }

    fun refreshAll() {
        refreshData()
        notifyDataSetChanged()
    }

    fun refreshE2EMessages() {
        notifyDataSetChanged()
    }

    fun onPreviewImageDownloaded(status: Int, url: String?) {
        if (status == 0) notifyDataSetChanged()
    }

    /** Shows the message with [guid] as the messenger has it now: a pinned one is added when not listed yet. */
    fun updateMessage(guid: String) {
        val zoomMessenger = messenger?.zoomMessenger ?: return
        val message = zoomMessenger.getSessionById(sessionId)?.getMessageByXMPPGuid(guid) ?: return
        val item = MMMessageItem.initWithZoomMessage(message, zoomMessenger)
        val index = data.indexOfFirst { it.messageXMPPGuid == guid }
        if (index >= 0) {
            data[index] = item
            notifyItemChanged(index)
        } else if (guid in pinnedGuids) {
            data.add(0, item)
            notifyItemInserted(0)
        }
    }

    fun removeMessage(guid: String?): Boolean = removeMessages { it.messageXMPPGuid == guid }

    fun findMessageByTime(time: Long): MMMessageItem? = data.find { it.serverSideTime == time }

    fun refreshItem(item: MMMessageItem?) {
        val index = data.indexOf(item ?: return)
        if (index >= 0) notifyItemChanged(index)
    }

    fun updateE2EMessageState(sessionId: String?, guid: String?, state: Int) {
        val index = data.indexOfFirst { it.sessionId == sessionId && it.messageXMPPGuid == guid }
        if (index >= 0) notifyItemChanged(index)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        super.onBindViewHolder(holder, position)
        if (position == itemCount - 1 && hasMore && !loading) loadMoreListener?.invoke()
    }
}
