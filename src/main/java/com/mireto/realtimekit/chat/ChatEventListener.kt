/*
 * Declares chat callbacks with empty default bodies, so implementers override only the events they
 * need.
 */
package com.mireto.realtimekit.chat

import com.mireto.realtimekit.events.RegistrableListener

interface ChatEventListener : RegistrableListener {
    fun onMessagesReceived(messages: List<ChatMessage2>) {}
    fun onMessageReceived(message: ChatMessage2) {}
    fun onMessagesCleared() {}
}
