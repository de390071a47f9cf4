/*
 * Keeps the local participant's stage status and a host's list of stage requesters in step with a
 * socket service, for webinar and livestream meetings. Public calls such as requestAccess, join
 * and leave send a socket command first and only then change self state, so a throwing send leaves
 * the status as it was. Incoming socket data reaches one inner listener, which launches a
 * coroutine per message into handleStageSocketEvent. Both paths write self status through
 * updateStageStatus, which can also emit stage, self-participant and peer-changed events. setup
 * registers the listener for each command and disconnect must remove the same set.
 */
package com.mireto.realtimekit.stage

import com.mireto.realtimekit.events.EventEmitter
import com.mireto.realtimekit.events.RoomEventListener
import com.mireto.realtimekit.media.CameraController
import com.mireto.realtimekit.media.MediaRoomClient
import com.mireto.realtimekit.media.PermissionStatus
import com.mireto.realtimekit.observability.RtkLogger
import com.mireto.realtimekit.participants.ParticipantController
import com.mireto.realtimekit.participants.RtkRemoteParticipant
import com.mireto.realtimekit.self.RtkSelfParticipant
import com.mireto.realtimekit.self.SelfController
import com.mireto.realtimekit.socket.socketservice.PeerRoomSocketCommand
import com.mireto.realtimekit.socket.socketservice.SocketDataListener
import com.mireto.realtimekit.socket.socketservice.SocketRequestClient
import com.mireto.realtimekit.utils.ReadHeavyMutableList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import meeting.MeetingType
import codec.model.WebSocketJoinRoomModel
import socket.livestreaming.DenyStageRequest
import socket.livestreaming.GetStageRequestsResponse
import socket.livestreaming.GrantStageRequest
import socket.livestreaming.LeaveStageRequest
import socket.livestreaming.StageRequest
import socket.room.Peer
import socket.room.PeerStatusUpdate
import socket.room.RoomPeersInfoResponse
import socket.room.StageType

/**
 * Remote stage state is kept in participantController, while this class owns only the request list
 * and the self status writes.
 */
class StageSocketServiceController(
  scope: CoroutineScope,
  private val socketService: SocketRequestClient,
  private val participantController: ParticipantController,
  private val selfController: SelfController,
  private val mediaUtils: CameraController,
  private val internalEventsEmitter: EventEmitter<RoomEventListener>,
  private val meetingType: MeetingType,
  private val roomNodeController: MediaRoomClient,
) : StageHandler(selfController.selfParticipant, scope) {
  companion object {
    /**
     * Any stage type other than the three named ones, including unknown values, is treated as
     * OFF_STAGE.
     */
    private fun mapStageType(stageType: StageType): StageStatus =
      when (stageType) {
        StageType.STAGE_TYPE_ON_STAGE -> StageStatus.ON_STAGE
        StageType.STAGE_TYPE_APPROVED_STAGE -> StageStatus.ACCEPTED_TO_JOIN_STAGE
        StageType.STAGE_TYPE_REQUESTED_STAGE -> StageStatus.REQUESTED_TO_JOIN_STAGE
        else -> StageStatus.OFF_STAGE
      }
  }

  /**
   * A single listener instance serves every command, and removeDataListener must be passed this
   * same instance.
   */
  private val socketEventListener = StageSocketEventListener(scope)
  /**
   * Holds the peers with pending stage requests, limited to those found in joinedParticipants, and
   * is replaced as a whole by updateStageRequests.
   */
  private val stageParticipants = ReadHeavyMutableList<RtkRemoteParticipant>()

  private val selfState: RtkSelfParticipant
    get() = selfController.selfParticipant

  /**
   * A getter, so the permission is read fresh on every check rather than cached at construction.
   */
  private val isSelfAllowedToManageStage: Boolean
    get() = selfState.permissions.host.canAcceptStageRequests

  /**
   * Returns the pending request list, not the on-stage peers, which come from
   * getStageParticipants.
   */
  override fun getParticipants(): List<RtkRemoteParticipant> = stageParticipants.backingList()

  /**
   * Only webinars report off-stage participants; every other meeting type gets an empty list.
   */
  override fun getOffStageParticipants(): List<RtkRemoteParticipant> =
    if (meetingType == MeetingType.WEBINAR) {
      participantController.joinedParticipants.filter { it.stageStatus != StageStatus.ON_STAGE }
    } else {
      emptyList()
    }

  /**
   * A null response or a decode failure yields an empty list instead of an error; exceptions
   * thrown by request itself are not caught here.
   */
  private suspend fun getStagePeers(): List<Peer> {
    val response =
      socketService.request(PeerRoomSocketCommand.GET_ROOM_PEERS_INFO.id, null) ?: run {
        RtkLogger.warn("StageController.getStagePeers::socket response is null")
        return emptyList()
      }
    return try {
      RoomPeersInfoResponse.ADAPTER.decode(response).peers
    } catch (exception: Exception) {
      RtkLogger.warn("StageController.getStagePeers::decode RoomPeersInfoResponse failed")
      emptyList()
    }
  }

  private suspend fun handleSelfStageStatusUpdate(stageStatus: StageStatus) {
    // True when self already has the incoming status, so the update is a repeat and the media and
    // event steps below are skipped.
    val isOnStage = selfState.stageStatus == stageStatus
    if (meetingType == MeetingType.WEBINAR) {
      // In webinars the new status is written and announced here, before the branches run, so the
      // comparison above must be taken first.
      updateStageStatus(stageStatus, false, true)
    }
    when (stageStatus) {
      StageStatus.ON_STAGE -> syncParticipantsIfEmpty()
      StageStatus.OFF_STAGE ->
        if (meetingType == MeetingType.WEBINAR) {
          if (!isOnStage) {
            // Media is released only on an actual move to OFF_STAGE, not on a repeated OFF_STAGE
            // update.
            releaseMedia()
          }
          // This waits until any refresh finishes, so onStageUpdated is emitted against the
          // refreshed participant list.
          syncParticipantsIfEmpty()
          if (!isOnStage) {
            emitEvent { it.onStageUpdated() }
          }
        } else if (meetingType == MeetingType.LIVESTREAM && !isOnStage) {
          // Livestreams skip the write at the top, so this still reads the previous status, for
          // example ON_STAGE.
          val oldStageStatus = selfState.stageStatus
          updateStageStatus(StageStatus.OFF_STAGE, false, false)
          // Blocks the thread running this coroutine until the preset call returns, so the status
          // read next reflects any change the preset made.
          runBlocking { roomNodeController.setPreset("stageLeft") }
          val newStageStatus = selfState.stageStatus
          // Events fire only if the status really moved, for example ON_STAGE to OFF_STAGE emits
          // onStageStatusChanged(ON_STAGE, OFF_STAGE).
          if (oldStageStatus != newStageStatus) {
            emitEvent { it.onStageStatusChanged(oldStageStatus, newStageStatus) }
            selfController.emitEvent { it.onSelfParticipantChanged(selfController.selfParticipant) }
            participantController.notifyPeersChanged()
          }
          emitEvent { it.onStageUpdated() }
        }
      else -> Unit
    }
  }

  private suspend fun handleStageSocketEvent(tag: Int, raw: ByteArray?) {
    when (tag) {
      PeerRoomSocketCommand.PEER_STAGE_STATUS_UPDATE.id -> {
        RtkLogger.info("StageController.handleStageSocketEvent::peer stage status update")
        // A null payload returns with no log; an undecodable one logs and returns, so a bad
        // message never changes state.
        val update = raw?.let {
          try {
            PeerStatusUpdate.ADAPTER.decode(it)
          } catch (exception: Exception) {
            RtkLogger.warn("StageController.handle PEER_STAGE_STATUS_UPDATE socket event::failed to decode PeerStatusUpdate")
            return
          }
        } ?: return
        val stageStatus =
          update.stage_type?.let { mapStageType(it) } ?: run {
            RtkLogger.warn("StageController.handle PEER_STAGE_STATUS_UPDATE socket event::stage status received is null")
            return
          }
        // Updates addressed to this peer change self status; all others are applied to the
        // matching remote participant.
        if (update.peer_id == selfState.id) {
          handleSelfStageStatusUpdate(stageStatus)
        } else {
          // A null result ends handling with no event emitted.
          val updateResult = participantController.updatePeerStageStatus(update.peer_id, stageStatus)
            ?: return
          val oldStageStatus = updateResult.oldStageStatus
          emitEvent {
            it.onParticipantStatusChanged(updateResult.updatedPeer, oldStageStatus, stageStatus)
          }
          when (stageStatus) {
            StageStatus.ON_STAGE -> syncParticipantsIfEmpty()
            StageStatus.OFF_STAGE ->
              if (oldStageStatus == StageStatus.ON_STAGE) {
                syncParticipantsIfEmpty()
              }
            StageStatus.REQUESTED_TO_JOIN_STAGE ->
              if (oldStageStatus == StageStatus.OFF_STAGE &&
                selfState.permissions.host.canAcceptStageRequests
              ) {
                emitEvent { it.onParticipantAdded(updateResult.updatedPeer) }
              }
            else -> Unit
          }
        }
      }
      PeerRoomSocketCommand.GET_STAGE_REQUESTS.id -> {
        // Permission is checked again here, since the listener may stay registered after the
        // permission changes.
        if (selfState.permissions.host.canAcceptStageRequests) {
          RtkLogger.info("StageController.handleStageSocketEvent::stage requests updated")
          val response = raw?.let {
            try {
              GetStageRequestsResponse.ADAPTER.decode(it)
            } catch (exception: Exception) {
              RtkLogger.warn("StageController.handle GET_STAGE_REQUESTS socket event::failed to decode GetStageRequestsResponse")
              // A decode failure or a null payload is treated as no requests, which clears the
              // list and still emits onAccessRequestsUpdated with an empty list.
              GetStageRequestsResponse(emptyList())
            }
          } ?: GetStageRequestsResponse(emptyList())
          updateStageRequests(response.stageRequests)
          emitEvent { it.onAccessRequestsUpdated(getParticipants()) }
        }
      }
      PeerRoomSocketCommand.GRANT_STAGE_REQUEST.id -> {
        // Peers whose stageAccess is ALLOWED ignore grants, since requestAccess already moves them
        // straight to ACCEPTED_TO_JOIN_STAGE.
        if (selfState.permissions.miscellaneous.stageAccess !=
          PermissionStatus.ALLOWED
        ) {
          updateStageStatus(
            StageStatus.ACCEPTED_TO_JOIN_STAGE,
            false,
            true,
          )
          emitEvent { it.onStageEntered() }
        }
      }
      PeerRoomSocketCommand.DENY_STAGE_REQUEST.id -> {
        // As with grants, a deny changes only peers without ALLOWED stage access, moving them to
        // OFF_STAGE and emitting onStageLeft.
        if (selfState.permissions.miscellaneous.stageAccess !=
          PermissionStatus.ALLOWED
        ) {
          updateStageStatus(StageStatus.OFF_STAGE, false, true)
          emitEvent { it.onStageLeft() }
        }
      }
    }
  }

  private fun updateStageRequests(requests: List<StageRequest>) {
    // Clearing first makes the list mirror the latest response exactly. Requests whose peerId is
    // not among joined participants are skipped, so requests for A and B with only A joined give
    // [A].
    stageParticipants.clear()
    requests.forEach { request ->
      val participant =
        participantController.joinedParticipants.find { it.id ==
          request.peerId
        }
          ?: return@forEach
      stageParticipants.add(participant)
    }
  }

  private suspend fun syncParticipantsIfEmpty() {
    // The refresh runs only when no participants are known; a non-empty list is left as it is.
    if (participantController.participantCount == 0) {
      participantController.refreshParticipants()
    }
  }

  // force re-applies the status even when unchanged; change events are sent only when notifyStageStatusChanged is set
  private fun updateStageStatus(
    newStageStatus: StageStatus,
    force: Boolean,
    notifyStageStatusChanged: Boolean,
  ) {
    // Example: with the status ACCEPTED_TO_JOIN_STAGE and the same new status, nothing happens
    // unless force is true, in which case events carry (ACCEPTED_TO_JOIN_STAGE,
    // ACCEPTED_TO_JOIN_STAGE).
    val oldStageStatus = selfState.stageStatus
    if (oldStageStatus != newStageStatus || force) {
      selfState.stage = newStageStatus
      if (notifyStageStatusChanged) {
        emitEvent { it.onStageStatusChanged(oldStageStatus, newStageStatus) }
        selfController.emitEvent { it.onSelfParticipantChanged(selfController.selfParticipant) }
        participantController.notifyPeersChanged()
      }
    }
  }

  private fun releaseMedia() {
    // The self audio, video and screen share are switched off first, with empty callbacks, and
    // capture is then stopped on the camera controller.
    selfState.disableAudio {}
    selfState.disableVideo {}
    selfState.disableScreenShare()
    mediaUtils.stopAudio()
    mediaUtils.stopVideo()
  }

  override suspend fun requestAccess() {
    RtkLogger.info("StageController.requestAccess")
    // Peers whose stage access is ALLOWED skip the server request and move straight to
    // ACCEPTED_TO_JOIN_STAGE.
    if (selfState.permissions.miscellaneous.stageAccess ==
      PermissionStatus.ALLOWED
    ) {
      updateStageStatus(
        StageStatus.ACCEPTED_TO_JOIN_STAGE,
        false,
        true,
      )
    } else {
      try {
        socketService.send(PeerRoomSocketCommand.REQUEST_STAGE_ACCESS.id, null)
        // The status becomes REQUESTED only after the send returns; if it throws, the error is
        // logged and the status stays as it was.
        updateStageStatus(StageStatus.REQUESTED_TO_JOIN_STAGE, false, true)
      } catch (exception: Exception) {
        RtkLogger.error("StageController.requestAccess::socket request failed ${exception.message}")
      }
    }
  }

  override suspend fun leave() {
    RtkLogger.info("StageController.leave::")
    // Leaving is possible only from ON_STAGE or ACCEPTED_TO_JOIN_STAGE; any other status is logged
    // and ignored without a send.
    if (!(
        selfState.stageStatus == StageStatus.ON_STAGE ||
          selfState.stageStatus ==
          StageStatus.ACCEPTED_TO_JOIN_STAGE
      )
    ) {
      RtkLogger.warn("StageController.leave::self is currently ${selfState.stageStatus}")
      return
    }
    // The request names self by userId, while kick passes whatever peer ids its caller supplies.
    val leaveStageRequest = LeaveStageRequest(listOf(selfState.userId)).encode()
    try {
      socketService.send(PeerRoomSocketCommand.LEAVE_STAGE.id, leaveStageRequest)
      when (meetingType) {
        MeetingType.WEBINAR -> {
          RtkLogger.info("StageController.leave::webinar_stage")
          // Media is stopped before the status change, so listeners of the OFF_STAGE event see
          // self already muted.
          releaseMedia()
          updateStageStatus(StageStatus.OFF_STAGE, false, true)
        }
        MeetingType.LIVESTREAM -> {
          RtkLogger.info("StageController.leave::livestream_stage")
          val oldStageStatus = selfState.stageStatus
          // The status is written silently, the preset is applied, and only then is a real change
          // announced, the same order handleSelfStageStatusUpdate uses. Other meeting types send
          // the command with no local change.
          updateStageStatus(StageStatus.OFF_STAGE, false, false)
          roomNodeController.setPreset("stageLeft")
          val newStageStatus = selfState.stageStatus
          if (oldStageStatus != newStageStatus) {
            emitEvent { it.onStageStatusChanged(oldStageStatus, newStageStatus) }
            selfController.emitEvent { it.onSelfParticipantChanged(selfController.selfParticipant) }
            participantController.notifyPeersChanged()
          }
        }
        else -> Unit
      }
    } catch (exception: Exception) {
      RtkLogger.error("StageController.leave::socket request failed ${exception.message}")
    }
  }

  override fun onWebSocketJoinRoom(webSocketJoinRoomModel: WebSocketJoinRoomModel) {
    RtkLogger.info("StageController.onRoomJoined")
    // force is true so listeners always get a status event on join, even when the joined status
    // equals the current one.
    updateStageStatus(
      StageStatus.fromStatus(webSocketJoinRoomModel.stageStatus),
      true,
      true,
    )
    // A peer still waiting to be let in asks nothing: its admission (told on the main thread, which this
    // wait's answer needs) runs the join again, and that join loads the list.
    if (isSelfAllowedToManageStage && !webSocketJoinRoomModel.waitlisted) {
      // Blocks the calling thread on the scope's context until the request list is loaded. A
      // failed request returns without touching the list; a null or undecodable reply clears it.
      runBlocking(scope.coroutineContext) {
        val response =
          try {
            socketService.request(PeerRoomSocketCommand.GET_STAGE_REQUESTS.id, null)
          } catch (exception: Exception) {
            RtkLogger.warn("StageController.onRoomJoined::failed to get stage requests -> ${exception.message}")
            return@runBlocking
          }
        val stageRequests =
          response?.let {
            try {
              GetStageRequestsResponse.ADAPTER.decode(it)
            } catch (exception: Exception) {
              RtkLogger.warn("StageController.onRoomJoined::failed to decode GetStageRequestsResponse")
              GetStageRequestsResponse(emptyList())
            }
          } ?: GetStageRequestsResponse(emptyList())
        updateStageRequests(stageRequests.stageRequests)
        // Unlike the socket path, which always emits, the event here fires only when at least one
        // request matched a joined peer.
        if (getParticipants().isNotEmpty()) {
          emitEvent { it.onAccessRequestsUpdated(getParticipants()) }
        }
      }
    }
  }

  override suspend fun kick(peerIds: List<String>) {
    // Without permission the call logs and returns; an empty list returns with no send. Local
    // state is not changed here.
    if (!isSelfAllowedToManageStage) {
      RtkLogger.warn("StageController.kick::self not allowed to kick a participant")
      return
    }
    if (peerIds.isEmpty()) return
    try {
      val leaveStageRequest = LeaveStageRequest(peerIds).encode()
      socketService.send(PeerRoomSocketCommand.LEAVE_STAGE.id, leaveStageRequest)
    } catch (exception: Exception) {
      RtkLogger.error("StageController.kick::socket request failed ${exception.message}")
    }
  }

  override fun getStageParticipants(): List<RtkRemoteParticipant> =
    participantController.joinedParticipants.filter { it.stageStatus == StageStatus.ON_STAGE }

  override fun setup() {
    RtkLogger.info("StageController.setup::listening to socket-service stage events")
    socketService.addDataListener(PeerRoomSocketCommand.PEER_STAGE_STATUS_UPDATE.id, socketEventListener)
    // The permission is read at setup time. disconnect repeats the same check, so both calls must
    // see the same permission for this listener to be removed.
    if (selfState.permissions.host.canAcceptStageRequests) {
      socketService.addDataListener(PeerRoomSocketCommand.GET_STAGE_REQUESTS.id, socketEventListener)
    }
    socketService.addDataListener(PeerRoomSocketCommand.GET_STAGE_PEERS.id, socketEventListener)
    socketService.addDataListener(PeerRoomSocketCommand.GRANT_STAGE_REQUEST.id, socketEventListener)
    socketService.addDataListener(PeerRoomSocketCommand.DENY_STAGE_REQUEST.id, socketEventListener)
  }

  override fun disconnect() {
    RtkLogger.info("StageController.using socket-service stage")
    socketService.removeDataListener(
      PeerRoomSocketCommand.PEER_STAGE_STATUS_UPDATE.id,
      socketEventListener,
    )
    if (selfState.permissions.host.canAcceptStageRequests) {
      socketService.removeDataListener(
        PeerRoomSocketCommand.GET_STAGE_REQUESTS.id,
        socketEventListener,
      )
    }
    socketService.removeDataListener(PeerRoomSocketCommand.GET_STAGE_PEERS.id, socketEventListener)
    socketService.removeDataListener(
      PeerRoomSocketCommand.GRANT_STAGE_REQUEST.id,
      socketEventListener,
    )
    socketService.removeDataListener(
      PeerRoomSocketCommand.DENY_STAGE_REQUEST.id,
      socketEventListener,
    )
  }

  /**
   * Like kick, this needs the host permission, skips an empty list and only sends the command,
   * leaving local state unchanged.
   */
  override suspend fun grantAccess(peerIds: List<String>) {
    RtkLogger.info("StageController.grantAccess")
    if (!isSelfAllowedToManageStage) {
      RtkLogger.error("RealtimeKitStage::unauthorized_acceptRequest")
      return
    }
    if (peerIds.isEmpty()) return
    try {
      val grantStageRequest = GrantStageRequest(peerIds).encode()
      socketService.send(PeerRoomSocketCommand.GRANT_STAGE_REQUEST.id, grantStageRequest)
    } catch (exception: Exception) {
      RtkLogger.error("StageController.grantAccess::socket request failed ${exception.message}")
    }
  }

  /**
   * No current-status check is made; after a successful send, self moves to OFF_STAGE.
   */
  override suspend fun cancelRequestAccess() {
    RtkLogger.info("StageController.cancelRequestAccess::")
    try {
      socketService.send(PeerRoomSocketCommand.CANCEL_STAGE_REQUEST.id, null)
      updateStageStatus(StageStatus.OFF_STAGE, false, true)
    } catch (exception: Exception) {
      RtkLogger.error("StageController.cancelRequestAccess::socket request failed ${exception.message}")
    }
  }

  override suspend fun join() {
    RtkLogger.info("StageController.join")
    // Only ON_STAGE blocks a join, so joining is attempted from any other status, including
    // OFF_STAGE.
    if (selfState.stageStatus == StageStatus.ON_STAGE) {
      RtkLogger.warn("StageController.join::self already ON_STAGE")
      return
    }
    try {
      socketService.send(PeerRoomSocketCommand.JOIN_STAGE.id, null)
      when (meetingType) {
        MeetingType.WEBINAR -> {
          updateStageStatus(StageStatus.ON_STAGE, false, true)
          // In webinars, going on stage also raises the internal onRoomJoined event after the
          // status events.
          internalEventsEmitter.emitEvent { it.onRoomJoined() }
        }
        MeetingType.LIVESTREAM -> {
          // Livestream order: join the socket room, write ON_STAGE silently, join the media room,
          // announce a real change, then load stage peers into participantController. A throw at
          // any step is logged, and earlier steps stay done.
          selfController.joinSocketRoomExt()
          val oldStageStatus = selfState.stageStatus
          updateStageStatus(StageStatus.ON_STAGE, false, false)
          roomNodeController.joinMediaRoomExt(false)
          val newStageStatus = selfState.stageStatus
          if (oldStageStatus != newStageStatus) {
            emitEvent { it.onStageStatusChanged(oldStageStatus, newStageStatus) }
            selfController.emitEvent { it.onSelfParticipantChanged(selfController.selfParticipant) }
            participantController.notifyPeersChanged()
          }
          val peers = getStagePeers()
          participantController.onRoomPeersJoined(peers)
        }
        else -> Unit
      }
    } catch (exception: Exception) {
      RtkLogger.error("StageController.join::socket request failed ${exception.message}")
    }
  }

  /**
   * Mirrors grantAccess: host permission required, an empty list is ignored, and only the deny
   * command is sent.
   */
  override suspend fun denyAccess(peerIds: List<String>) {
    RtkLogger.info("StageController.denyAccess")
    if (!isSelfAllowedToManageStage) {
      RtkLogger.error("StageController.unauthorized_rejectRequest")
      return
    }
    if (peerIds.isEmpty()) return
    try {
      val denyStageRequest = DenyStageRequest(peerIds).encode()
      socketService.send(PeerRoomSocketCommand.DENY_STAGE_REQUEST.id, denyStageRequest)
    } catch (exception: Exception) {
      RtkLogger.error("StageController.denyAccess::socket request failed ${exception.message}")
    }
  }

  private inner class StageSocketEventListener(
    private val eventScope: CoroutineScope,
  ) : SocketDataListener {
    /**
     * Returns at once; each message runs in its own coroutine, so the order in which two messages
     * are handled depends on the scope's dispatcher.
     */
    override fun onData(tag: Int, event: String?, raw: ByteArray?) {
      eventScope.launch {
        handleStageSocketEvent(tag, raw)
      }
    }
  }
}
