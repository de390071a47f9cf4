/*
 * Keeps a public connection-state snapshot for a room socket and, when the socket closes
 * abnormally, rejoins the room under a fresh peer id. init wires two listeners onto the socket
 * service: one turns each socket state into a SocketConnectionState pushed through
 * onSettingsChanged, and the other emits internal room events and starts the rejoin. A
 * network-disconnect callback also starts the rejoin. All handlers run as coroutines on one
 * single-parallelism scope, and init must run before any of them because it fills the lateinit
 * fields.
 */
package com.mireto.realtimekit.socket

import com.mireto.realtimekit.RtkMeetingEventListener as ConnectionEventListener
import com.mireto.realtimekit.controllers.Controller
import com.mireto.realtimekit.events.EventEmitter
import com.mireto.realtimekit.events.RoomEventListener
import com.mireto.realtimekit.internal.sockrates.ConnectionState as SockratesConnectionState
import com.mireto.realtimekit.meta.ConnectionState
import com.mireto.realtimekit.meta.SettingsHolder
import com.mireto.realtimekit.meta.SocketConnectionState
import com.mireto.realtimekit.network.NetworkDisconnectListener
import com.mireto.realtimekit.observability.RtkLogger
import com.mireto.realtimekit.socket.socketservice.PeerRoomSocketCommand
import com.mireto.realtimekit.socket.socketservice.SocketRateListener
import com.mireto.realtimekit.socket.socketservice.SocketRequestClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import socket.room.JoinRoomRequest
import socket.room.Peer
import socket.room.PeerInfoResponse

class SocketController(private val controllerContainer: Controller) :
    EventEmitter<ConnectionEventListener>(), SettingsHolder {
    private lateinit var socketService: SocketRequestClient
    private lateinit var internalEmitter: EventEmitter<RoomEventListener>
    /**
     * Guards reconnectSocketsWithNewPeerId against overlapping runs. It is set when a rejoin
     * starts and cleared only by a JoinedState or a failed connect, so a second abnormal close
     * during a rejoin is ignored.
     */
    private var reconnecting: Boolean = false
    /**
     * Stays false until the first JoinedState. It decides whether a later join is reported as
     * reconnected, and whether Connecting and ConnectFailed count as reconnect steps or as the
     * initial attempt.
     */
    private var hasConnected = false
    private var reconnectPending = false
    private lateinit var retryTimer: NetworkDisconnectListener
    override var onSettingsChanged: ((SocketConnectionState) -> Unit)? = null

    /**
     * The value -1 makes isRetryActive true; only 0 turns off reconnect counting in
     * handleReconnecting and setReconnectPending.
     */
    private var reconnectAttempts: Long = -1

    /**
     * A dispatcher limited to one task at a time runs all launched handlers. The reconnecting check and set in reconnectSocketsWithNewPeerId have no
     * suspension between them, so two launches cannot both get past the guard.
     */
    private val scope =
        CoroutineScope(Dispatchers.IO.limitedParallelism(1))

    private var connectionState: SocketConnectionState =
        SocketConnectionState(ConnectionState.DISCONNECTED, false, 0)

    /**
     * Read by the failure and close paths to carry over the current reconnected flag and attempt
     * count.
     */
    override val settings: SocketConnectionState
        get() = connectionState

    private fun handleReconnecting() {
        // Needs both a prior join and active retry counting. reconnectPending is raised once per
        // outage and cleared again by handleConnected.
        if (hasConnected && isRetryActive()) {
            if (!reconnectPending) {
                reconnectPending = true
            }
            // Each Connecting after a first join bumps the attempt. For example, a non-1000 close
            // resets it to 0, two Connecting events then give 1 and 2, and the next JoinedState
            // resets it to 0.
            updateConnectionState(
                ConnectionState.RECONNECTING,
                false,
                settings.reconnectionAttempt + 1,
            )
        }
    }

    private fun setReconnectPending() {
        if (hasConnected && isRetryActive() && !reconnectPending) {
            reconnectPending = true
        }
    }

    private fun isRetryActive(): Boolean {
        return reconnectAttempts != 0L
    }

    private fun handleConnectFailed() {
        // Once a join has succeeded, failures are not reported here, so the state stays
        // RECONNECTING with its attempt count.
        if (!hasConnected) {
            updateConnectionState(ConnectionState.FAILED, false, 0)
        }
    }

    private fun handleConnected() {
        reconnecting = false
        reconnectPending = false
        // The first join reports reconnected false and every later one reports true, so listeners
        // can tell a recovery from the initial connect.
        if (!hasConnected) {
            updateConnectionState(ConnectionState.CONNECTED, false, 0)
        } else {
            updateConnectionState(ConnectionState.CONNECTED, true, 0)
        }
        hasConnected = true
    }

    private fun handleConnecting() {
        // Only counts as reconnecting once a connection had been established before
        if (hasConnected) {
            handleReconnecting()
        }
    }

    private fun handleDisconnected(code: Int) {
        // Any close code other than 1000 (normal closure) is treated as a lost connection
        if (code != 1000) {
            // isReconnected carries over from the current snapshot while the attempt count
            // restarts at 0.
            updateConnectionState(
                newState = ConnectionState.RECONNECTING,
                isReconnected = settings.reconnected,
                reconnectionAttempt = 0,
            )
        } else {
            updateConnectionState(ConnectionState.DISCONNECTED, false, 0)
        }
    }

    /**
     * Feeds the public snapshot; states other than the four handled here leave it unchanged.
     */
    private fun handleSocketEvent(state: SockratesConnectionState) {
        RtkLogger.info("SocketController::${state::class.simpleName}")
        when (state) {
            is SockratesConnectionState.JoinedState -> {
                RtkLogger.info("SocketController Connection::SocketService Connected")
                handleConnected()
            }

            is SockratesConnectionState.Connecting -> {
                RtkLogger.info("SocketController Connection::SocketService Connecting")
                handleConnecting()
            }

            is SockratesConnectionState.ConnectFailed -> {
                RtkLogger.warning("SocketController Connection::SocketService ConnectFailed")
                handleConnectFailed()
            }

            is SockratesConnectionState.Closed -> {
                RtkLogger.verbose("SocketController Connection::SocketService Disconnected")
                handleDisconnected(state.code.toInt())
            }

            else -> {}
        }
    }

    /**
     * Runs from the second listener in its own coroutine, separate from handleSocketEvent for the
     * same state, so the internal onConnected event and the public CONNECTED snapshot are produced
     * independently.
     */
    private suspend fun handleNewState(state: SockratesConnectionState) {
        RtkLogger.info("SocketController::New::${state::class.simpleName}")
        when (state) {
            is SockratesConnectionState.JoinedState -> {
                internalEmitter.emitEvent { it.onConnected() }
            }
            is SockratesConnectionState.Closed -> {
                // A normal close with code 1000 ends the session, and any other code starts a
                // rejoin.
                if (state.code.toInt() != 1000) {
                    reconnectSocketsWithNewPeerId()
                }
            }
            else -> {}
        }
    }

    private fun updateConnectionState(
        newState: ConnectionState,
        isReconnected: Boolean,
        reconnectionAttempt: Int,
    ) {
        val newConnectionState =
            SocketConnectionState(
                socketState = newState,
                reconnected = isReconnected,
                reconnectionAttempt = reconnectionAttempt,
            )
        // The snapshot is replaced before the callback runs, so a callback that reads settings
        // sees the new value.
        connectionState = newConnectionState
        onSettingsChanged?.invoke(newConnectionState)
    }

    private suspend fun reconnectSocketsWithNewPeerId() {
        RtkLogger.warn("SocketController: reconnectSocketsWithNewPeerId ${reconnecting}")
        if (reconnecting) {
            RtkLogger.warn("SocketController::reconnectSocketsWithNewPeerId::already in reconnection")
            return
        }

        reconnecting = true

        internalEmitter.emitEvent { it.onReconnecting() }

        // Drops the current connection before the URL is rebuilt for the new peer id.
        socketService.disconnect()

        // The old id is read from self before replacePeerId runs, so both the old and the new id
        // can be passed to it.
        val currentPeerId = controllerContainer.self.getSelf().id
        val newPeerId = controllerContainer.meta.getSessionId()

        RtkLogger.warn("SocketController::reconnectSocketsWithNewPeerId::rejoining with new peerId $newPeerId")

        socketService.refreshUrl(newPeerId)

        controllerContainer.participantController.replacePeerId(
            oldPeerId = currentPeerId,
            newPeerId = newPeerId,
        )

        try {
            socketService.connect()
            // joinRoomSockratesSocketService catches its own exceptions, so only errors from
            // connect reach the catch below. On this path reconnecting stays true until
            // handleConnected clears it on a JoinedState.
            joinRoomSockratesSocketService()
        } catch (e: Exception) {
            RtkLogger.verbose("SocketController::reconnectSocketsWithNewPeerId::could not reconnect with SocketService")
            // On failure the attempt count and isReconnected flag are kept, the state changes to
            // FAILED, and the next trigger tries again.
            reconnecting = false
            val currentState = settings
            updateConnectionState(
                ConnectionState.FAILED,
                currentState.reconnected,
                currentState.reconnectionAttempt,
            )
        }
    }

    /**
     * Any exception is logged and swallowed, so the caller is never told that joining failed.
     * Returns the room's answer: the self peer (waitlisted when the room keeps it waiting), or null.
     */
    suspend fun joinRoomSockratesSocketService(): Peer? {
        val userId = controllerContainer.meta.userId
        val peerId = controllerContainer.self.getSelf().id
        val customParticipantId = controllerContainer.self.getSelf().customParticipantId
        val self = controllerContainer.self.getSelf()

        try {
            // The socket session id is reset before each join request.
            controllerContainer.meta.setSocketSessionId("")
            val socketPeer =
                Peer(
                    userId = userId,
                    customParticipantId = customParticipantId ?: "",
                    peerId = peerId,
                    displayName = self.name,
                    displayPictureUrl = self.picture,
                )

            val joinRoomRequest =
                JoinRoomRequest(
                    socketPeer,
                    controllerContainer.meta.meetingLink,
                )

            // The request body and the reply are encoded and decoded with the generated protobuf
            // ADAPTERs. A null reply yields null without decoding.
            return socketService.request(
                PeerRoomSocketCommand.JOIN_ROOM.id,
                JoinRoomRequest.ADAPTER.encode(joinRoomRequest),
            )?.let { PeerInfoResponse.ADAPTER.decode(it).peer }
        } catch (e: Exception) {
            RtkLogger.errorWithException("Controller::sendJoinRoomSocketService::failed", e)
        }
        return null
    }

    /**
     * Must run before any other call, because it assigns the lateinit socketService and
     * internalEmitter. It also clears hasConnected, so the next join counts as a first connect.
     */
    fun init() {
        socketService = controllerContainer.socketService
        internalEmitter = controllerContainer.eventBus
        hasConnected = false

        RtkLogger.info("SocketController::init::its a hive meeting, we're gonna use socket service to detect connections/disconnections")

        socketService.addRateListener(
            object : SocketRateListener {
                override fun onConnectionStateChanged(newState: SockratesConnectionState) {
                    // Each state is handed to the serial scope instead of being handled on the
                    // caller's thread.
                    scope.launch {
                        handleSocketEvent(newState)
                    }
                }
            },
        )

        socketService.addRateListener(
            object : SocketRateListener {
                override fun onConnectionStateChanged(newState: SockratesConnectionState) {
                    scope.launch {
                        handleNewState(newState)
                    }
                }
            },
        )

        // A network-disconnect trigger also starts the rejoin, and the reconnecting guard drops it
        // if a rejoin is already running.
        retryTimer = NetworkDisconnectListener(
            controllerContainer.platform,
        ) {
            scope.launch {
                reconnectSocketsWithNewPeerId()
            }
        }
    }
}
