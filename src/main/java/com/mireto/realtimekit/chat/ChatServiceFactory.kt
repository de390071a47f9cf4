package com.mireto.realtimekit.chat

import com.mireto.realtimekit.chat.socketservice.ChatSocketServiceController
import com.mireto.realtimekit.network.PresignedUrlApiService
import com.mireto.realtimekit.platform.PlatformContext
import com.mireto.realtimekit.self.RtkSelfParticipant
import com.mireto.realtimekit.socket.socketservice.SockratesSocketService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import app.permissions.PrivateChatPermissions

/**
 * Factory for creating instances of [RtkChat].
 *
 * This class encapsulates the creation logic for the chat service, managing dependencies.
 */
class ChatServiceFactory(
    private val selfParticipant: RtkSelfParticipant,
    private val privateChatPermissions: PrivateChatPermissions,
    private val sockratesSocketService: SockratesSocketService,
    private val apiBaseUrl: String,
    private val platformUtilsProvider: PlatformContext,
    private val roomUUID: String
) {

    /**
     * Each call builds a new serial scope, so separate chat services never queue behind each other.
     */
    fun createChatService(): RtkChat {
        // Chat work runs one task at a time, in launch order
        val scope = CoroutineScope(Dispatchers.IO.limitedParallelism(1))

        // The uploader is tied to this room's UUID and API base URL.
        val fileUploader = DefaultChatFileUploader(
            roomUuid = roomUUID,
            presignedUrlApiService = PresignedUrlApiService(apiBaseUrl)
        )

        val rateLimiter = MessageRateLimiter()

        val socketController = ChatSocketServiceController(
            platformUtilsProvider,
            selfParticipant,
            privateChatPermissions.canSendText,
            privateChatPermissions.canSendFiles,
            sockratesSocketService,
            fileUploader,
            rateLimiter,
            scope
        )

        // The controller and RtkChat get the same scope, so all their coroutine work runs on the
        // one chat thread.
        return RtkChat(
            chatController = socketController,
            serialScope = scope
        )
    }
}
