/*
 * Wraps a WebRTC data channel with JSON messaging, splitting of large payloads and a
 * request/response layer. Outgoing messages go through send, which cuts JSON longer than 16,384
 * characters into indexed DataChannelMessage2 pieces; incoming pieces passed to receiveChunk are
 * reassembled, decoded and routed. request adds a `_bolt` header with a random id, parks a
 * CompletableDeferred in pendingRequests under that id and waits with a timeout; receiveChunk
 * completes it when a message with the same bolt id arrives. One ReentrantLock guards the
 * pending-request map, the partial-chunk map and rtt, because sends, receives and close may run on
 * different threads.
 */
package com.mireto.media.webrtc.datachannel

import java.util.concurrent.CancellationException
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.put
import com.mireto.realtimekit.utils.UuidGenerator
import logging.Logger2

class DataChannel
    internal constructor(
        private val rtcDataChannel: com.evtavia.webrtckmp.DataChannel,
        private val logger: Logger2,
    ) {
        // Keyed by the bolt id written by withRequestHeader; each entry lives only while its
        // request call is waiting, since request removes it in its finally block.
        private val pendingRequests = mutableMapOf<String, CompletableDeferred<DataChannelMessage>>()
        // Guards pendingRequests, chunks and rtt; every read or write of them in this class goes
        // through withLock.
        private val lock = ReentrantLock()
        private var rtt = 1.0
        // Partially received messages, keyed by the chunk id shared by all pieces of one message;
        // entries are added only as non-null chunks and are removed once the message is complete.
        private val chunks = mutableMapOf<String, MutableList<DataChannelMessage2?>>()

        // Errors from closing the underlying channel are swallowed so the pending requests below
        // are still cancelled; each waiting request call then sees the cancellation, rethrows it
        // and removes its own entry.
        fun close() {
            try {
                rtcDataChannel.close()
            } catch (e: Exception) {
            }

            lock.withLock {
                pendingRequests.values.forEach { deferred ->
                    deferred.cancel(CancellationException("DataChannel closed"))
                }
                pendingRequests.clear()
            }
        }

        fun label(): String = rtcDataChannel.label

        suspend fun send(message: DataChannelMessage) {
            withContext(Dispatchers.IO) {
                val dataString = Json.encodeToString(DataChannelMessage.serializer(), message)

                // Lengths are counted in characters. For example, 40,000 characters become three
                // pieces of 16,184, 16,184 and 7,632, all sharing one fresh UUID.
                if (dataString.length > MAX_MESSAGE_SIZE) {
                    // Pieces are cut below MAX_MESSAGE_SIZE because each one is wrapped again with
                    // its id, count and index before sending.
                    val chunks = dataString.chunked(MAX_MESSAGE_SIZE_CHUNKED)
                    val chunksCount = chunks.size
                    val id = UuidGenerator().generateUuid()
                    chunks.forEachIndexed { index, chunk ->
                        val message =
                            DataChannelMessage2(
                                id = id,
                                count = chunksCount,
                                index = index,
                                data = chunk,
                            )
                        val value = Json.encodeToString(DataChannelMessage2.serializer(), message)
                        logger.debug("DC.send::sending message chunk: $value")
                        rtcDataChannel.send(value.encodeToByteArray())
                    }
                } else {
                    logger.debug("DC.send::sending message: $dataString")
                    rtcDataChannel.send(dataString.encodeToByteArray())
                }
            }
        }

        fun receiveChunk(chunk: DataChannelMessage2): DataChannelMessage? {
            // Rejects a piece whose index falls outside 0 until count, or whose count is zero or
            // negative, before anything is stored for its id.
            if (chunk.count <= 0 || chunk.index !in 0 until chunk.count) {
                logger.error("DC.receiveChunk::invalid chunk ${chunk.index} of ${chunk.count} for ${chunk.id}")
                return null
            }
            val count =
                lock.withLock {
                    val parts =
                        chunks.getOrPut(chunk.id) {
                            mutableListOf()
                        }
                    // All pieces of one id must declare the same count; on a mismatch the stored
                    // pieces stay as they are and null is returned from inside the lock, which
                    // withLock still releases.
                    if (parts.any { it?.count != chunk.count }) {
                        logger.error("DC.receiveChunk::inconsistent chunk count for ${chunk.id}")
                        return null
                    }
                    val existing = parts.indexOfFirst { it?.index == chunk.index }
                    // A repeated index replaces the earlier copy, so duplicates never push the
                    // list past count.
                    if (existing >= 0) {
                        parts[existing] = chunk
                    } else {
                        parts.add(chunk)
                    }
                    // A copy is taken so completeness can be checked and the text joined outside
                    // the lock.
                    parts.toList()
                }

            // The message is complete only when exactly count pieces are held; the list cannot
            // hold two pieces with the same index, so these are indexes 0 to count-1.
            if (count.size == chunk.count && count.all { it != null }) {
                val messageData =
                    count.sortedBy { it?.index ?: 0 }.joinToString("") { chunkText(it) }
                lock.withLock {
                    // The partial entry is removed before decoding, so a corrupted message is
                    // dropped and not retried.
                    chunks.remove(chunk.id)
                }
                val message =
                    try {
                        Json.decodeFromString(DataChannelMessage.serializer(), messageData)
                    } catch (e: Exception) {
                        logger.error("DC.processMessage::incoming message corrupted $e")
                        val pendingRequest =
                            lock.withLock {
                                pendingRequests[chunk.id]
                            }
                        pendingRequest?.completeExceptionally(Exception("Response data for request ${chunk.id} corrupted"))
                        return null
                    }
                // Ping and handshake messages are answered here and never reach the caller.
                if (isBoltMessage(message)) {
                    sendPong(message)
                    return null
                } else {
                    // A message whose bolt id matches a waiting request completes that request and
                    // is not returned; every other message, including a response nobody waits for,
                    // is handed back to the caller.
                    message.bolt?.let { bolt ->
                        val pendingRequest =
                            lock.withLock {
                                rtt = bolt.rtt
                                pendingRequests[bolt.id]
                            }
                        pendingRequest?.let {
                            processResponse(message, it)
                            return null
                        }
                    }
                }
                return message
            } else {
                return null
            }
        }

        private fun chunkText(chunk: DataChannelMessage2?): CharSequence {
            chunk?.let { return chunk.data }
            return ""
        }

        private fun sendPong(message: DataChannelMessage) {
            // The pong reuses the incoming bolt id so the peer can match it, or gets
            // DataChannelMessage.randomId(8) when there is none. It is sent straight on the
            // channel without the splitting done in send.
            val id = message.bolt?.id ?: DataChannelMessage.randomId(8)
            val dcMessage =
                DataChannelMessage(
                    id = BOLT,
                    fields = mapOf("message" to JsonPrimitive("pong")),
                )
            val response = withResponseHeader(id, dcMessage)
            rtcDataChannel.send(response.toBytes())
        }

        suspend fun request(message: DataChannelMessage): DataChannelMessage =
            withContext(Dispatchers.IO) {
                val requestMessage = withRequestHeader(message)
                val id = requestMessage.bolt?.id ?: throw Exception("Bolt id not found")

                // 2️⃣ Register for response
                val deferred = CompletableDeferred<DataChannelMessage>(coroutineContext[Job])
                val pendingRequestsSize =
                    lock.withLock {
                        pendingRequests[id] = deferred
                        // The map size, which counts this request too, is used below to stretch
                        // the timeout.
                        pendingRequests.size
                    }

                try {
                    // 3️⃣ Send request
                    val success = rtcDataChannel.send(requestMessage.toBytes())
                    if (!success) throw Exception("Failed to send request")

                    // 4️⃣ Wait for response with timeout + cancellation awareness
                    return@withContext withTimeout((1000 * (5 + pendingRequestsSize * 0.1)).toLong()) {
                        deferred.await()
                    }
                } catch (e: TimeoutCancellationException) {
                    deferred.cancel()
                    throw Exception("Request timeout $e")
                } catch (e: Exception) {
                    deferred.cancel()
                    throw e
                } finally {
                    lock.withLock {
                        pendingRequests.remove(id)
                    }
                }
            }

        suspend fun respond(
            id: String,
            message: DataChannelMessage,
        ) = withContext(Dispatchers.IO) {
            // The reply carries the original request id in a RESPONSE header so the peer's pending
            // request can match it.
            send(withResponseHeader(id, message))
        }

        suspend fun sendError(
            id: String,
            error: Exception,
        ) = withContext(Dispatchers.IO) {
            // Error replies use the message id "error", carry the exception text under the same
            // key and a RESPONSE header with the request id, which is what processResponse on the
            // receiving side checks for.
            send(
                DataChannelMessage(
                    id = ERROR,
                    fields =
                        mapOf(
                            ERROR to JsonPrimitive(error.message),
                            BOLT to header(id, BoltType.RESPONSE),
                        ),
                ),
            )
        }

        private fun processResponse(
            message: DataChannelMessage,
            pendingRequest: CompletableDeferred<DataChannelMessage>,
        ) {
            logger.debug("DC.processResponse::request id: ${message.bolt?.id}, complete response: $message")
            // An error reply fails the waiting request with the peer's text, or a generic message
            // when that text is missing or null.
            if (message.id == ERROR) {
                val errorValue = message.fields[ERROR] as? JsonPrimitive
                val errorMessage = errorValue?.contentOrNull ?: "Error response for request ${message.bolt?.id}"
                pendingRequest.completeExceptionally(Exception(errorMessage))
                return
            }

            // The bolt header is removed so the requester sees only the payload fields.
            pendingRequest.complete(message.withoutBoltHeader())
        }

        companion object {
            private const val MAX_MESSAGE_SIZE = 16_384 // 16 KB
            private const val MAX_MESSAGE_SIZE_CHUNKED = 16_184

            private const val BOLT = "_bolt"
            private const val ERROR = "error"

            private fun withRequestHeader(message: DataChannelMessage): DataChannelMessage {
                val boltField = message.fields[BOLT]
                // Callers may not set `_bolt` themselves; only an absent field or a JSON null is
                // accepted, and the header then overwrites it.
                if (boltField != null && boltField !is JsonNull) {
                    throw IllegalStateException("rpc fields are internal values")
                }
                return message.copy(
                    fields =
                        message.fields +
                            (
                                BOLT to
                                    header(
                                        id = DataChannelMessage.randomId(),
                                        type = BoltType.REQUEST,
                                    )
                            ),
                )
            }

            private fun withResponseHeader(
                id: String,
                message: DataChannelMessage,
            ): DataChannelMessage {
                val boltField = message.fields[BOLT]
                if (boltField != null && boltField !is JsonNull) {
                    throw IllegalStateException("rpc fields are internal values")
                }
                return message.copy(
                    fields =
                        message.fields +
                            (
                                BOLT to
                                    header(
                                        id = id,
                                        type = BoltType.RESPONSE,
                                    )
                            ),
                )
            }

            /**
             * Messages with id `_bolt` or "handshake" count as keep-alive traffic and are answered
             * with a pong.
             */
            private fun isBoltMessage(message: DataChannelMessage): Boolean = message.id == BOLT || message.id == "handshake"

            private fun header(
                id: String,
                type: BoltType,
            ) = buildJsonObject {
                // Every bolt header carries id, type and version 1.0; type is the BoltType's
                // toString text.
                put("id", id)
                put("type", type.toString())
                put("version", 1.0)
            }

            /**
             * Returns an empty string when the message has no bolt header.
             */
            fun boltId(dcMessage: DataChannelMessage): String = dcMessage.bolt?.id ?: ""

            private fun DataChannelMessage.toBytes() = Json.encodeToString(DataChannelMessage.serializer(), this).encodeToByteArray()

            private fun DataChannelMessage.withoutBoltHeader() = copy(fields = fields - BOLT)
        }
    }
