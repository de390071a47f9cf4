// Stand-in for the IM native core (JNI): the messenger, its chat sessions, messages and buddies, kept in memory.
// Starring and pinning change the stored state and are reported to the messenger UI listeners, as the core does.
package us.zoom.zmsg.ptapp.jnibean

import com.belrozo.videobox.ptapp.IMProtos
import java.util.concurrent.CopyOnWriteArrayList
import us.zoom.zmsg.ptapp.SimpleZoomMessengerUIListener

class ZoomBuddy(val jid: String, val screenName: String, val localPicturePath: String? = null)

class ZoomMessage(
    val sessionId: String,
    val messageID: String,
    val messageXMPPGuid: String,
    val senderJid: String,
    val body: String?,
    val serverSideTime: Long,
    val linkMsgID: String? = null
)

class ZoomGroup(val groupID: String, val isE2E: Boolean = false, val e2EOnLineMembers: List<String> = emptyList())

class ZoomChatSession(val sessionId: String, val isGroup: Boolean) {
    private val messages = CopyOnWriteArrayList<ZoomMessage>()
    var topPinMessage: IMProtos.PinMessageInfo? = null

    fun addMessage(message: ZoomMessage) {
        messages.add(message)
    }

    fun getMessageById(messageId: String?): ZoomMessage? = messages.find { it.messageID == messageId }

    fun getMessageByXMPPGuid(guid: String?): ZoomMessage? = messages.find { it.messageXMPPGuid == guid }

    fun getMessageByServerTime(svrTime: Long): ZoomMessage? = messages.find { it.serverSideTime == svrTime }
}

class ZoomMessenger(private val forEachListener: ((SimpleZoomMessengerUIListener) -> Unit) -> Unit) {
    private val sessions = LinkedHashMap<String, ZoomChatSession>()
    private val buddies = HashMap<String, ZoomBuddy>()
    private val groups = HashMap<String, ZoomGroup>()
    private val outdatedMsgChecks = HashSet<Pair<String?, Int>>()

    /** Starred messages as (session id, server time), in the order they were starred. */
    private val starred = CopyOnWriteArrayList<Pair<String, Long>>()

    var myself: ZoomBuddy? = null
    var isPinMessageEnabled: Boolean = true

    fun addBuddy(buddy: ZoomBuddy) {
        buddies[buddy.jid] = buddy
    }

    fun addGroup(group: ZoomGroup) {
        groups[group.groupID] = group
    }

    fun getOrCreateSession(sessionId: String, isGroup: Boolean): ZoomChatSession =
        sessions.getOrPut(sessionId) { ZoomChatSession(sessionId, isGroup) }

    fun getSessionIds(): List<String> = sessions.keys.toList()

    /** Sends a copy of the message to [toSessionId], from myself, at the current time. */
    fun forwardMessage(fromSessionId: String, messageId: String?, toSessionId: String) {
        val message = sessions[fromSessionId]?.getMessageById(messageId) ?: return
        val target = sessions[toSessionId] ?: return
        val id = java.util.UUID.randomUUID().toString()
        target.addMessage(ZoomMessage(toSessionId, id, id, myself?.jid ?: message.senderJid, message.body, System.currentTimeMillis()))
    }

    fun getSessionById(sessionId: String?): ZoomChatSession? = sessions[sessionId]

    fun findSessionById(sessionId: String?): ZoomChatSession? = sessions[sessionId]

    fun getGroupById(groupId: String?): ZoomGroup? = groups[groupId]

    fun getBuddyWithJID(jid: String?): ZoomBuddy? = buddies[jid]

    fun isSuspiciousWhenOpenLink(url: String?, sessionId: String?): Boolean = false

    fun isEnableMyNotes(): Boolean = true

    fun isForwardMessageEnabled(): Boolean = true

    fun addSessionForOutdatedMsgCheck(sessionId: String?, type: Int) {
        outdatedMsgChecks.add(sessionId to type)
    }

    fun removeSessionForOutdatedMsgCheck(sessionId: String?, type: Int) {
        outdatedMsgChecks.remove(sessionId to type)
    }

    /** Stars (or unstars) the message of [sessionId] sent at [svrTime]; the UI hears of it through its listeners. */
    fun starMessage(sessionId: String, svrTime: Long, star: Boolean) {
        val key = sessionId to svrTime
        if (star) { if (!starred.contains(key)) starred.add(key) } else starred.remove(key)
        forEachListener { it.notify_StarMessageDataUpdate() }
    }

    /** Pinned messages of each session as server times, newest pin first. */
    private val pinHistory = HashMap<String, MutableList<Long>>()

    /**
     * Pins the message of [sessionId] sent at [svrTime]: it becomes the session's top pin and heads its history; the
     * UI hears of it through its listeners.
     */
    fun pinMessage(sessionId: String, svrTime: Long) {
        val session = sessions[sessionId] ?: return
        val message = session.getMessageByServerTime(svrTime) ?: return
        val history = pinHistory.getOrPut(sessionId) { ArrayList() }
        history.remove(svrTime)
        history.add(0, svrTime)
        val info = IMProtos.PinMessageInfo(IMProtos.MessageInfo(message.messageXMPPGuid, svrTime))
        session.topPinMessage = info
        val callback = IMProtos.PinMessageCallBackInfo(sessionId, 0, IMProtos.PinMessageInfoList(listOf(info)))
        forEachListener { it.Indicate_TopPinMessage(callback, null) }
    }

    /** Up to [count] pinned messages of [sessionId] pinned before the one at [beforeTime] (from the newest when null). */
    fun getPinHistory(sessionId: String?, beforeTime: Long?, count: Int): List<ZoomMessage> {
        val session = sessions[sessionId] ?: return emptyList()
        val history = pinHistory[sessionId].orEmpty()
        val start = if (beforeTime == null) 0 else history.indexOf(beforeTime) + 1
        return history.drop(start).take(count).mapNotNull { session.getMessageByServerTime(it) }
    }

    fun isStarMessage(sessionId: String?, svrTime: Long): Boolean = starred.contains((sessionId ?: "") to svrTime)

    /** The starred messages of [sessionId], or of every session when it is null, as (session id, server time). */
    fun starMessageGetAll(sessionId: String?): List<Pair<String, Long>> =
        starred.filter { sessionId == null || it.first == sessionId }

    /**
     * Looks up the starred messages named by session and server time and answers with their guids through
     * notify_StarMessagesData; the request id is returned.
     */
    fun starMessageSyncMessages(request: Map<String?, List<Long>>): String? {
        val reqId = java.util.UUID.randomUUID().toString()
        val infos = request.mapNotNull { (sessionId, times) ->
            val session = sessions[sessionId] ?: return@mapNotNull null
            IMProtos.StarredGuidInfo(session.sessionId, times.mapNotNull { session.getMessageByServerTime(it)?.messageXMPPGuid })
        }
        val bytes = IMProtos.StarredGuidList(infos).toByteArray()
        forEachListener { it.notify_StarMessagesData(reqId, 0, bytes) }
        return reqId
    }
}
