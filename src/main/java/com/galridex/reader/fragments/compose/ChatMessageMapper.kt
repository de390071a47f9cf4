/*
 * Converts between PrivateChatMessage and ChatMessage by copying five fields across under
 * different names, and each function reverses the other for those fields.
 */
package com.galridex.reader.fragments.compose

fun PrivateChatMessage.toChatMessage(): ChatMessage {
    return ChatMessage(
        uid = this.sender,
        uname = this.senderName,
        txt = this.message,
        date = this.timestamp,
        isRead = this.isRead
    )
}

fun ChatMessage.toPrivateChatMessage(): PrivateChatMessage {
    return PrivateChatMessage(
        sender = this.uid,
        senderName = this.uname,
        message = this.txt,
        timestamp = this.date,
        isRead = this.isRead
    )
}
