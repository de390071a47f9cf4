/*
 * Wraps a chat controller in a public facade that forwards calls to it and lets chat listeners be
 * registered against it. The message getters block the caller with runBlocking in the serial
 * scope's context until the controller answers. Paginated loading and file or image sends instead
 * launch on the serial scope and hand their results back on the main thread. Text sends and limit
 * changes go straight to the controller and return its error object at once.
 */
package com.mireto.realtimekit.chat

import com.mireto.realtimekit.events.ListenerRegistry
import com.mireto.realtimekit.participants.RtkRemoteParticipant
import com.mireto.realtimekit.platform.UriWrapper
import com.mireto.realtimekit.utils.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import models.PaginatedMessages as MessagesPage
import com.mireto.realtimekit.utils.WriteHeavyMutableList

class RtkChat internal constructor(
    val chatController: BaseChatController,
    private val serialScope: CoroutineScope
) : ListenerRegistry<ChatEventListener>() {

    /**
     * Main-thread scope, used here only to deliver file and image send results to callers.
     */
    private val scope = MainScope()

    /**
     * Supplies the controller as the emitter that the listener registry works against.
     */
    override fun getEmitter(): BaseChatController = chatController

    // Controller API
    fun getCharacterLimit(): Int = chatController.getCharacterLimit()
    
    /**
     * Exposes the controller's messageStore property directly rather than going through the serial
     * scope.
     */
    fun getMessageStore(): WriteHeavyMutableList<ChatMessage2> = chatController.messageStore
        
    val messages: List<ChatMessage2>
        get() = runBlocking(serialScope.coroutineContext) {
            chatController.getMessages()
        }

    fun getMessages(
        limit: Long,
        offset: Int,
        loadAfterMessageId: Int = 0,
        doLongPolling: Boolean,
        onResult: (MessagesPage?, String?) -> Unit
    ) {
        // Fetching runs on the serial scope, so the caller is not blocked; exactly one of the two
        // callback arguments is taken from the result.
        serialScope.launch {
            val result = chatController.getMessagesPaginated(
                limit,
                offset,
                loadAfterMessageId,
                doLongPolling
            )

            // Success passes the page with a null error, and failure passes null with the
            // failure's value, both on the main dispatcher.
            withContext(Dispatchers.Main) {
                when (result) {
                    is Result.Success -> onResult(result.value, null)
                    is Result.Failure -> onResult(null, result.value)
                }
            }
        }
    }
    
    val privateChatMessages: List<ChatMessage2>
        get() = runBlocking(serialScope.coroutineContext) {
            chatController.getPrivateMessages()
        }
    
    fun getParticipantMessages(participant: RtkRemoteParticipant): List<ChatMessage2> = chatController.getMessagesByParticipant(participant)

    fun sendFileMessage(
        fileUri: UriWrapper,
        peerIds: List<String>,
        onResult: (ChatFileError?) -> Unit
    ) {
        serialScope.launch {
            val result = chatController.sendFileMessage(
                fileUri,
                peerIds
            )
            // Runs as a separate coroutine on the main scope, which reports null on success or the
            // ChatFileError on failure; the serial-scope coroutine does not wait for it.
            scope.launch {
                when(result) {
                    is Result.Success -> onResult(null)
                    is Result.Failure -> onResult(result.value)
                }
            }
        }
    }

    fun sendFileMessage(
        fileUri: UriWrapper,
        onResult: (ChatFileError?) -> Unit
    ) {
        // Delegates with an empty peer list.
        sendFileMessage(
            fileUri = fileUri,
            peerIds = emptyList(),
            onResult =  onResult
        )
    }

    fun sendImageMessage(
        imageUri: UriWrapper,
        peerIds: List<String>,
        onResult: (ChatFileError?) -> Unit
    ) {
        serialScope.launch {
            // Mirrors sendFileMessage but calls the controller's image send.
            val result = chatController.sendImageMessage(
                imageUri,
                peerIds
            )
            scope.launch {
                when(result) {
                    is Result.Success -> onResult(null)
                    is Result.Failure -> onResult(result.value)
                }
            }
        }
    }

    fun sendImageMessage(
        imageUri: UriWrapper,
        onResult: (ChatFileError?) -> Unit
    ) {
        sendImageMessage(
            imageUri = imageUri,
            peerIds = emptyList(),
            onResult =  onResult
        )
    }

    fun sendTextMessage(message: String): ChatTextError? {
        return sendTextMessage(message, emptyList())
    }
    /**
     * Runs synchronously on the caller's thread, unlike the file and image sends.
     */
    fun sendTextMessage(message: String, peerIds: List<String>): ChatTextError? {
        return chatController.sendTextMessage(message, peerIds)
    }

    fun setCharacterLimit(limit: Int): ChatConfigError? {
        // Passes the controller's ChatConfigError result back unchanged.
        return chatController.setCharacterLimit(limit)
    }
    fun setRateLimit(maxMessages: Int, interval: Long): ChatConfigError? {
        return chatController.setRateLimit(maxMessages, interval)
    }
    
    private fun setRateLimit(maxMessages: Int, interval: Long, cooldown: Long): ChatConfigError? {
        return chatController.setRateLimit(maxMessages, interval, cooldown)
    }

    // Helper Methods
    fun getMessageMaps(): List<Map<String, Any?>> {
        // Goes through the blocking messages getter, so each call waits on the serial scope before
        // mapping every message with toMap.
        return messages.map { it.toMap() }
    }
}
