/*
 * Tracks a meeting's livestream, keeping its playback URL, viewer count and LivestreamState.
 * Changes come from three places: start and stop calls to the network layer, socket push events
 * handled by one shared listener, and network lookups at init and on leaving the media room. Every
 * state change goes through updateState, which publishes StateChanged only on a real transition.
 * Call init first, because it registers the socket listener and starts the URL load that later
 * events and getStatus rely on.
 */
package com.mireto.realtimekit.livestream

import com.mireto.realtimekit.controllers.BaseController
import com.mireto.realtimekit.controllers.MeetingComponents
import com.mireto.realtimekit.events.RtkEvent
import com.mireto.realtimekit.observability.RtkLogger
import com.mireto.realtimekit.socket.socketservice.PeerRoomSocketCommand
import com.mireto.realtimekit.socket.socketservice.SocketDataListener
import com.mireto.realtimekit.socket.socketservice.SocketRequestClient
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import socket.livestreaming.LivestreamInfo
import socket.room.RoomPeerCountResponse

/**
 * Registered with the socket client in init for STARTED, STOPPED, ERRORED and ROOM_PEER_COUNT
 * only.
 */
class LivestreamController2(controllerContainer: MeetingComponents, private val socketService: SocketRequestClient) :
  BaseController(controllerContainer), LivestreamController {

  /**
   * Null means nothing is streaming; STOPPED and ERRORED events reset it to null.
   */
  private var playbackUrl: String? = null
  /**
   * Last count from a ROOM_PEER_COUNT event, stays 0 until the first one arrives.
   */
  private var peerCount: Int = 0
  private var state: LivestreamState = LivestreamState.IDLE

  private suspend fun fetchLivestreamInfo(): LivestreamStatus {
    return controllerContainer.network.getActiveLivestream()
  }

  private fun loadLivestreamUrl() {
    // Runs asynchronously on the controller scope, so init returns before the URL is known.
    scope.launch {
      try {
        var response = controllerContainer.network.getLivestreamUrl()
        this@LivestreamController2.playbackUrl = response
        updateState(LivestreamState.STREAMING)
      } catch (error: Exception) {
        // Assigned directly instead of through updateState, so no StateChanged event is published
        // here.
        this@LivestreamController2.state = LivestreamState.IDLE
        RtkLogger.warn("LivestreamController::loadURL::failed")
      }
    }
  }

  /**
   * One listener serves all four registered commands and branches on the command id.
   */
  private val socketListener = object : SocketDataListener {
    override fun onData(command: Int, requestId: String?, payload: ByteArray?) {
      // A null payload is dropped for every command, including STOPPED, which does not read its
      // payload.
      if (payload == null) {
        RtkLogger.info("RealtimeKitLivestream::socketEvent $command::received payload is null")
        return
      }
      if (command == PeerRoomSocketCommand.STARTED.id) {
        RtkLogger.warn("RealtimeKitLivestream::onEvent::Started")
        val livestreamData = LivestreamInfo.ADAPTER.decode(payload)
        playbackUrl = livestreamData.playbackUrl
        updateState(LivestreamState.STREAMING)
      } else if (command == PeerRoomSocketCommand.STOPPED.id) {
        RtkLogger.warn("RealtimeKitLivestream::onEvent::Stopped")
        playbackUrl = null
        updateState(LivestreamState.IDLE)
      } else if (command == PeerRoomSocketCommand.ERRORED.id) {
        RtkLogger.warn("RealtimeKitLivestream::onEvent::Errored")
        // If the payload fails to decode, a generic message is used instead, so the error event is
        // still published.
        val errorMessage = try {
          LivestreamInfo.ADAPTER.decode(payload).errorMessage
        } catch (e: Exception) {
          "Livestream error"
        }
        playbackUrl = null
        updateState(LivestreamState.IDLE)
        controllerContainer.events.publishEvent(RtkEvent.Message(errorMessage))
      }  else if (command == PeerRoomSocketCommand.ROOM_PEER_COUNT.id) {
        RtkLogger.warn("RealtimeKitLivestream::onEvent::Room_Peer_Count")
        val livestreamData = RoomPeerCountResponse.ADAPTER.decode(payload)
        peerCount = livestreamData.count.toInt()
        controllerContainer.events.publishEvent(RtkEvent.ViewerCountChanged(peerCount))
      }
    }
  }

  /**
   * Repeated states are ignored, for example STREAMING then STREAMING publishes nothing, so
   * listeners see only real transitions.
   */
  private fun updateState(newState: LivestreamState) {
    if (state == newState) {
      return
    }
    val oldState = this.state
    this.state = newState
    controllerContainer.events.publishEvent(RtkEvent.StateChanged(oldState, newState))
  }

  override suspend fun loadData() {
    // Only sends the two requests with no payload; the listener registered in init does not handle
    // their replies.
    socketService.request(PeerRoomSocketCommand.GET_STAGE_PEERS.id, null)
    socketService.request(PeerRoomSocketCommand.GET_STAGE_REQUESTS.id, null)
  }

  /**
   * Builds a new snapshot from the current fields on each call.
   */
  override fun getStatus(): RtkLivestreamData {
    return RtkLivestreamData(playbackUrl, controllerContainer.meta.meetingId, state, peerCount)
  }

  override suspend fun handleLeaveMediaRoom() {
    RtkLogger.warn("LivestreamController.handleLeaveMediaRoom")
    // Runs in the controller scope's context; any failure is only logged, leaving the fields as
    // they were.
    withContext(scope.coroutineContext) {
      try {
        val livestreamStatus = fetchLivestreamInfo()
        playbackUrl = livestreamStatus.playbackUrl
        // Only "LIVE" moves the state forward; any other status leaves the state unchanged, though
        // the URL is still overwritten.
        if (livestreamStatus.status == "LIVE") {
          updateState(LivestreamState.STREAMING)
        }
      } catch (e: Exception) {
        RtkLogger.warn("LivestreamController.handleLeaveMediaRoom::${e.message}")
      }
    }
  }

  override suspend fun stop() {
    RtkLogger.warn("RealtimeKitLivestream::stop::")
    // A successful request stays in STOPPING until a STOPPED socket event sets IDLE.
    updateState(LivestreamState.STOPPING)
    try {
      controllerContainer.network.stopLivestream()

    } catch (e: Exception) {
      // On failure, returns to STREAMING, the state the stop attempt began from.
      updateState(LivestreamState.STREAMING)
      RtkLogger.errorWithException("LivestreamController::stop::failed", e)
    }
  }

  override fun init() {
    socketService.addDataListener(PeerRoomSocketCommand.STARTED.id, socketListener)
    socketService.addDataListener(PeerRoomSocketCommand.STOPPED.id, socketListener)
    socketService.addDataListener(PeerRoomSocketCommand.ERRORED.id, socketListener)
    socketService.addDataListener(PeerRoomSocketCommand.ROOM_PEER_COUNT.id, socketListener)
    loadLivestreamUrl()
  }

  override suspend fun start() {
    RtkLogger.warn("RealtimeKitLivestream::start::")
    // A successful request stays in STARTING until a STARTED socket event sets STREAMING; on
    // failure it returns to IDLE.
    updateState(LivestreamState.STARTING)
    try {
      controllerContainer.network.startLivestream()
    } catch (e: Exception) {
      updateState(LivestreamState.IDLE)
      RtkLogger.errorWithException("LivestreamController::start::failed", e)
    }
  }
}
