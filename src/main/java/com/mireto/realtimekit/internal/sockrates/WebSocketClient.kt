/*
 * Keeps one Ktor websocket session to url: it connects with retries paced by a Backoff, reads
 * frames in a coroutine on its own scope, and answers text pings with pongs while a timer closes
 * the session if pings stop arriving. connect() opens the session, starts the ping timer and
 * launches the read loop. The read loop hands binary frames to the ErrorHandler and to response
 * listeners keyed by event id, which is how requestResponse awaits its reply. The state field, the
 * reconnecting flag, the session and the jobs are shared by the caller's coroutines and those
 * launched on scope. Every state change is reported as a ConnectionState event to the listener on
 * the main dispatcher.
 */
package com.mireto.realtimekit.internal.sockrates

import backoff.Backoff
import backoff.ExponentialBackoff
import com.mireto.realtimekit.events.EventMulticaster
import com.mireto.realtimekit.observability.RtkLogger
import com.mireto.realtimekit.proto.ProtoMessage
import com.mireto.realtimekit.utils.Result
import io.ktor.client.HttpClient
import io.ktor.client.plugins.ResponseException
import io.ktor.client.plugins.websocket.DefaultClientWebSocketSession
import io.ktor.client.plugins.websocket.WebSockets
import io.ktor.client.plugins.websocket.webSocketSession
import io.ktor.http.URLParserException
import io.ktor.websocket.CloseReason
import io.ktor.websocket.Frame
import io.ktor.websocket.close
import io.ktor.websocket.readBytes
import io.ktor.websocket.readReason
import io.ktor.websocket.readText
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import okio.ByteString.Companion.toByteString

/**
 * The backoff's attempt count limits retries: connect and tryReconnection stop once getAttempts()
 * reaches config.maxAttempts, and both reset it after a successful connection.
 */
class WebSocketClient(
  private val url: String,
  private val config: WebSocketConfig = WebSocketConfig(),
  internal val backoff: Backoff = ExponentialBackoff(jitter = true),
) {
  
  companion object {
    /**
     * Close code sent when pings stop arriving; RFC 6455 reserves the 3000–3999 range for
     * libraries, frameworks and applications.
     */
    private const val PING_TIMEOUT_CODE: Short = 3002
    private const val PING_TIMEOUT_REASON = "Ping timeout"
    /**
     * Pings and pongs travel as text frames with exactly these bodies, not as websocket control
     * frames.
     */
    private const val PING = "2"
    private const val PONG = "3"

    private fun isPing(text: Frame.Text): Boolean {
      val isPing = text.readText() == PING
      return isPing
    }
  }

  /**
   * Set by connect before the first attempt, so the Connecting event already reaches it; emitEvent
   * and tryReconnection read it later.
   */
  private var wsListener: ErrorHandler? = null
  private var session: DefaultClientWebSocketSession? = null
  /**
   * True only while tryReconnection is retrying; connect refuses to start while it is set, and
   * disconnect clears it.
   */
  private var reconnecting: Boolean = false
  private var listenJob: Job? = null

  private var pingTimeoutJob: Job? = null
  private var disconnectJob: Job? = null

  private val httpClient = HttpClient {
    install(WebSockets)
  }

  /**
   * CONNECTING and OPEN are set in connectInternal, and CLOSING/CLOSED by disconnect, ping timeout
   * and read errors; a server close frame sets CLOSED directly.
   */
  private var state: SocketState = SocketState.CLOSED

  private var lastEvent: ConnectionState = ConnectionState.Closed(
    code = CloseReason.Codes.NORMAL.code,
    reason = "Client has not started connection yet",
  )

  /**
   * Only cancels the timer; the old Job reference stays in pingTimeoutJob until a new timer
   * replaces it.
   */
  private fun cancelPingTimeout() {
    if (pingTimeoutJob?.isActive == true) pingTimeoutJob?.cancel()
  }

  //
  // Listener map holding all listeners registered for a response (for e.g request calls)
  //
  private val responseListeners: EventMulticaster<Int, SocketRatesListener> = EventMulticaster()
  //
  // Internal coroutine scope running all coroutines of this client
  //
  private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())

  /**
   * Returns at once while a session is open, opening, reconnecting or closing. Otherwise it loops:
   * after each failed attempt it waits backoff.nextDelay() if reconnectEnabled, and stops once
   * shouldReconnect() is false. For example, with reconnectEnabled false there is exactly one
   * attempt, no delay, and its error is returned.
   */
  suspend fun connect(listener: ErrorHandler): Result<Unit, ConnectError> {
    while (true) {
      when {
        state == SocketState.OPEN -> return Result.Failure(ConnectError.AlreadyOpen(url))
        state == SocketState.CONNECTING || reconnecting -> return Result.Failure(ConnectError.InProgress(url))
        state == SocketState.CLOSING -> return Result.Failure(ConnectError.Closing(url))
        else -> { /* proceed */ }
      }
      wsListener = listener
      val currentError = try {
        RtkLogger.info("Sockrates: connecting..")
        // The ping timer starts only after the handshake, and any timer left from an earlier
        // session is cancelled first.
        session = connectInternal()
        cancelPingTimeout()
        if (isPingEnabled(config)) schedulePingTimeout(config.pingTimeout)
        session?.let { currentSession ->
          listenJob = startListening(currentSession, listener)
        }
        RtkLogger.info("Sockrates: connected")
        backoff.reset()
        runOnMainThread {
          wsListener?.onConnected(this@WebSocketClient)
        }
        emitEvent(ConnectionState.JoinedState)
        return Result.Success(Unit)
      } catch (e: CancellationException) {
        RtkLogger.error("Sockrates: error while connecting: ${e.message}")
        emitEvent(ConnectionState.Error)
        throw e
      } catch (e: URLParserException) {
        RtkLogger.error("Sockrates: error while connecting: Invalid WS URL ${e.message}")
        emitEvent(ConnectionState.Error)
        return Result.Failure(ConnectError.InvalidUrl(url))
      } catch (e: ResponseException) {
        RtkLogger.error("Sockrates: error while connecting: ${e.response.status.value}; ${e.message}")
        emitEvent(ConnectionState.Error)
        // The error value falls out of the try expression into currentError and is returned only
        // if no further attempt is made.
        ConnectError.Failed(url, e)
      } catch (e: Exception) {
        RtkLogger.error("Sockrates: error while connecting: ${e.message}")
        emitEvent(ConnectionState.Error)
        ConnectError.Failed(url, e)
      }
      if (config.reconnectEnabled) {
        delay(backoff.nextDelay())
      }
      if (!shouldReconnect()) return Result.Failure(currentError)
    }
  }

  suspend fun disconnect() {
    // Returns early if nothing is open or retrying, or if a close is already underway; clearing
    // reconnecting lets a later connect() run.
    if (state == SocketState.CLOSED && !reconnecting) return
    if (state == SocketState.CLOSING) return
    reconnecting = false
    state = SocketState.CLOSING
    RtkLogger.info("Sockrates: Closing websocket session...")
    // Cancels the children of the scope's SupervisorJob, which stops the read loop, the ping timer
    // and any reconnection loop. The job itself stays active, so a later connect() can launch on
    // this scope again.
    scope.coroutineContext.cancelChildren()
    val reason = CloseReason(CloseReason.Codes.NORMAL, "Connection closed by client")
    // The session reference is kept after closing; isOpen() relies on state, not on the session.
    session?.close(reason)
    state = SocketState.CLOSED
    RtkLogger.info("Sockrates: Websocket session closed")
    runOnMainThread {
      wsListener?.onClosed(this@WebSocketClient, reason.code, reason.message)
    }
    emitEvent(ConnectionState.Closed(reason.code, reason.message))
  }

  fun isOpen() = state == SocketState.OPEN

  internal fun serializeMessage(message: ProtoMessage) = ProtoMessage.encode(message)

  private fun parseMessage(bytes: ByteArray) = ProtoMessage.decode(bytes)

  // The envelope of one outgoing frame: event id, message id and payload.
  private fun typedMessage(messageId: Int, type: String?, bytes: ByteArray?) =
    ProtoMessage(eventId = messageId, messageId = type, payload = bytes?.toByteString())

  // Opens the websocket session; the state is set to OPEN on success and back to CLOSED on failure
  private suspend fun connectInternal(): DefaultClientWebSocketSession {
    // CONNECTING is set before the handshake, so a concurrent connect() returns InProgress instead
    // of opening a second session.
    state = SocketState.CONNECTING
    emitEvent(ConnectionState.Connecting)
    return try {
      httpClient
        .webSocketSession(url)
        .also {
          state = SocketState.OPEN
        }
    } catch (e: Exception) {
      // State goes back to CLOSED and the exception is rethrown, so connect and tryReconnection
      // can count the failure and retry.
      state = SocketState.CLOSED
      throw e
    }
  }

  //
  // Answers a server ping with a pong
  //
  private suspend fun sendPong() {
    sendText(PONG)
  }

  internal suspend fun sendPing() = sendText(PING)

  //
  // Starts a ping timer to check if ping is being received in time.
  // On Ping timeout, disconnect coroutine is fired to close the session as the Server might be inactive
  //
  private fun schedulePingTimeout(pingTimeout: Long) {
    try {
      // The timer is launched on scope, so disconnect's cancelChildren also stops it.
      pingTimeoutJob = launchPingTimer(pingTimeout, ::onPingTimeout)
    } catch (e: Exception) {
      RtkLogger.error("Sockrates: Ping timeout exception -> ${e.message}")
    }
  }
  /**
   * launchPingTimer takes a non-suspending block, so the suspending close runs in its own
   * coroutine on scope.
   */
  private fun onPingTimeout() {
    disconnectJob = scope.launch {
      pingTimeoutCoroutine()
    }
  }
  /**
   * Does nothing if a close is already in progress or done. Because state becomes CLOSING before
   * listenJob is cancelled, the read loop's catch, which also receives that cancellation, returns
   * without reconnecting; so a ping timeout never triggers a reconnect.
   */
  internal suspend fun pingTimeoutCoroutine() {
    if (state == SocketState.CLOSED || state == SocketState.CLOSING) return
    state = SocketState.CLOSING
    RtkLogger.debug("Sockrates: Closing websocket session on Ping timeout...")
    // Stop reading incoming frames
    listenJob?.cancel()
    val reason = CloseReason(PING_TIMEOUT_CODE, PING_TIMEOUT_REASON)
    session?.close(reason)
    state = SocketState.CLOSED
    RtkLogger.info("Sockrates: Websocket session closed on Ping timeout!")
    emitEvent(ConnectionState.Closed(PING_TIMEOUT_CODE, PING_TIMEOUT_REASON))
  }

  /**
   * Used only by connect; it is false while tryReconnection is already retrying, so the two loops
   * never run together.
   */
  private fun shouldReconnect() = config.reconnectEnabled && canRetry()
    && !reconnecting

  private fun isPingEnabled(p: WebSocketConfig) = p.pingEnabled

  /**
   * False once a session is open, which ends tryReconnection's loop on success. For example, with
   * maxAttempts 5 it is false as soon as getAttempts() returns 5.
   */
  private fun canRetry(): Boolean = backoff.getAttempts() < config.maxAttempts &&
    !isOpen()

  // Serializes and sends a request frame on the client's scope
  suspend fun sendRequestFrame(
    messageId: Int,
    type: String? = null,
    bytes: ByteArray? = null,
  ): Result<Unit, SendError> {
    // Checked before touching the session, so a closed client reports NotConnected without
    // attempting to send.
    if (!isOpen()) return Result.Failure(SendError.NotConnected(messageId, type))
    // Runs with the scope's job as parent, so disconnect's cancelChildren also cancels a send in
    // progress.
    return withContext(scope.coroutineContext) {
      try {
        // messageId goes into the envelope's eventId, the field that dispatchMessage uses to find
        // response listeners, and type goes into the envelope's messageId.
        val message = typedMessage(messageId, type, bytes)
        val serializedMessage = serializeMessage(message)
        RtkLogger.info("Message sending: message_id: $messageId, serializedBytes -> ${serializedMessage.size}")
        sendBinary(serializedMessage)
        Result.Success(Unit)
      } catch (e: Exception) {
        RtkLogger.error("Sockrates: exception in sendRequest: ${e.message}")
        Result.Failure(SendError.Failed(messageId, type, e))
      }
    }
  }

  suspend fun sendText(text: String) {
    // Does nothing if no session has been opened yet.
    session?.send(Frame.Text(text))
  }

  suspend fun sendBinary(bytes: ByteArray) {
    // The payload is sent as a single final binary frame.
    session?.send(Frame.Binary(true, bytes))
  }

  suspend fun requestResponse(
    messageId: Int,
    type: String? = null,
    bytes: ByteArray? = null,
  ): Result<ProtoMessage, RequestError> {
    // The deferred is a child of the scope's job, so disconnect's cancelChildren also cancels a
    // pending wait.
    if (!isOpen()) return Result.Failure(RequestError.NotConnected(messageId, type))

    val deferred = CompletableDeferred<ProtoMessage>(
      parent = scope.coroutineContext.job,
    )

    // When the caller passes no type, this fixed default is both sent and given to the awaiter,
    // while error results still report the caller's null type.
    val currentType = type ?: "abcd"

    // Listener that completes the deferred with the response to this message id
    val listener = MessageAwaiter(
      currentType,
      this,
      deferred,
    )

    // The listener is registered before the frame is sent, so a reply that arrives quickly still
    // finds it.
    addResponseListener(messageId, listener)

    sendRequestFrame(messageId, currentType, bytes)

    return try {
      // TimeoutCancellationException is a CancellationException and must be caught before
      // Exception. For example, with requestTimeout 5000 and no reply, the result is
      // RequestError.Timeout with timeoutMs 5000.
      withTimeout(config.requestTimeout) { awaitResponse(deferred) }
    } catch (e: TimeoutCancellationException) {
      RtkLogger.error("Sockrates: requestResponse timeout after ${config.requestTimeout}ms!!")
      Result.Failure(
        RequestError.Timeout(
          messageId = messageId,
          type = type,
          timeoutMs = config.requestTimeout,
        ),
      )
    } catch (e: Exception) {
      RtkLogger.error("Sockrates: exception in requestResponse -> ${e.message}")
      Result.Failure(
        RequestError.Failed(
          messageId = messageId,
          type = type,
          cause = e,
        ),
      )
    } finally {
      // Runs on every outcome, so a call never leaves its listener registered or its deferred
      // pending under the scope.
      removeResponseListener(messageId, listener)
      deferred.cancel()
    }
  }

  //
  // Retries connecting while allowed. Reports Disconnected if no attempt succeeded.
  //
  private suspend fun tryReconnection() {
    // Usually runs inside the read coroutine, called from onExceptionWhileReadingSocket; the flag
    // keeps a second caller from starting a parallel retry loop.
    if (isOpen() || reconnecting) return
    reconnecting = true
    emitEvent(ConnectionState.Retrying)
    while (canRetry()) {
      try {
        session = reconnectInternal()
      } catch (e: CancellationException) {
        throw e
      } catch (e: Exception) {
        // Only failed attempts wait; a successful attempt makes canRetry() false and ends the loop
        // at once.
        delay(backoff.nextDelay())
      }
    }
    reconnecting = false

    // Reached when attempts are used up without opening a session; the listener gets Disconnected
    // and no read loop is started.
    if (!isOpen()) {
      emitEvent(ConnectionState.Disconnected)
      return
    }

    backoff.reset()

    cancelPingTimeout()
    if (isPingEnabled(config)) schedulePingTimeout(config.pingTimeout)
    // The new read loop is given the same ErrorHandler that connect stored.
    session?.let { currentSession ->
      listenJob = startListening(currentSession, wsListener)
    }
    emitEvent(ConnectionState.Reconnected)
  }

  //
  // Single reconnection attempt, reporting the attempt and its failure as events
  //
  private suspend fun reconnectInternal(): DefaultClientWebSocketSession {
    return try {
      // The event carries the attempt count as read before this attempt.
      emitEvent(ConnectionState.Reconnecting(backoff.getAttempts()))
      connectInternal()
    } catch (e: CancellationException) {
      throw e
    } catch (e: Exception) {
      RtkLogger.debug("Sockrates: reconnection exception -> ${e.message}")
      emitEvent(ConnectionState.ReconnectFailed(backoff.getAttempts()))
      throw e
    }
  }

  //
  // Reads incoming frames and dispatches binary, text and close frames
  //
  private suspend fun readIncomingMessages(listener: ErrorHandler?) {
    try {
      // Ends when the session stops; a receive on a closed channel throws and is handled like a
      // network failure.
      while (session?.isActive == true) {
        // Any other frame type read here is ignored.
        when (val frame = session?.incoming?.receive()) {
          is Frame.Binary -> handleBinaryFrame(frame, listener)
          is Frame.Text   -> handleTextFrame(frame, listener)
          is Frame.Close  -> handleCloseFrame(frame, listener)
          else -> {}
        }
      }
    } catch (e: Exception) {
      onExceptionWhileReadingSocket(e, listener)
    }
  }

  // Propagate message with type binary.
  internal suspend fun handleBinaryFrame(
    binary: Frame.Binary,
    listener: ErrorHandler?,
  ) {
    // Decoding happens before switching to the main thread, so a frame that fails to decode ends
    // the read loop through its catch and onExceptionWhileReadingSocket.
    val message = parseMessage(binary.readBytes())

    runOnMainThread {
      listener?.onEvent(
        origin = this@WebSocketClient,
        attribute = Attribute.Binary(binary.readBytes()),
      )

      listener?.onMessage(
        origin = this@WebSocketClient,
        message = message,
      )

      // Runs after the general callbacks, on the main dispatcher, routing the message to listeners
      // registered under its eventId.
      dispatchMessage(message)
    }
  }

  // Propagate message with type text.
  internal suspend fun handleTextFrame(
    text: Frame.Text,
    listener: ErrorHandler?,
  ) {
    // Ping texts are answered and never reach the listener.
    if (isPing(text)) {
      handleCustomPing()
      return
    }

    runOnMainThread {
      listener?.onEvent(
        origin = this@WebSocketClient,
        attribute = Attribute.Text(text.readText()),
      )
    }
  }

  //
  // On Ping receipt, terminate ping timeout job (if exists) before responding to Ping
  // if pingEnabled, reschedule timeout until the next ping is received
  //
  private suspend fun handleCustomPing() {
    // The old timer is cancelled before replying so it cannot fire while the pong is sent; the new
    // timer measures the gap until the next ping.
    cancelPingTimeout()
    sendPong()
    if (isPingEnabled(config)) schedulePingTimeout(config.pingTimeout)
  }

  // Propagate message with type close.
  internal suspend fun handleCloseFrame(close: Frame.Close, listener: ErrorHandler?) {
    // CLOSED is set first, so the read failure that can follow the server's close makes
    // onExceptionWhileReadingSocket return without reconnecting.
    state = SocketState.CLOSED

    // A close frame with no reason is reported as GOING_AWAY.
    val reason = close.readReason()
      ?: CloseReason(CloseReason.Codes.GOING_AWAY, "Connection closed by server.")

    runOnMainThread {
      listener?.onClosed(this@WebSocketClient, reason.code, reason.message)
    }
    emitEvent(ConnectionState.Closed(reason.code, reason.message))
  }

  //
  // Steps taken when reading from the socket fails.
  // Cancels the ping timeout job, closes the session, reports the error and reconnects if configured
  //
  internal suspend fun onExceptionWhileReadingSocket(e: Exception, listener: ErrorHandler?) {
    // Intentional closes (disconnect, ping timeout, server close) have already set CLOSING or
    // CLOSED, so only unexpected read failures get past this check.
    if (state == SocketState.CLOSING || state == SocketState.CLOSED) return
    RtkLogger.warn("Sockrates: Detected disconnection! Trying to reconnect..")
    cancelPingTimeout()
    val closeReason = CloseReason(CloseReason.Codes.GOING_AWAY, "Detected disconnection! Trying to reconnect...")
    state = SocketState.CLOSING
    session?.close(closeReason)
    state = SocketState.CLOSED
    runOnMainThread {
      listener?.onError(this@WebSocketClient, e)
    }
    emitEvent(ConnectionState.Closed(closeReason.code, closeReason.message))
    // Reconnection here depends on reconnectOnError, not on reconnectEnabled; after that,
    // tryReconnection is limited only by canRetry().
    if (!config.reconnectOnError) {
      return
    }
    tryReconnection()
  }

  //
  // Dispatches incoming messages as multicast dispatcher
  //
  private fun dispatchMessage(message: ProtoMessage) {
    // Only listeners registered under this eventId are called.
    responseListeners.dispatch(message.eventId) {
      onMessage(this@WebSocketClient, message.eventId, message)
    }
  }

  fun addResponseListener(messageId: Int, eventListener: SocketRatesListener) {
    responseListeners.addListener(messageId, eventListener)
  }

  fun removeResponseListener(messageId: Int, eventListener: SocketRatesListener) {
    responseListeners.removeListener(messageId, eventListener)
  }

  fun clearResponseListeners() { responseListeners.clear() }

  
  private suspend fun runOnMainThread(block: () -> Unit) {
    // Needs a Main dispatcher on the platform; each callback suspends the calling coroutine until
    // it has run.
    withContext(Dispatchers.Main) {
      block()
    }
  }

  private suspend fun emitEvent(event: ConnectionState) {
    lastEvent = event
    runOnMainThread {
      wsListener?.onStateChanged(this@WebSocketClient, lastEvent)
    }
  }

  private suspend fun startListening(
    session: DefaultClientWebSocketSession,
    listener: ErrorHandler?,
  ): Job {
    // The read loop runs on scope, so disconnect's cancelChildren stops it.
    return scope.launch { readIncomingMessages(listener) }
  }

  /**
   * Runs block after timeoutMs unless cancelled first. For example, with pingTimeout 30000 and no
   * ping for 30 s, the session closes with code 3002.
   */
  private fun launchPingTimer(timeoutMs: Long, block: () -> Unit): Job {
    return scope.launch {
      delay(timeoutMs)
      block()
    }
  }


}
