/*
 * Wraps a reconnecting, pinging WebSocket client for one meeting peer and offers one-way sends,
 * request/response calls and fan-out of incoming events. connect installs a handler on the client
 * that forwards each incoming message to the data listeners for its event id, and each connection
 * state change to the rate listeners. Both listener collections are guarded by one ReentrantLock
 * and copied before callbacks run. request registers a private ResponseListener on the client,
 * sends a frame, then suspends until that listener completes a deferred with a payload or an
 * error, or the timeout fires. refreshUrl replaces the client, so connect must be called after it.
 */
package com.mireto.realtimekit.socket.socketservice

import com.mireto.realtimekit.internal.sockrates.SendError
import com.mireto.realtimekit.internal.sockrates.ConnectionState
import com.mireto.realtimekit.internal.sockrates.ErrorHandler
import com.mireto.realtimekit.internal.sockrates.WebSocketConfig
import com.mireto.realtimekit.internal.sockrates.SocketRatesListener
import com.mireto.realtimekit.internal.sockrates.WebSocketClient
import com.mireto.realtimekit.observability.RtkLogger
import com.mireto.realtimekit.proto.ProtoMessage
import com.mireto.realtimekit.utils.Result
import media.edge.ErrorResponse
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.random.Random
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

/**
 * baseDomain is used only to derive the host and is not kept as a field.
 */
class SockratesSocketService(
    baseDomain: String,
    private var peerId: String,
    private val meetingId: String,
    private val authToken: String,
    private val timeoutMillis: Long = 20_000,
    private val workContext: CoroutineDispatcher = Dispatchers.Default
) : SocketRequestClient {

    /**
     * Kept so refreshUrl can rebuild the socket URL for a new peer on the same host.
     */
    private val host = UrlFactory.buildEdgeHost(baseDomain)
    /**
     * Rebuilt by refreshUrl whenever the peer id changes.
     */
    private var socketUrl = UrlFactory.buildSocketUrl(
        host = host,
        peerId = peerId,
        meetingId = meetingId,
        authToken = authToken,
        ping = true
    )
    /**
     * Replaced wholesale by refreshUrl; every method reads whichever instance is current at call
     * time.
     */
    private var client = WebSocketClient(
        url = socketUrl,
        config = WebSocketConfig(reconnectEnabled = true, pingEnabled = true)
    )
    /**
     * Maps an event id to its subscribers; a set, so adding the same listener twice still notifies
     * it once per message.
     */
    private val eventListeners =
        HashMap<Int, MutableSet<SocketDataListener>>()
    private val stateListeners = mutableSetOf<SocketRateListener>()
    /**
     * Guards both listener collections; it is held only to change or copy them, never while
     * listener code runs.
     */
    private val lock = ReentrantLock()

    override suspend fun disconnect() {
        RtkLogger.trace("SockratesSocketService::disconnect::")

        // Listener registrations survive a disconnect, so a later connect delivers events to the
        // same subscribers again.
        withContext(workContext) {
            client.disconnect()
        }
    }

    override fun removeRateListener(listener: SocketRateListener) {
        lock.withLock {
            stateListeners.remove(listener)
        }
    }

    override fun addRateListener(listener: SocketRateListener) {
        lock.withLock {
            stateListeners.add(listener)
        }
    }

    override suspend fun connect() {
        RtkLogger.verbose("SockratesSocketService::connect::")

        withContext(workContext) {
            val result = client.connect(
                object : ErrorHandler {
                    override fun onMessage(client: WebSocketClient, message: ProtoMessage) {
                        super.onMessage(client, message)
                        notifyEventSubscribers(message = message)
                    }

                    override fun onStateChanged(client: WebSocketClient, newState: ConnectionState) {
                        super.onStateChanged(client, newState)

                        // Only IllegalArgumentException is swallowed here. Any other exception
                        // from a state listener propagates, and because notifyStateListeners has
                        // no per-listener try, it also skips the listeners after it.
                        try {
                            notifyStateListeners(newState)
                        } catch (ignored: IllegalArgumentException) {
                        }
                    }
                }
            )

            // A failed connect is logged and rethrown as a plain Exception, so the suspending
            // caller fails instead of returning normally.
            when (result) {
                is Result.Success -> run {
                    RtkLogger.trace("SocketService::connect::success")
                }

                is Result.Failure -> run {
                    RtkLogger.critical(message = "SocketService::connect::failed ${result.value}")
                    throw Exception("SocketService::connect::failed ${result.value}")
                }
            }
        }
    }

    /**
     * Copies the set under the lock and notifies outside it, so a listener may add or remove
     * listeners from inside its callback.
     */
    private fun notifyStateListeners(newState: ConnectionState) {
        lock.withLock {
            stateListeners.toList()
        }.forEach {
            it.onConnectionStateChanged(newState)
        }
    }

    /**
     * An unknown id is a no-op; removing the last listener leaves an empty set in the map.
     */
    override fun removeDataListener(callRate: Int, listener: SocketDataListener) {
        lock.withLock {
            val listeners = eventListeners[callRate]
            listeners?.remove(listener)
        }
    }

    override fun clear() {
        RtkLogger.trace("SockratesSocketService::clear::")

        lock.withLock {
            eventListeners.clear()
            stateListeners.clear()
        }
        client.clearResponseListeners()
    }

    /**
     * Unlike request, a send failure here is only logged and never thrown. When peerId is null, a
     * fresh id made of the service peer id plus a random suffix is sent as the frame type.
     */
    override suspend fun send(eventId: Int, payload: ByteArray?, peerId: String?) {
        withContext(workContext) {
            val result = client.sendRequestFrame(
                messageId = eventId,
                type = peerId ?: UrlFactory.withRandomSuffix(peerId = this@SockratesSocketService.peerId),
                bytes = payload
            )
            when (result) {
                is Result.Success -> Unit
                is Result.Failure -> run {
                    RtkLogger.critical(message = "SocketService::send event $eventId::failed ${result.value}")
                }
            }
        }
    }

    /**
     * The set for an event id is created when its first listener is added.
     */
    override fun addDataListener(eventId: Int, listener: SocketDataListener) {
        lock.withLock {
            val listeners: MutableSet<SocketDataListener>? = eventListeners[eventId]
            if (listeners == null) {
                eventListeners[eventId] = mutableSetOf(listener)
            } else {
                listeners.add(listener)
            }
        }
    }

    /**
     * Updates the peer id and URL and builds a new, unconnected client; the previous client object
     * is not touched, and response listeners added to it stay on it. Call connect afterwards to
     * open the new socket.
     */
    override fun refreshUrl(peerId: String) {
        RtkLogger.trace("SockratesSocketService::refreshUrl::$peerId")
        this.peerId = peerId
        socketUrl = UrlFactory.buildSocketUrl(
            host = host,
            peerId = peerId,
            meetingId = meetingId,
            authToken = authToken,
            ping = true
        )

        client = WebSocketClient(
            url = socketUrl,
            config = WebSocketConfig(reconnectEnabled = true, pingEnabled = true)
        )
    }

    override suspend fun request(
        eventId: Int,
        payload: ByteArray?,
        peerId: String?,
        responseEventId: Int?,
        timeoutMillis: Long?,
        expectedEvent: Int?
    ): ByteArray? {
        return withContext(Dispatchers.IO) {
            // The listening id falls back to the request id. For example, eventId 12 with
            // responseEventId null and expectedEvent 40 listens on 12, 65535 and 40.
            val requestEventId = responseEventId ?: eventId

            // This value is sent as the frame type, and ResponseListener compares it with each
            // reply's messageId, so replies to other requests on the same event id are ignored. A
            // peer id "p" gives "p-" followed by five random characters.
            val requestPeerId = peerId ?: UrlFactory.withRandomSuffix(this@SockratesSocketService.peerId)

            // A per-call timeout overrides the constructor default of 20000 ms.
            val requestTimeoutMillis = timeoutMillis ?: this@SockratesSocketService.timeoutMillis

            // Created as a child of the current job, so cancelling the caller also cancels the
            // wait.
            val responseDeferred = CompletableDeferred<ByteArray?>(coroutineContext[Job])
            // Listeners are registered before the frame is sent, so a reply that arrives
            // immediately after sending is still caught.
            val responseListener = ResponseListener(
                callRate = eventId,
                requestMessageId = requestPeerId,
                expectedEvent = expectedEvent,
                responseDeferred = responseDeferred,
                logger = RtkLogger
            )

            // 65535 carries generic error responses
            client.addResponseListener(requestEventId, responseListener)
            client.addResponseListener(65535, responseListener)
            // ResponseListener treats a reply on expectedEvent as an error rather than a result.
            expectedEvent?.let { responseListenerScope ->
                client.addResponseListener(responseListenerScope, responseListener)
            }

            return@withContext try {
                val requestResult = client.sendRequestFrame(
                    messageId = eventId,
                    type = requestPeerId,
                    bytes = payload
                )

                // A send failure becomes an Exception that the generic catch below logs and
                // rethrows after cancelling the deferred.
                if (requestResult is Result.Failure) {
                    when (val error = requestResult.value) {
                        is SendError.Failed -> {
                            throw Exception(error.cause.message)
                        }
                        is SendError.NotConnected -> {
                            throw Exception("Socket not connected")
                        }
                    }
                }

                // await either returns the reply payload or throws the SocketCodeException that
                // ResponseListener completed the deferred with.
                withTimeout(requestTimeoutMillis) {
                    responseDeferred.await()
                }
            } catch (e: TimeoutCancellationException) {
                // This catch must come before catch Exception because TimeoutCancellationException
                // is itself an Exception subclass. The timeout is rethrown as
                // SocketServiceException carrying the limit and the event id.
                RtkLogger.critical("SocketService::request timeout after ${requestTimeoutMillis}ms for event $requestEventId")
                responseDeferred.cancel()
                throw SocketServiceException("Response timeout after ${requestTimeoutMillis}ms for event $requestEventId")
            } catch (e: Exception) {
                // Also reached for SocketCodeException error replies and send failures, which are
                // rethrown unchanged.
                RtkLogger.critical("SocketService::request for $requestEventId failed::${e.message}")
                responseDeferred.cancel()
                throw e
            } finally {
                // Runs after success, failure and timeout alike, so every registration made above
                // is undone for this request.
                client.removeResponseListener(requestEventId, responseListener)
                client.removeResponseListener(65535, responseListener)
                expectedEvent?.let { responseListenerScope ->
                    client.removeResponseListener(responseListenerScope, responseListener)
                }
            }
        }
    }

    /**
     * Uses a snapshot of the subscribers taken under the lock. Each listener's exception is logged
     * separately, so one failing subscriber does not stop the rest. An event with no subscribers
     * is dropped.
     */
    private fun notifyEventSubscribers(message: ProtoMessage) {
        val listeners: List<SocketDataListener>? =
            lock.withLock {
                eventListeners[message.eventId]?.toList()
            }

        listeners?.let { notifyListeners ->
            notifyListeners.forEach { listener ->
                try {
                    listener.onData(
                        message.eventId,
                        message.messageId,
                        message.payload?.toByteArray()
                    )
                } catch (e: Exception) {
                    RtkLogger.error(
                        "SocketService::notifyEventSubscribers::exception in listener code", mapOf(
                            "event" to "${message.eventId}",
                            "messageId" to (message.messageId ?: "-"),
                            "exception" to (e.message ?: "-")
                        )
                    )
                }
            }
        }
    }

    /**
     * Its helpers are private but remain callable from the enclosing class through the companion
     * name.
     */
    companion object UrlFactory {
        /**
         * Both callers pass ping = true; the query combines the room, peer and token values with
         * fixed flags.
         */
        private fun buildSocketUrl(
            host: String,
            peerId: String,
            meetingId: String,
            authToken: String,
            ping: Boolean
        ): String = "wss://$host/ws?" +
                "roomID=$meetingId&" +
                "peerID=$peerId&" +
                "authToken=$authToken&" +
                "useMediaV2=true&" +
                "ping=$ping&" +
                "joinWithDetails=true&" +
                "useCfWorker=true&" +
                "useStartSession=true"

        /**
         * For example, "p1" becomes "p1-" plus five characters, such as "p1-a3k9z".
         */
        private fun withRandomSuffix(peerId: String): String = "$peerId-${randomAlphanumeric(5)}"

        /**
         * Ten digits plus 26 lowercase letters give 36 symbols.
         */
        private val alphabet: CharArray = (('0'..'9') + ('a'..'z')).toList().toCharArray()

        private fun randomAlphanumeric(length: Int = 5) =
            (1..length)
                .map {
                    // Each position independently picks one of the 36 symbols with equal chance.
                    Random.nextInt(alphabet.size).let { alphabet[it] }
                }.joinToString("")

        private fun buildEdgeHost(baseDomain: String): String = "socket-edge.$baseDomain"
    }

    /**
     * Completes one request's deferred from the messages the client routes to it. callRate appears
     * only in log fields.
     */
    private class ResponseListener(
        private val callRate: Int,
        private val requestMessageId: String,
        private val expectedEvent: Int?,
        private val responseDeferred: CompletableDeferred<ByteArray?>,
        private val logger: RtkLogger
    ) : SocketRatesListener {
        override fun onMessage(client: WebSocketClient?, eventId: Int, message: ProtoMessage) {
            // Replies to any other request are ignored.
            if (message.messageId != requestMessageId) return
            val payload = message.payload
            when {
                // This branch is checked first, so if expectedEvent is 65535 it wins, and the
                // exception carries the decoded event_id rather than 65535.
                expectedEvent != null && eventId == expectedEvent -> {
                    val response = if (payload != null) {
                        try {
                            val errorResponse = ErrorResponse.ADAPTER.decode(payload)
                            SocketCodeException(errorResponse.event_id, errorResponse.error_message)
                        } catch (e: Exception) {
                            logger.warn(
                                "SocketService.request::error response decoding failed", mapOf(
                                    "event" to "$callRate",
                                    "errorEvent" to "$eventId"
                                )
                            )
                            // Decoding failures fall back to an exception carrying only the event
                            // id that arrived.
                            SocketCodeException(eventId)
                        }
                    } else {
                        logger.warn(
                            "SocketService.request::error response payload is null", mapOf(
                                "event" to "$callRate",
                                "errorEvent" to "$eventId"
                            )
                        )
                        SocketCodeException(eventId)
                    }
                    // Completing exceptionally makes the awaiting request throw this exception.
                    // Once the deferred is completed, later matching messages cannot change its
                    // result.
                    responseDeferred.completeExceptionally(response)
                    return
                }
                eventId == 65535 -> {
                    val response = if (payload != null) {
                        try {
                            val errorResponse = ErrorResponse.ADAPTER.decode(payload)
                            // Unlike the branch above, the code used here is 65535 and not the
                            // decoded event_id.
                            SocketCodeException(eventId, errorResponse.error_message)
                        } catch (e: Exception) {
                            logger.warn(
                                "SocketService.request::error response decoding failed", mapOf(
                                    "event" to "$callRate"
                                )
                            )
                            SocketCodeException(eventId)
                        }
                    } else {
                        logger.warn(
                            "SocketService.request::error response payload is null", mapOf(
                                "event" to "$callRate"
                            )
                        )
                        SocketCodeException(eventId)
                    }
                    responseDeferred.completeExceptionally(response)
                    return
                }
                else -> {
                    // Any other event with a matching messageId counts as success; a null payload
                    // produces a null result.
                    responseDeferred.complete(payload?.toByteArray())
                }
            }
        }
    }
}
