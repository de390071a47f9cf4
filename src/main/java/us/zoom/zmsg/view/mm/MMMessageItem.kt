package us.zoom.zmsg.view.mm

import android.os.Bundle
import us.zoom.zmsg.model.MMZoomFile
import us.zoom.zmsg.ptapp.jnibean.ZoomMessage
import us.zoom.zmsg.ptapp.jnibean.ZoomMessenger

/** A message as a chat list shows it: who sent it, when, its text and files, and its star state. */
class MMMessageItem(
    val sessionId: String,
    val messageId: String?,
    val messageXMPPGuid: String?,
    val fromJid: String?,
    val serverSideTime: Long,
    val message: CharSequence?,
    private val groupMessage: Boolean
) {
    private var displayName: String? = null
    var isStarred: Boolean = false
    var isStarEnabled: Boolean = true
    var hasClickedStar: Boolean = false
    var fileList: List<MMZoomFile> = emptyList()
    var isLoaded: Boolean = true
    var isReplyMessage: Boolean = false
    var threadId: String? = null
    var isComment: Boolean = false
    var isBotMessage: Boolean = false
    var fromContact: MessageContact? = null
    var unifiedContent: MMUnifiedMessageItem? = null
    var preloadInfo: String? = null
    var preloadExtras: Bundle? = null

    fun isGroupMessage(): Boolean = groupMessage

    fun getDisplayName(): String? = displayName

    fun setDisplayName(name: String?) {
        displayName = name
    }

    /** The sender of a message and the picture shown beside it. */
    class MessageContact(val jid: String?) {
        private var avatarPath: String? = null

        fun getAvatarPath(): String? = avatarPath

        fun setAvatarPath(path: String?) {
            avatarPath = path
        }
    }

    companion object {
        /** The item of [message] as [messenger] knows its sender, session and star state. */
        @JvmStatic
        fun initWithZoomMessage(message: ZoomMessage, messenger: ZoomMessenger): MMMessageItem {
            val session = messenger.getSessionById(message.sessionId)
            return MMMessageItem(
                message.sessionId, message.messageID, message.messageXMPPGuid, message.senderJid,
                message.serverSideTime, message.body, session?.isGroup == true
            ).apply {
                setDisplayName(messenger.getBuddyWithJID(message.senderJid)?.screenName ?: message.senderJid)
                isStarred = messenger.isStarMessage(message.sessionId, message.serverSideTime)
                fromContact = MessageContact(message.senderJid)
            }
        }
    }
}
