/*
 * Declares the chat operations: limits, sending, deleting and reading messages. setRateLimit, with
 * or without cooldown, and setCharacterLimit return a nullable ChatConfigError. Text sends return
 * a nullable ChatTextError at once. Image and file sends, history and paging suspend and return a
 * Result, or nothing in the case of loadHistory.
 */
package com.mireto.realtimekit.chat

import models.PaginatedMessages as MessagePage
import com.mireto.realtimekit.participants.RtkRemoteParticipant
import com.mireto.realtimekit.platform.UriWrapper
import com.mireto.realtimekit.utils.Result

interface ChatService {

  fun setRateLimit(maxMessages: Int, interval: Long): ChatConfigError?

  fun setRateLimit(maxMessages: Int, interval: Long, cooldown: Long): ChatConfigError?

  fun setCharacterLimit(count: Int): ChatConfigError?

    fun deleteMessage(id: String)

  suspend fun loadHistory()

  suspend fun sendImageMessage(uri: UriWrapper, peerIds: List<String>): Result<Unit, ChatFileError>

  suspend fun sendFileMessage(uri: UriWrapper, peerIds: List<String>): Result<Unit, ChatFileError>

  /**
   * On failure the Result carries a plain String. sortOrder is a Boolean flag and not a field
   * name.
   */
  suspend fun getMessagesPaginated(queryFrom: Long, limit: Int, page: Int, sortOrder: Boolean): Result<MessagePage, String>

    fun getCharacterLimit(): Int

  fun getPrivateMessages(): List<ChatMessage2>

  fun getMessages(): List<ChatMessage2>

  fun getRateLimit(): RateLimitConfig

  fun getMessagesByParticipant(participant: RtkRemoteParticipant): List<ChatMessage2>

  fun sendTextMessage(message: String, peerIds: List<String>): ChatTextError?
}
