// Stand-in for the meeting SDK native core (JNI): the PBX SMS message manager. It holds the account's scheduled SMS and
// sessions in memory and answers each request on the main thread through the schedule-message listeners, as the core
// would after its server round trip. Everything is local, so there is never more to load from a server.
package com.belrozo.videobox.sip.server

import android.os.Handler
import android.os.Looper
import com.belrozo.videobox.ptapp.PhoneProtos
import com.belrozo.videobox.view.sip.sms.SmsScheduleMessageItem
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger

/**
 * Keeps scheduled messages and sessions in insertion-ordered maps and answers each request by
 * posting listener callbacks to the main looper, so they run later on the main thread rather than
 * inside the call. Request ids come from one counter, from "schedule_req_1" on. Every result is 0
 * except a delete that removed nothing, which reports 1. Sync, load-new and load-more report no
 * ids, and only sync sets the sync token. Paging sorts by scheduledTime, newest first; a lastId
 * that is not found gives index -1 + 1 = 0, so paging starts again from the first message.
 */
class CmmSIPMessageManager private constructor() {
    private val messages = LinkedHashMap<String, PhoneProtos.PBXSmsScheduleMessageProto>()
    private val sessions = LinkedHashMap<String, PhoneProtos.PBXMessageSessionProto>()
    private val listeners = CopyOnWriteArrayList<IPBXScheduleMessageServiceEventSinkUI.ScheduleMessageEventListener>()
    private val nextReq = AtomicInteger()
    private val main = Handler(Looper.getMainLooper())
    private var syncToken: String? = null

    private fun newRequestId() = "schedule_req_" + nextReq.incrementAndGet()

    private fun answer(block: (IPBXScheduleMessageServiceEventSinkUI.ScheduleMessageEventListener) -> Unit) {
        main.post { for (l in listeners) block(l) }
    }

    /** The account's data: a scheduled message (a new one is reported to the listeners) and its session. */
    fun addScheduleMessage(msg: PhoneProtos.PBXSmsScheduleMessageProto) {
        val known = messages.containsKey(msg.scheduleId)
        messages[msg.scheduleId] = msg
        if (known) answer { it.OnScheduleMessageUpdated(msg.scheduleId, msg.sessionId) }
        else answer { it.OnScheduleMessageCreated(msg.scheduleId, msg.sessionId) }
    }

    fun addSession(session: PhoneProtos.PBXMessageSessionProto) {
        sessions[session.id] = session
    }

    fun addScheduleMessageListener(l: IPBXScheduleMessageServiceEventSinkUI.ScheduleMessageEventListener) {
        if (!listeners.contains(l)) listeners.add(l)
    }

    fun removeScheduleMessageListener(l: IPBXScheduleMessageServiceEventSinkUI.ScheduleMessageEventListener) {
        listeners.remove(l)
    }

    fun getScheduleMessageService(): CmmSIPMessageManager? = this

    fun getScheduleMessage(scheduleId: String?): PhoneProtos.PBXSmsScheduleMessageProto? = messages[scheduleId]

    fun getScheduleMessageCount(): Int = messages.size

    fun hasMoreScheduleMessages(): Boolean = false

    fun getScheduleSyncToken(): String? = syncToken

    fun syncScheduleMessages(uiRefresh: Boolean, needRemove: Int): String {
        val req = newRequestId()
        syncToken = "sync_" + req
        answer { it.onSyncRequestDone(0, req) }
        return req
    }

    fun syncNewScheduleMessages(uiRefresh: Boolean, needRemove: Int): String {
        val req = newRequestId()
        answer { it.onLoadNewRequestDone(0, req, emptyList(), emptyList(), emptyList()) }
        return req
    }

    fun loadMoreScheduleMessages(pageSize: Int, uiRefresh: Boolean, from: Long): String {
        val req = newRequestId()
        answer { it.onLoadMoreRequestDone(0, req, emptyList()) }
        return req
    }

    /** Newest scheduled time first, after the message lastId (from the start when it is empty), at most pageSize. */
    private fun page(all: Collection<PhoneProtos.PBXSmsScheduleMessageProto>, lastId: String?, pageSize: Int): PhoneProtos.PBXSmsScheduleMessageList {
        val sorted = all.sortedByDescending { it.scheduledTime }
        val start = if (lastId.isNullOrEmpty()) 0 else sorted.indexOfFirst { it.scheduleId == lastId } + 1
        val list = PhoneProtos.PBXSmsScheduleMessageList()
        sorted.drop(start).take(pageSize).forEach { list.addMessages(it) }
        return list
    }

    fun getScheduleMessages(lastId: String?, pageSize: Int): PhoneProtos.PBXSmsScheduleMessageList? =
        page(messages.values, lastId, pageSize)

    fun getSessionScheduleMessages(sessionId: String, lastId: String?, pageSize: Int): PhoneProtos.PBXSmsScheduleMessageList? =
        page(messages.values.filter { it.sessionId == sessionId }, lastId, pageSize)

    fun getSessionById(sessionId: String?): PhoneProtos.PBXMessageSessionProto? = sessions[sessionId]

    fun deleteScheduleMessages(scheduleIds: List<String>): String? {
        if (scheduleIds.isEmpty()) return null
        val req = newRequestId()
        val removed = scheduleIds.filter { messages.remove(it) != null }
        answer { it.OnRequestDoneForDeleteScheduleMessages(if (removed.isEmpty()) 1 else 0, req, removed) }
        return req
    }

    fun sendScheduleMessageNow(scheduleId: String?): String? {
        val msg = messages.remove(scheduleId) ?: return null
        val req = newRequestId()
        answer { it.OnRequestDoneForSendScheduleMessage(0, req, msg.scheduleId, null) }
        answer { it.OnScheduleMessagesRemoved(listOf(msg.scheduleId)) }
        return req
    }

    fun updateScheduleMessage(info: SmsScheduleMessageItem.ScheduleMessageInfo?): String? {
        val msg = messages[info?.scheduleId] ?: return null
        msg.setScheduledTime(info!!.scheduledTimeMillis).setTimeZoneId(info.timeZoneId)
        val req = newRequestId()
        answer { it.OnRequestDoneForUpdateScheduleMessage(0, req, msg.scheduleId, msg.sessionId) }
        return req
    }

    companion object {
        private val instance = CmmSIPMessageManager()

        @JvmStatic
        fun getInstance(): CmmSIPMessageManager = instance
    }
}
