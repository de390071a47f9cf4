/*
 * Keeps a sorted list of scheduled SMS messages for one session, or for all sessions when no
 * session id is set, and publishes it with loading and empty flags through LiveData. Local pages
 * come from CmmSIPMessageManager, oldest loaded item first, while server syncs are started by
 * request ids that the matching callbacks clear. A full sync reloads the list; an incremental sync
 * merges new, updated and removed ids. Create, update and remove callbacks edit the list in place,
 * and every change re-posts the same list instance to itemsLiveData.
 */
package com.belrozo.videobox.view.sip.sms

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belrozo.videobox.ptapp.PhoneProtos
import com.belrozo.videobox.sip.server.CmmSIPCallManager
import com.belrozo.videobox.sip.server.CmmSIPMessageManager
import kotlinx.coroutines.cancel
import us.zoom.proguard.Logger2
import us.zoom.proguard.StringUtil
import us.zoom.uicommon.widget.recyclerview.RangeRemoveList

class SmsScheduleMsgViewModel : ViewModel() {

    companion object {
        /**
         * Tag for every Logger2 line written here.
         */
        private const val TAG = "SmsScheduleMsgViewModel"
        /**
         * Largest number of messages asked for per local page or server load-more call.
         */
        private const val PAGE_SIZE = 100
    }

    // -------Sync Details Start-------
    private var sessionId: String? = null
    /**
     * A non-empty id marks a request that is still running; the matching done callback resets it
     * to "" so the guards in pullToRefresh, reloadItems and loadMoreItems let new requests start.
     */
    private var syncReqId: String? = null
    private var loadNewReqId: String? = null
    private var loadMoreReqId: String? = null

    // -------Sync Details End-------
    // -------Loading & Empty View Data Start-------
    private val _loadingLiveData = MutableLiveData<Boolean>()
    val loadingLiveData: LiveData<Boolean> = _loadingLiveData
    private val _emptyLiveData = MutableLiveData<Boolean>()
    val emptyLiveData: LiveData<Boolean> = _emptyLiveData
    // true = show empty
    // -------Loading & Empty View Data End-------

    private val _items = RangeRemoveList<SmsScheduleMessageItem>()
    val items: RangeRemoveList<SmsScheduleMessageItem>
        get() = _items
    /**
     * Holds the same instance as _items, so each later assignment of _items re-notifies observers
     * with the list as it now is.
     */
    private val _itemsLiveData = MutableLiveData<List<SmsScheduleMessageItem>>(_items)
    val itemsLiveData: LiveData<List<SmsScheduleMessageItem>> = _itemsLiveData

    fun isCallIdle(): Boolean {
        return !CmmSIPCallManager.getInstance().isInCall() && !CmmSIPCallManager.getInstance().hasPendingCall()
    }

    /**
     * Rebuilds every row whose scheduleId matches, then re-sorts, because the updated message may
     * carry a new timestamp. Nothing is posted when the manager has no such message or no row
     * matches.
     */
    private fun updateScheduledItem(scheduleId: String?) {
        val msg = CmmSIPMessageManager.getInstance().getScheduleMessage(scheduleId)
        if (msg != null) {
            // 替换item中的内容
            var updated = false
            var i = 0
            for (item in _items) {
                if (StringUtil.isSameString(item.scheduleId, scheduleId)) {
                    updated = true
                    _items[i] = SmsScheduleMessageItem.initFromPBXScheduleMessage(msg, null)
                }
                i += 1
            }
            if (updated) {
                sortItems(_items)
                _itemsLiveData.value = _items
            }
        }
    }

    /**
     * 滑动到顶部，刷新消息
     */
    fun pullToRefresh() {
        Logger2.e(
            TAG, "doPullDownToRefresh mLoadNewReqId: %s",
            loadNewReqId
        )
        // A full sync or an incremental sync already running blocks a second pull.
        if (!syncReqId.isNullOrEmpty() || !loadNewReqId.isNullOrEmpty()) {
            // 正在加载中，不再开启新的请求
            return
        }
        // Passes SoftType.Current's value, 0, as needRemoveB.
        requestSyncMessages(false, SoftType.Current.value)
        // The loading flag is only raised if the request call actually produced an id.
        if (!StringUtil.isEmptyOrNull(syncReqId) || !StringUtil.isEmptyOrNull(loadNewReqId)) {
            _loadingLiveData.postValue(true)
        }
    }

    fun setSessionId(sessionId: String?) {
        this.sessionId = sessionId
    }

    fun resetSessionId(sessionId: String?) {
        this.sessionId = sessionId
        reloadItems()
    }

    /**
     * Merges by scheduleId: a new id is added only if it matches the session filter, an update
     * applies only to rows already present, and a removal drops the row. Because the map is keyed
     * by id, a duplicate id leaves one entry. The result is then re-sorted by replaceItems.
     */
    private fun applySyncChanges(
        newIds: List<String>?,
        updatedIds: List<String>?,
        removedIds: List<String>?,
    ) {
        val changes = listOf(newIds, updatedIds, removedIds)
        // Returns without touching the list or the empty flag when all three lists are null or
        // empty.
        if (changes.all { it.isNullOrEmpty() }) {
            return
        }
        val idToItemMap = _items.associateBy { it.scheduleId }.toMutableMap()
        // Nothing is merged if the service is unavailable.
        val impl = CmmSIPMessageManager.getInstance().getScheduleMessageService() ?: return
        if (newIds != null) {
            for (newId in newIds) {
                val message = impl.getScheduleMessage(newId) ?: continue
                if (sessionId.isNullOrEmpty() || StringUtil.isSameString(
                        sessionId,
                        message.getSessionId()
                    )
                ) {
                    idToItemMap[newId] = SmsScheduleMessageItem.initFromPBXScheduleMessage(message, null)
                }
            }
        }
        if (updatedIds != null) {
            for (updatedId in updatedIds) {
                // 本地没有，不更新了
                idToItemMap[updatedId] ?: continue
                val message = impl.getScheduleMessage(updatedId) ?: continue
                idToItemMap[updatedId] = SmsScheduleMessageItem.initFromPBXScheduleMessage(message, null)
            }
        }
        if (removedIds != null) {
            for (removedId in removedIds) {
                idToItemMap.remove(removedId)
            }
        }
        replaceItems(idToItemMap.values)
        _emptyLiveData.postValue(_items.isEmpty())
    }

    /**
     * Removes only the first row whose scheduleId matches; nothing is posted when no row matches.
     */
    fun removeItem(scheduleId: String?) {
        val iter: MutableIterator<SmsScheduleMessageItem> = _items.iterator()
        while (iter.hasNext()) {
            val item = iter.next()
            if (StringUtil.isEqual(item.scheduleId, scheduleId)) {
                iter.remove()
                _itemsLiveData.value = _items
                _emptyLiveData.postValue(_items.isEmpty())
                break
            }
        }
    }

    /**
     * Sorts newest first. For timestamps 5, 9, 7 the result is 9, 7, 5. The sorted copy is written
     * back into the same collection, so callers keep their reference.
     */
    private fun sortItems(newItems: MutableCollection<SmsScheduleMessageItem>) {
        // 按照消息的时间戳排序，从大到小
        newItems.sortedWith { item1, item2 ->
            if (item1 == item2) {
                return@sortedWith 0
            }
            item2.timestamp.compareTo(item1.timestamp)
        }.let {
            newItems.clear()
            newItems.addAll(it)
        }
    }

    fun onScheduleMessageUpdated(scheduleId: String?, sessionId: String?) {
        Logger2.e(
            TAG,
            "OnScheduleMessageUpdated : schedule_id: %s,sessionId:%s",
            scheduleId,
            sessionId
        )
        // With no session filter every update applies; otherwise only updates for the current
        // session do.
        if (StringUtil.isEmptyOrNull(this.sessionId)) {
            updateScheduledItem(scheduleId)
            return
        }
        if (!StringUtil.isSameString(sessionId, this.sessionId)) {
            return
        }
        updateScheduledItem(scheduleId)
    }

    private fun replaceItems(newItems: Collection<SmsScheduleMessageItem>) {
        _items.clear()
        _items.addAll(newItems)
        sortItems(_items)
        _itemsLiveData.value = _items
    }

    /**
     * Inserts at index 0 without sorting, because a just-created message is treated as the newest.
     * Whether it is a duplicate depends on the item's equality.
     */
    private fun addNewScheduleMessage(scheduleId: String?) {
        Logger2.e(
            TAG,
            "addNewScheduleMessage item size: %d",
            _items.size
        )
        val schedule = CmmSIPMessageManager.getInstance().getScheduleMessage(scheduleId)
        var item: SmsScheduleMessageItem? = null
        if (schedule != null) {
            item = SmsScheduleMessageItem.initFromPBXScheduleMessage(schedule, null)
            if (!_items.contains(item)) {
                _items.add(0, item)
                Logger2.e(
                    TAG,
                    "addNewScheduleMessage !items.contains(item)-> after add item size: %d",
                    _items.size
                )
                _itemsLiveData.value = _items
            }
        }
        if (item == null) {
            Logger2.e(
                TAG,
                "addNewScheduleMessage: fail"
            )
        }
        // The empty flag is re-posted even when the lookup failed.
        _emptyLiveData.postValue(_items.isEmpty())
    }

    /**
     * Once the manager has a schedule sync token, only newer messages are fetched and loadNewReqId
     * is tracked. Otherwise a full sync starts and syncReqId is tracked, so exactly one of the two
     * ids is set per call.
     */
    fun requestSyncMessages(uiRefresh: Boolean, needRemoveB: Int) {
        val manager: CmmSIPMessageManager = CmmSIPMessageManager.getInstance()
        val schId = manager.getScheduleSyncToken()
        // 先检测本地是否已经有同步过了
        if (!schId.isNullOrEmpty()) {
            // 拉取最近的消息
            loadNewReqId = manager.syncNewScheduleMessages(uiRefresh, needRemoveB)
            Logger2.e(
                TAG, "requestSyncNewScheduleMessages mLoadNewReqId: %s",
                loadNewReqId
            )
            return
        }
        syncReqId = manager.syncScheduleMessages(uiRefresh, needRemoveB)
    }

    fun onSyncRequestDone(result: Int, reqId: String?) {
        // Replies for other or stale requests are ignored.
        if (!StringUtil.isSameString(reqId, syncReqId)) {
            return
        }
        syncReqId = ""
        _loadingLiveData.postValue(false)
        // On success the list is rebuilt from local data; on failure only the empty flag is
        // refreshed.
        if (result == 0) {
            reloadItems()
            return
        }
        _emptyLiveData.postValue(_items.isEmpty())
    }

    fun onLoadNewRequestDone(
        result: Int,
        reqId: String?,
        newItems: List<String>?,
        updatedItems: List<String>?,
        removedItems: List<String>?,
    ) {
        Logger2.e(
            TAG,
            "OnRequestDoneForISyncScheduleMessages mLoadNewReqId: %s, req_id:%s",
            loadNewReqId,
            reqId
        )
        if (!StringUtil.isSameString(
                reqId,
                loadNewReqId
            )
        ) {
            return
        }
        loadNewReqId = ""
        _loadingLiveData.postValue(false)
        // A result of 0 is treated as success, and the returned id lists are merged instead of
        // doing a full reload.
        if (result == 0) {
            applySyncChanges(newItems, updatedItems, removedItems)
            return
        }
        _emptyLiveData.postValue(_items.isEmpty())
    }

    fun onLoadMoreRequestDone(result: Int, reqId: String?, ids: List<String>?) {
        if (!StringUtil.isSameString(loadMoreReqId, reqId)) {
            return
        }
        loadMoreReqId = ""
        _loadingLiveData.postValue(false)
        // On success the newly fetched server page is read from local storage through
        // loadMoreItems.
        if (result == 0) {
            loadMoreItems()
            return
        }
        _emptyLiveData.postValue(_items.isEmpty())
    }

    fun onScheduleMessageCreated(scheduleId: String?, sessionId: String?) {
        Logger2.e(
            TAG,
            "OnScheduleMessageCreated : schedule_id: %s,sessionId:%s",
            scheduleId,
            sessionId
        )
        // Same session filter as onScheduleMessageUpdated.
        if (StringUtil.isEmptyOrNull(this.sessionId)) {
            addNewScheduleMessage(scheduleId)
            return
        }
        if (!StringUtil.isSameString(sessionId, this.sessionId)) {
            return
        }
        addNewScheduleMessage(scheduleId)
    }

    /**
     * Reuses the merge path with only removals, so the list is re-sorted and the empty flag
     * refreshed.
     */
    fun onScheduleMessagesRemoved(removedItems: List<String>?) {
        applySyncChanges(null, null, removedItems)
    }

    /**
     * Compares the local total with the rows shown. For example, 250 stored against 100 shown
     * returns true.
     */
    private fun hasUnloadedItems(): Boolean {
        val totalCount = CmmSIPMessageManager.getInstance().getScheduleMessageCount()
        val uiCount = _items.size
        Logger2.e(
            TAG,
            "total count:%d, ui count:%d",
            totalCount,
            uiCount
        )
        // 如果本地有的不比后台少，那么就不算未加载完
        return uiCount < totalCount
    }

    enum class SoftType(val value: Int) {
        Current(0),
        All(1);

        companion object {
            /**
             * first throws NoSuchElementException for a value with no matching constant.
             */
            fun fromValue(value: Int) = SoftType.values().first { it.value == value }
        }
    }

    /**
     * Skipped while a full sync is running, since onSyncRequestDone reloads when that sync
     * finishes.
     */
    fun reloadItems() {
        if (!syncReqId.isNullOrEmpty()) {
            // 正在同步中，不需要重新加载了
            return
        }
        _items.clear()
        _emptyLiveData.postValue(false)
        loadItemsFromServer()
        // Empty is shown only when nothing loaded and the server reports no more; otherwise the
        // loading indicator is hidden.
        if (_items.isEmpty() && !CmmSIPMessageManager.getInstance().hasMoreScheduleMessages()) {
            _emptyLiveData.postValue(true)
        } else {
            _loadingLiveData.postValue(false)
        }
    }

    fun loadMoreItems() {
        if (!StringUtil.isEmptyOrNull(
                loadMoreReqId
            ) || !StringUtil.isEmptyOrNull(
                syncReqId
            )
        ) {
            // 正在加载中，不再开启新的请求
            return
        }
        // Local pages are used before the server is asked for more.
        if (hasUnloadedItems()) {
            // 先尝试从本地获取
            loadItemsFromServer()
            return
        }
        // 本地已加载完，再请求更多的消息
        if (CmmSIPMessageManager.getInstance().hasMoreScheduleMessages()) {
            // The loading flag is raised only when a server request is issued.
            loadMoreReqId = CmmSIPMessageManager.getInstance().loadMoreScheduleMessages(PAGE_SIZE, false, 0
            )
            _loadingLiveData.postValue(true)
        }
    }

    /**
     * Loads the next page older than the oldest shown item. With 250 stored and 100 shown, up to
     * PAGE_SIZE messages after that item's id are fetched. It returns at once when the shown count
     * already reaches the stored count.
     */
    fun loadItemsFromServer() {
        val manager = CmmSIPMessageManager.getInstance()
        val count: Int = manager.getScheduleMessageCount()
        if (count <= _items.size) {
            // 已经全部加载，那么就停止获取了
            return
        }
        val itemsToRemove = arrayListOf<String>()
        // 以_items中时间最早的一条消息的ID作为起点，_items为空时传入空ID
        var minTime: Long = Long.MAX_VALUE
        var lastId = ""
        for (item in _items) {
            if (!StringUtil.isEmptyOrNull(item.scheduleId)) {
                itemsToRemove.add(item.scheduleId)
            }
            if (item.timestamp < minTime) {
                minTime = item.timestamp
                lastId = item.scheduleId
            }
        }
        val newItems = arrayListOf<SmsScheduleMessageItem>()
        // Uses the session-scoped query when a session id is set; sessionId was just checked for
        // null.
        val schList: PhoneProtos.PBXSmsScheduleMessageList?
        if (sessionId.isNullOrEmpty()) {
            schList = manager.getScheduleMessages(lastId, PAGE_SIZE)
        } else {
            schList = manager.getSessionScheduleMessages(sessionId!!, lastId, PAGE_SIZE)
        }
        if (schList != null && schList.messagesCount > 0) {
            for (msg in schList.messagesList) {
                // Rows already shown are skipped, so overlapping pages add no duplicates.
                if (itemsToRemove.contains(msg.scheduleId)) {
                    // 消息已经存在，那么就不再添加了
                    continue
                }
                newItems.add(SmsScheduleMessageItem.initFromPBXScheduleMessage(msg, null))
            }
        }
        if (newItems.isNotEmpty()) {
            // lastId为空时，直接替换掉_items中的所有消息
            if (StringUtil.isEmptyOrNull(lastId)) {
                // A first page replaces the whole list and gets sorted. Later pages are older, so
                // they are appended without sorting.
                replaceItems(newItems)
            } else {
                _items.addAll(newItems)
                _itemsLiveData.value = _items
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Cancels any coroutines started in viewModelScope.
        viewModelScope.cancel()
    }
}
