/*
 * Keeps a chat's messages in one shared store and checks every outgoing text, file and image
 * message before handing it to transport methods that subclasses implement. Incoming or fetched
 * messages enter through addMessage or replaceMessages, which update the store and notify
 * ChatEventListener subscribers. The read methods filter that same store into public, private or
 * per-participant views. Each send checks permission first, then asks messageRateLimiter for a
 * slot, and only then validates content. Files and images are uploaded through chatFileUploader,
 * and the returned location is what subclasses deliver to peers. Text sends return right after
 * validation and deliver in a coroutine on scope, whereas file and image sends suspend until
 * upload and delivery finish.
 */
package com.mireto.realtimekit.chat

import com.mireto.realtimekit.events.EventEmitter
import com.mireto.realtimekit.observability.RtkLogger
import com.mireto.realtimekit.participants.RtkRemoteParticipant
import com.mireto.realtimekit.platform.PlatformContext
import com.mireto.realtimekit.platform.PlatformFile
import com.mireto.realtimekit.platform.UriWrapper
import com.mireto.realtimekit.plugins.PluginMessageHandler
import com.mireto.realtimekit.self.RtkSelfParticipant
import com.mireto.realtimekit.utils.Result
import com.mireto.realtimekit.utils.TextUtils2
import com.mireto.realtimekit.utils.WriteHeavyMutableList
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Public sends are gated by selfParticipant.permissions.chat, while sends with any peer ids are
 * gated only by canSendPrivateText or canSendPrivateFiles. The scope runs both the limiter signal
 * collector started in init and the background text sends.
 */
abstract class BaseChatController(
    private val platformUtilsProvider: PlatformContext,
    private val selfParticipant: RtkSelfParticipant,
    private val canSendPrivateText: Boolean,
    private val canSendPrivateFiles: Boolean,
    private val chatFileUploader: ChatFileUploader,
    private val messageRateLimiter: MessageRateLimiter,
    protected val scope: CoroutineScope,
) : EventEmitter<ChatEventListener>(), ChatService, PluginMessageHandler {
    private var uuid: String? = null
    /**
     * Holds public and private messages together in the order they were added. Every getter
     * filters it on each call rather than keeping separate lists.
     */
    val messageStore =
        WriteHeavyMutableList<ChatMessage2>()

    /**
     * Starts at MAX_LENGTH and changes only through setCharacterLimit, so it always lies between 1
     * and 2000.
     */
    private var maxLength = MAX_LENGTH

    init {
        // Collects limiter signals for as long as scope lives, starting at construction. A signal
        // emits onMessagesCleared only while the local participant is recording, and is otherwise
        // dropped.
        messageRateLimiter.signals
            .onEach {
                if (selfParticipant.isRecording()) {
                    emitEvent { it.onMessagesCleared() }
                }
            }
            .launchIn(scope)
    }

    /**
     * Any IOException or other Exception thrown here is caught in loadHistory, which logs it and
     * leaves the store unchanged.
     */
    @Throws(IOException::class)
    protected abstract suspend fun fetchMessages(): List<ChatMessage2>
    protected abstract suspend fun sendTextToPeers(
        message: String, peerIds: List<String>
    ): Result<Unit, ChatTextError>

    protected abstract suspend fun sendFileToPeers(
        fileLocation: String, fileName: String, fileSize: Long, peerIds: List<String>
    ): Result<Unit, ChatFileError>

    protected abstract suspend fun sendImageToPeers(
        imageLocation: String, peerIds: List<String>
    ): Result<Unit, ChatFileError>

    protected abstract suspend fun uploadFileMessage(
        fileLocation: String, fileName: String, fileSize: Long
    ): Result<Unit, ChatFileError>

    /**
     * Appends whatever message arrives, public or private, then fires onMessageReceived with it
     * and onMessagesReceived with the filtered public list. A private message therefore still
     * triggers onMessagesReceived, carrying an unchanged public list.
     */
    protected fun addMessage(newMessage: ChatMessage2) {
        messageStore.add(newMessage)
        emitEvent {
            it.onMessageReceived(newMessage)
            it.onMessagesReceived(getMessages())
        }
    }

    /**
     * Clearing before adding makes the store mirror newMessages exactly. If newMessages is empty
     * no event fires, so listeners keep their previous list; if it holds only private messages,
     * the event carries an empty public list.
     */
    protected fun replaceMessages(newMessages: List<ChatMessage2>) {
        messageStore.clear()
        messageStore.addAll(newMessages)
        if (messageStore.isNotEmpty()) {
            emitEvent { it.onMessagesReceived(getMessages()) }
        }
    }

    /**
     * Throws IllegalStateException when time is null; otherwise scales it by 1000 before
     * formatting, so 1700 is passed on as 1700000.
     */
    protected fun formatMessageTime(time: Long?): String {
        return platformUtilsProvider.platformInfo
            .formatTime(checkNotNull(time) { "Message time is null" } * 1000)
    }

    /**
     * Fetching completes before the store is touched, so a failure logged here keeps the earlier
     * messages in place.
     */
    override suspend fun loadHistory() {
        try {
            replaceMessages(fetchMessages())
        } catch (e: Exception) {
            RtkLogger.errorWithException("RealtimeKitChat::loadChatMessages::error", e)
        }
    }

    /**
     * Accepts -1 or 1 through 2000. For example, 500 sets the limit to 500 and -1 restores 2000,
     * while 0, -5 or 2001 return the error and keep the previous limit.
     */
    override fun setCharacterLimit(count: Int): ChatConfigError? {
        if (count < -1 || count == 0 || count > MAX_LENGTH) {
            return ChatConfigError(INVALID_LENGTH_MESSAGE)
        }

        maxLength = if (count == -1) MAX_LENGTH else count

        return null
    }

    override fun getMessages(): List<ChatMessage2> {
        // Return messages w/o peerIds => public messages
        return messageStore.filter { it.isPublicMessage() }
    }

    override fun getPrivateMessages(): List<ChatMessage2> {
        // Return messages w/ peerIds => private messages
        return messageStore.filter { it.isPeerMessage() }
    }

    /**
     * Keeps only messages whose target list names both this participant and the local user, so a
     * public message with an empty list never matches.
     */
    override fun getMessagesByParticipant(participant: RtkRemoteParticipant): List<ChatMessage2> {
        return messageStore.filter { it -> it.matchesParticipant(participant, selfParticipant) }
    }

    /**
     * Returns the current character limit set through setCharacterLimit, which sendTextMessage
     * enforces.
     */
    override fun getCharacterLimit(): Int {
        return maxLength
    }

    override fun getRateLimit(): RateLimitConfig {
        return messageRateLimiter.limit
    }

    /**
     * Forwards maxMessages and interval to the limiter. Any exception it throws becomes a
     * ChatConfigError carrying the exception message, or a generic text when that message is null.
     */
    override fun setRateLimit(
        maxMessages: Int, interval: Long, cooldown: Long
    ): ChatConfigError? {
        return try {
            messageRateLimiter.updateLimit(maxMessages, interval)
            null
        } catch (e: Exception) {
            ChatConfigError(e.message ?: "Invalid rate limit argument!")
        }
    }

    /**
     * Uses the same conversion as the three-argument overload, so callers get null on success and
     * never see the exception itself.
     */
    override fun setRateLimit(maxMessages: Int, interval: Long): ChatConfigError? {
        return try {
            messageRateLimiter.updateLimit(maxMessages, interval)
            null
        } catch (e: Exception) {
            ChatConfigError(e.message ?: "Invalid rate limit argument!")
        }
    }

    /**
     * Stores the id in uuid and asks the uploader to cancel an upload registered under it.
     */
    override fun deleteMessage(uuid: String) {
        this.uuid = uuid
        chatFileUploader.cancelUpload(uuid)
    }

    override fun sendTextMessage(message: String, peerIds: List<String>): ChatTextError? {
        RtkLogger.debug("RealtimeKitChat::sendTextMessage")

        // An empty peerIds means a public message, so exactly one of these two checks applies to
        // each call.
        if (peerIds.isEmpty() && !selfParticipant.permissions.chat.canSendText) {
            RtkLogger.debug("RealtimeKitChat::sendMessageToPeers::public_chat_permission_denied")
            return ChatTextError.PermissionDeniedTextError(NO_TEXT_PERMISSION_MESSAGE)
        }
        if (peerIds.isNotEmpty() && !canSendPrivateText) {
            RtkLogger.debug("RealtimeKitChat::sendMessageToPeers::private_chat_permission_denied")
            return ChatTextError.PermissionDeniedTextError(NO_PRIVATE_TEXT_PERMISSION_MESSAGE)
        }

        // The limiter is asked before the blank and length checks, so it also sees blank and
        // over-long messages. On a breach, the error carries the current config and the seconds
        // until reset.
        when (val result = messageRateLimiter.tryAcquire()) {
            is MessageRateLimiter.Result.LimitBreached -> {
                val rateLimit = getRateLimit()
                RtkLogger.warn(
                    "RealtimeKitChat::sendTextMessage::rate limit reached", mapOf(
                        "MaxMessages" to rateLimit.messages.toString(),
                        "Interval" to rateLimit.interval.toString()
                    )
                )
                return ChatTextError.RateLimitedTextError(
                    rateLimit, result.secondsUntilReset
                )
            }

            MessageRateLimiter.Result.Allowed -> {
                // Proceed with sending the message
            }
        }

        // Whitespace-only text, such as three spaces, is rejected the same as empty text.
        if (message.isBlank()) {
            return ChatTextError.MessageBlankError()
        }

        // Counts graphemes rather than chars. With a limit of 10, a message of 11 graphemes fails
        // and the error reports 10.
        if (with(TextUtils2) { message.countGraphemes() } > getCharacterLimit()) {
            return ChatTextError.CharacterLimitExceededError(getCharacterLimit())
        }

        // Delivery runs on scope after the method returns, so a null result means only that
        // validation passed, not that peers received the message. The Result from sendTextToPeers
        // is not inspected.
        scope.launch {
            try {
                sendTextToPeers(message, peerIds)
            } catch (e: Exception) {
                // Failures while sending are ignored
            }
        }

        return null
    }

    override suspend fun sendFileMessage(
        uri: UriWrapper,
        peerIds: List<String>
    ): Result<Unit, ChatFileError> {
        RtkLogger.debug("RealtimeKitChat::sendFileMessage")
        // Uses the same permission and limiter order as text sends, but failures come back as
        // Result.Failure, and the caller suspends until upload and delivery finish.
        if (peerIds.isEmpty() && !selfParticipant.permissions.chat.canSendFiles) {
            RtkLogger.debug("RealtimeKitChat::sendFileMessageToPeers::chat_permission_denied")
            return Result.Failure(
                ChatFileError.PermissionDeniedFileError(
                    NO_PUBLIC_FILE_PERMISSION_MESSAGE
                )
            )
        }
        if (peerIds.isNotEmpty() && !canSendPrivateFiles) {
            RtkLogger.debug("RealtimeKitChat::sendFileMessageToPeers::private_chat_permission_denied")
            return Result.Failure(
                ChatFileError.PermissionDeniedFileError(
                    NO_PRIVATE_FILE_PERMISSION_MESSAGE
                )
            )
        }

        when (val result = messageRateLimiter.tryAcquire()) {
            is MessageRateLimiter.Result.LimitBreached -> {
                val rateLimit = getRateLimit()
                RtkLogger.warn(
                    "RealtimeKitChat::sendFileMessage::rate limit reached", mapOf(
                        "MaxMessages" to rateLimit.messages.toString(),
                        "Interval" to rateLimit.interval.toString()
                    )
                )
                return Result.Failure(
                    ChatFileError.RateLimitedFileError(
                        rateLimit, result.secondsUntilReset
                    )
                )
            }

            MessageRateLimiter.Result.Allowed -> {
                // Proceed
            }
        }

        val wrapper = uri
        // A null platform file, such as one from a URI that cannot be resolved, ends the call
        // before any upload starts.
        val platformFile = platformUtilsProvider.platformInfo.getPlatformFile(wrapper) ?: run {
            RtkLogger.warn("RealtimeKitChat::sendFileMessageToPeers::chat_read_file_failed")
            return Result.Failure(
                ChatFileError.ReadFailedFileError(
                    FILE_READ_FAILED_MESSAGE
                )
            )
        }

        return sendFileMessageInternal(platformFile, peerIds)
    }

    override suspend fun sendImageMessage(uri: UriWrapper, peerIds: List<String>): Result<Unit, ChatFileError> {
        RtkLogger.debug("RealtimeKitChat::sendImageMessage")
        // Image sends reuse the file permissions, so canSendFiles and canSendPrivateFiles also
        // decide whether images may be sent.
        if (peerIds.isEmpty() && !selfParticipant.permissions.chat.canSendFiles) {
            RtkLogger.info("RealtimeKitChat::sendImageMessageToPeers::permission_denied")
            return Result.Failure(
                ChatFileError.PermissionDeniedFileError(
                    NO_PUBLIC_FILE_PERMISSION_MESSAGE
                )
            )
        }
        if (peerIds.isNotEmpty() && !canSendPrivateFiles) {
            RtkLogger.info("RealtimeKitChat::sendImageMessageToPeers::permission_denied")
            return Result.Failure(
                ChatFileError.PermissionDeniedFileError(
                    NO_PRIVATE_FILE_PERMISSION_MESSAGE
                )
            )
        }

        when (val result = messageRateLimiter.tryAcquire()) {
            is MessageRateLimiter.Result.LimitBreached -> {
                val rateLimit = getRateLimit()
                RtkLogger.warn(
                    "RealtimeKitChat::sendImageMessage::rate limit reached", mapOf(
                        "MaxMessages" to rateLimit.messages.toString(),
                        "Interval" to rateLimit.interval.toString()
                    )
                )
                return Result.Failure(
                    ChatFileError.RateLimitedFileError(
                        rateLimit, result.secondsUntilReset
                    )
                )
            }

            MessageRateLimiter.Result.Allowed -> {
                // Proceed
            }
        }

        val wrapper = uri
        // The file must resolve here before its MIME type can be checked in
        // sendImageMessageInternal, so an unreadable image reports a read failure rather than a
        // format error.
        val platformFile = platformUtilsProvider.platformInfo.getPlatformFile(wrapper) ?: run {
            RtkLogger.warn("RealtimeKitChat::sendImageMessage::cannot read file")
            return Result.Failure(
                ChatFileError.ReadFailedFileError(IMAGE_READ_FAILED_MESSAGE)
            )
        }

        return sendImageMessageInternal(platformFile, peerIds)
    }

    /**
     * Turns an upload exception, an UploadFailed result or a null result into
     * UploadFailedFileError. Only an Uploaded result reaches sendFileToPeers, whose own Result is
     * returned as is.
     */
    private suspend fun sendFileMessageInternal(
        file: PlatformFile, peerIds: List<String>
    ): Result<Unit, ChatFileError> {
        val result = try {
            chatFileUploader.uploadFile(file)
        } catch (e: Exception) {
            return Result.Failure(ChatFileError.UploadFailedFileError())
        }

        // Success needs both the upload and the delivery of the file message.
        return when (result) {
            is ChatFileUploader.UploadResult.Uploaded -> {
                sendFileToPeers(result.getLocation, file.name, file.size, peerIds)
            }

            is ChatFileUploader.UploadResult.UploadFailed, null -> {
                RtkLogger.warn("RealtimeKitChat::sendFileMessage::failure_upload_file")
                Result.Failure(ChatFileError.UploadFailedFileError())
            }
        }
    }

    private suspend fun sendImageMessageInternal(
        file: PlatformFile, peerIds: List<String>
    ): Result<Unit, ChatFileError> {
        // Runs before uploading, so an unsupported type such as image/gif costs no upload. The
        // match is exact string equality against the two listed types.
        if (!ALLOWED_IMAGE_TYPES.contains(file.mimeType)) {
            RtkLogger.warn("sendImageMessage::image type ${file.mimeType} not supported")
            return Result.Failure(
                ChatFileError.UnsupportedFormatFileError(
                    IMAGE_TYPE_NOT_ALLOWED_MESSAGE
                )
            )
        }

        val result = try {
            chatFileUploader.uploadFile(file)
        } catch (e: Exception) {
            return Result.Failure(ChatFileError.UploadFailedFileError())
        }

        // Success needs both the upload and the delivery of the image message.
        return when (result) {
            is ChatFileUploader.UploadResult.Uploaded -> {
                sendImageToPeers(result.getLocation, peerIds)
            }

            is ChatFileUploader.UploadResult.UploadFailed, null -> {
                // The as? cast yields the reason for an UploadFailed result and null when result
                // itself is null, so the log line is written in both cases.
                RtkLogger.warn("RealtimeKitChat::sendImageMessage::${(result as? ChatFileUploader.UploadResult.UploadFailed)?.reason}")
                Result.Failure(ChatFileError.UploadFailedFileError())
            }
        }
    }

    /**
     * Plugin text goes through the public path, with the same permission, rate-limit, blank and
     * length checks as sendTextMessage.
     */
    override suspend fun handleMessage(message: String) {
        sendTextMessage(message, emptyList())
    }

    companion object {
        /**
         * A null targetUserIds counts as neither public nor peer, so such a message is stored but
         * returned by none of the three getters.
         */
        private fun ChatMessage2.isPublicMessage(): Boolean =
            targetUserIds?.isEmpty() == true

        private fun ChatMessage2.isPeerMessage(): Boolean =
            targetUserIds?.isNotEmpty() == true

        private fun ChatMessage2.matchesParticipant(
            participant: RtkRemoteParticipant, selfParticipant: RtkSelfParticipant
        ): Boolean = targetUserIds?.let {
            it.contains(participant.userId) && it.contains(selfParticipant.userId)
        } == true

        /**
         * Serves both as the default limit and as the ceiling setCharacterLimit accepts. The text
         * of INVALID_LENGTH_MESSAGE states the same bound, so the two must change together.
         */
        private const val MAX_LENGTH = 2000
        private const val NO_TEXT_PERMISSION_MESSAGE =
            "User does not have permission to send text messages."
        private const val NO_PRIVATE_TEXT_PERMISSION_MESSAGE =
            "User does not have permission to send private text messages."
        private const val INVALID_LENGTH_MESSAGE =
            "Must be between 1 and 2000, or -1 for the maximum limit."
        private const val NO_PUBLIC_FILE_PERMISSION_MESSAGE =
            "User does not have permission to send files in public chat."
        private const val NO_PRIVATE_FILE_PERMISSION_MESSAGE =
            "User does not have permission to send files in private chat."
        private const val IMAGE_READ_FAILED_MESSAGE = "Unable to read image file from storage."
        private const val IMAGE_TYPE_NOT_ALLOWED_MESSAGE = "Only JPEG and PNG images are allowed."
        private const val FILE_READ_FAILED_MESSAGE = "Unable to read file from storage."
        /**
         * Compared by exact string in sendImageMessageInternal, so a type with parameters or
         * different letter case does not match.
         */
        private val ALLOWED_IMAGE_TYPES = listOf("image/jpeg", "image/png")
    }
}
