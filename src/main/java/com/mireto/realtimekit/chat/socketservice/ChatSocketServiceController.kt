/*
 * Sends text, image and file chat messages over a socket service and turns socket data into chat
 * messages for the base controller. Construction registers two listeners under the room-send and
 * peer-send command ids. Each listener launches a coroutine on the given scope that decodes the
 * response with its generated ADAPTER, drops it if it is empty or carries an error, maps it
 * through mapToChatMessage and calls addMessage. History is read with request/response calls,
 * either all at once or page by page, and both paths use the same mapping. Every send goes to
 * chosen peers when the target list is non-empty and to the whole room otherwise.
 */
package com.mireto.realtimekit.chat.socketservice

import com.mireto.realtimekit.chat.BaseChatController
import com.mireto.realtimekit.chat.ChatFileError
import com.mireto.realtimekit.chat.ChatFileUploader
import com.mireto.realtimekit.chat.ChatMessage2
import com.mireto.realtimekit.chat.ChatMessageCode
import com.mireto.realtimekit.chat.ChatTextError
import com.mireto.realtimekit.chat.FileChatMessage
import com.mireto.realtimekit.chat.ImageChatMessage
import com.mireto.realtimekit.chat.MessageRateLimiter
import com.mireto.realtimekit.chat.TextMessage
import com.mireto.realtimekit.observability.RtkLogger
import com.mireto.realtimekit.platform.PlatformContext
import com.mireto.realtimekit.self.RtkSelfParticipant
import com.mireto.realtimekit.socket.socketservice.SockratesSocketService
import com.mireto.realtimekit.socket.socketservice.SocketDataListener
import com.mireto.realtimekit.utils.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import models.FileChatPayload
import models.PaginatedMessages
import socket.chat.GetChatMessagesResponse
import socket.chat.GetPaginatedChatMessageRoomResponse
import socket.chat.GetPaginatedChatMessagesRequest
import socket.chat.SendChatMessageToPeersRequest
import socket.chat.SendChatMessageToPeersResponse
import socket.chat.SendChatMessageToRoomRequest
import socket.chat.SendChatMessageToRoomResponse

/**
 * All constructor parameters go unchanged to BaseChatController. socketService is also kept here
 * for the sends, requests and listener registration below.
 */
class ChatSocketServiceController(
    private val platformUtilsProvider: PlatformContext,
    private val selfParticipant: RtkSelfParticipant,
    private val isPrimary: Boolean,
    private val isSecondary: Boolean,
    private val socketService: SockratesSocketService,
    chatFileUploader: ChatFileUploader,
    messageRateLimiter: MessageRateLimiter,
    scope: CoroutineScope
) : BaseChatController(
    platformUtilsProvider,
    selfParticipant,
    isPrimary,
    isSecondary,
    chatFileUploader,
    messageRateLimiter,
    scope
) {

    /**
     * The listeners are held as fields so that removeDataListener can be given the same instance
     * that addDataListener received.
     */
    private val roomMessageEventListener = RoomMessageListener(scope)
    private val peerMessageEventListener = PeerMessageListener(scope)

    /**
     * This is an inner class so that it can call the outer controller's handleRoomMessage. The
     * type and name arguments are ignored.
     */
    private inner class RoomMessageListener(
        private val scope: CoroutineScope
    ) : SocketDataListener {
        override fun onData(type: Int, name: String?, data: ByteArray?) {
            // Decoding and addMessage run in a coroutine on scope, not on the thread that
            // delivered the data. A null data array is dropped without any log.
            scope.launch {
                if (data != null) {
                    handleRoomMessage(data)
                }
            }
        }
    }

    private inner class PeerMessageListener(
        private val scope: CoroutineScope
    ) : SocketDataListener {
        override fun onData(type: Int, name: String?, data: ByteArray?) {
            scope.launch {
                if (data != null) {
                    handlePeerMessage(data)
                }
            }
        }
    }

    /**
     * Kotlin runs property initialisers and init blocks in declaration order. This block must
     * therefore stay below the two listener fields, or it would register uninitialised references.
     */
    init {
        registerListeners()
    }

    /**
     * The type code and payload go out under the room command id, and no reply is awaited.
     * Incoming room messages arrive through RoomMessageListener on that same id.
     */
    private suspend fun sendRoomMessage(type: Int, payload: String) {
        val req = SendChatMessageToRoomRequest(payloadType = type, payload = payload)
        socketService.send(
            ChatSocketCommand.SEND_MESSAGE_TO_ROOM.id,
            SendChatMessageToRoomRequest.ADAPTER.encode(req)
        )
    }

    private fun removeRoomListener() {
        socketService.removeDataListener(
            ChatSocketCommand.SEND_MESSAGE_TO_ROOM.id,
            roomMessageEventListener
        )
    }

    private fun unregisterListeners() {
        removeRoomListener()
    }

    /**
     * Both listeners use the send-command ids, so incoming messages are received under the same id
     * that is used to send them.
     */
    private fun registerListeners() {
        socketService.addDataListener(
            ChatSocketCommand.SEND_MESSAGE_TO_ROOM.id,
            roomMessageEventListener
        )
        socketService.addDataListener(
            ChatSocketCommand.SEND_MESSAGE_TO_PEERS.id,
            peerMessageEventListener
        )
    }

    /**
     * Maps a wire message by its numeric type: 0 gives text, 1 gives an image whose payload is the
     * link, and 2 gives a file whose payload is JSON. read is always false and pluginId is always
     * null. A missing time makes createdAtMillis 0 and is passed to formatMessageTime as null. Any
     * other type throws, so callers catch and skip it.
     */
    private fun mapToChatMessage(c: socket.chat.ChatMessage): ChatMessage2 =
        when (c.type) {

            0 ->
                TextMessage(
                    userId = c.userId,
                    displayName = c.displayName,
                    read = false,
                    pluginId = null,
                    message = c.payload,
                    time = formatMessageTime(c.time),
                    createdAtMillis = c.time ?: 0L,
                    targetUserIds = c.targetUserIds
                )

            1 ->
                ImageChatMessage(
                    userId = c.userId,
                    displayName = c.displayName,
                    read = false,
                    pluginId = null,
                    link = c.payload,
                    time = formatMessageTime(c.time),
                    createdAtMillis = c.time ?: 0L,
                    targetUserIds = c.targetUserIds
                )

            2 -> {
                // The payload of a file message is a JSON object with name, size and link
                val payload = Json.parseToJsonElement(c.payload).jsonObject
                // getValue throws when a key is absent, and .long throws when size is not a JSON
                // number. For example, {"name":"a.pdf","size":2048,"link":"L"} gives name a.pdf,
                // size 2048 and link L.
                val fileName = payload.getValue("name").jsonPrimitive.content
                val size = payload.getValue("size").jsonPrimitive.long
                val link = payload.getValue("link").jsonPrimitive.content
                FileChatMessage(
                    userId = c.userId,
                    displayName = c.displayName,
                    read = false,
                    pluginId = null,
                    name = fileName,
                    time = formatMessageTime(c.time),
                    createdAtMillis = c.time ?: 0L,
                    link = link,
                    size = size,
                    targetUserIds = c.targetUserIds
                )
            }

            else -> throw UnsupportedOperationException("Message type ${c.type} not supported")
        }

    /**
     * Decode and mapping errors are logged and swallowed, so one bad packet does not stop later
     * deliveries. A response with no message, or with error set, is ignored without a log.
     */
    private fun handleRoomMessage(data: ByteArray) {
        try {
            val message = SendChatMessageToRoomResponse
                .ADAPTER
                .decode(data)
                .message
                ?: return
            // Only a message whose error is null reaches addMessage.
            if (message.error != null) return
            addMessage(mapToChatMessage(message))
        } catch (e: Exception) {
            RtkLogger.errorWithException(
                "ChatSocketHandler::getChatMessagesSocketService::error",
                e
            )
        }
    }

    /**
     * This mirrors handleRoomMessage for peer responses and uses the same mapping, so private and
     * room messages end up in the same message list.
     */
    private fun handlePeerMessage(data: ByteArray) {
        try {
            val message = SendChatMessageToPeersResponse
                .ADAPTER
                .decode(data)
                .message
                ?: return
            if (message.error != null) return
            addMessage(mapToChatMessage(message))
        } catch (e: Exception) {
            RtkLogger.errorWithException(
                "ChatSocketHandler::getPrivateChatMessagesSocketService::error",
                e
            )
        }
    }

    private suspend fun sendPeerMessage(
        type: Int,
        payload: String,
        targetUserIds: List<String>
    ) {
        val req = SendChatMessageToPeersRequest(
            // Include the local participant among the recipients
            peer_ids = ArrayList<String>().apply {
                addAll(targetUserIds)
                add(selfParticipant.id)
            },
            payloadType = type,
            payload = payload
        )
        socketService.send(
            ChatSocketCommand.SEND_MESSAGE_TO_PEERS.id,
            SendChatMessageToPeersRequest.ADAPTER.encode(req)
        )
    }

    /**
     * Only an exception from the request becomes a Failure. A null or undecodable response returns
     * Success with no messages and hasMore false, which callers cannot tell apart from empty
     * history.
     */
    override suspend fun getMessagesPaginated(
        queryFrom: Long,
        limit: Int,
        page: Int,
        sortOrder: Boolean
    ): Result<PaginatedMessages, String> {

        RtkLogger.info("ChatController.getMessagesPaginated")

        val requestPayload = GetPaginatedChatMessagesRequest(
            queryFrom = queryFrom,
            limit = limit,
            page = page,
            sortOrder = sortOrder
        )

        val raw = try {
            socketService.request(
                ChatSocketCommand.GET_PAGINATED_MESSAGES.id,
                GetPaginatedChatMessagesRequest.ADAPTER.encode(requestPayload)
            )
        } catch (e: Exception) {
            RtkLogger.error(
                "ChatController::getMessagesPaginated::socket request failed ${e.message}"
            )
            // The exception's message becomes the failure text, and the fixed text is used when
            // that message is null.
            return Result.Failure(
                e.message ?: "Failed to request messages from server"
            )
        }

        if (raw == null) {
            RtkLogger.warn("ChatController::getMessagesPaginated::socket response is null")
            return Result.Success(
                PaginatedMessages(
                    messages = emptyList(),
                    hasMore = false
                )
            )
        }

        val response = try {
            GetPaginatedChatMessageRoomResponse.ADAPTER.decode(raw)
        } catch (e: Exception) {
            RtkLogger.warn(
                "ChatController::getMessagesPaginated::failed to decode GetPaginatedChatMessageRoomResponse"
            )
            return Result.Success(
                PaginatedMessages(
                    messages = emptyList(),
                    hasMore = false
                )
            )
        }

        // Messages that fail to map are logged and dropped, so a page can hold fewer than limit
        // messages while hasMore still comes from the server.
        val messages = response.messages.mapNotNull { c ->
            try {
                mapToChatMessage(c)
            } catch (e: Exception) {
                RtkLogger.errorWithException(
                    "ChatController::getMessagesPaginated::error",
                    e
                )
                null
            }
        }

        return Result.Success(
            PaginatedMessages(
                messages = messages,
                hasMore = response.hasMore
            )
        )
    }

    /**
     * This call sends no request body. A null response gives an empty list.
     */
    override suspend fun fetchMessages(): List<ChatMessage2> {
        val response = socketService.request(
            ChatSocketCommand.GET_MESSAGES.id,
            null
        ) ?: return emptyList()

        // A decode failure is not caught here and reaches the caller. A mapping failure for a
        // single message is logged, and that message is left out.
        val decoded = GetChatMessagesResponse.ADAPTER.decode(response)
        return buildList {
            decoded.messages.forEach { c ->
                try {
                    add(mapToChatMessage(c))
                } catch (e: Exception) {
                    RtkLogger.errorWithException(
                        "ChatSocketHandler::getChatMessages::error",
                        e
                    )
                }
            }
        }
    }

    /**
     * With no targets, the file goes to the whole room. Both branches encode the same
     * FileChatPayload JSON that type 2 in mapToChatMessage reads back. Success is returned once
     * send returns, and an exception from send propagates instead of becoming a Failure.
     */
    override suspend fun sendFileToPeers(
        link: String,
        name: String,
        size: Long,
        targetUserIds: List<String>
    ): Result<Unit, ChatFileError> = Result.Success(
        if (targetUserIds.isNotEmpty()) {
            sendPeerMessage(
                ChatMessageCode.FILE.code,
                Json.encodeToString(
                    FileChatPayload(
                        name = name,
                        size = size,
                        link = link,
                    )
                ),
                targetUserIds
            )
        } else {
            sendRoomMessage(
                ChatMessageCode.FILE.code,
                Json.encodeToString(
                    FileChatPayload(
                        name = name,
                        size = size,
                        link = link,
                    )
                )
            )
        }
    )

    /**
     * The link itself is the payload, and it comes back as ImageChatMessage.link. Routing follows
     * the same empty-target rule as files.
     */
    override suspend fun sendImageToPeers(
        link: String, targetUserIds: List<String>
    ): Result<Unit, ChatFileError> = Result.Success(
        if (targetUserIds.isNotEmpty()) {
            sendPeerMessage(ChatMessageCode.IMAGE.code, link, targetUserIds)
        } else {
            sendRoomMessage(ChatMessageCode.IMAGE.code, link)
        }
    )

    /**
     * Unlike sendFileToPeers, this always sends to the room, whatever the recipients.
     */
    override suspend fun uploadFileMessage(
        link: String,
        name: String,
        size: Long
    ): Result<Unit, ChatFileError> = Result.Success(
        sendRoomMessage(
            ChatMessageCode.FILE.code,
            Json.encodeToString(
                FileChatPayload(
                    name = name,
                    size = size,
                    link = link,
                )
            )
        )
    )

    /**
     * Text is sent raw as the payload and read back as TextMessage.message. An empty target list
     * means the message goes to the room.
     */
    override suspend fun sendTextToPeers(message: String, targetUserIds: List<String>): Result<Unit, ChatTextError> {
        return Result.Success(
            if (targetUserIds.isNotEmpty()) {
                sendPeerMessage(
                    ChatMessageCode.TEXT.code,
                    message,
                    targetUserIds
                )
            } else {
                sendRoomMessage(
                    ChatMessageCode.TEXT.code,
                    message
                )
            }
        )
    }
}
