// Stand-in for the IM (chat) native core: keeps each session's sent messages and their files in memory; no server
// or native messenger runs here.
package us.zoom.proguard

import java.util.concurrent.CopyOnWriteArrayList

object ZmChatCore {
    /** A message the core accepted for [sessionId]. */
    data class SentMessage(val messageId: String, val sessionId: String, val text: String, val files: List<MessageFile>)

    private val sent = CopyOnWriteArrayList<SentMessage>()

    fun messages(sessionId: String): List<SentMessage> = sent.filter { it.sessionId == sessionId }

    /** Sends [text] with [files] to [sessionId]; an empty message (no text, no file) is refused with null. */
    fun sendMessage(sessionId: String, text: String, files: List<MessageFile>): String? {
        if (text.isBlank() && files.isEmpty()) return null
        val id = "msg-${sent.size + 1}"
        sent += SentMessage(id, sessionId, text, files)
        return id
    }

    fun reset() {
        sent.clear()
    }
}
