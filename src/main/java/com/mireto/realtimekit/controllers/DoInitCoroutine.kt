/*
 * Runs meeting initialisation inside the caller's CoroutineScope and returns null on success or
 * the first RealtimeKitError met. It first builds the ApiClient and socket service on the
 * controller, then starts the socket connection and four fetches concurrently. Feature flags and
 * call stats are awaited first, so the controller's services are set before the socket result is
 * checked. Room metadata is fetched only after the socket connects. The room and participant
 * results are then mapped to typed errors, the SFU node type picks the socket service, and the run
 * ends by emitting events.
 */
package com.mireto.realtimekit.controllers

import com.mireto.realtimekit.errors.RealtimeKitError
import com.mireto.realtimekit.events.RtkEvent
import com.mireto.realtimekit.featureflag.FeatureFlagProvider
import com.mireto.realtimekit.internal.callstats.CallStats
import com.mireto.realtimekit.media.sfu.RtkSfuClient
import com.mireto.realtimekit.meta.MeetingInfo
import com.mireto.realtimekit.network.ApiClient
import com.mireto.realtimekit.network.NetworkResult
import app.permissions.MeetingSessionInfo
import app.permissions.ParticipantInfo
import com.mireto.realtimekit.observability.RtkLogger
import com.mireto.realtimekit.socket.socketservice.MediaSocketEventIdProvider
import com.mireto.realtimekit.socket.socketservice.ChatSocketService
import com.mireto.realtimekit.socket.socketservice.MediaSocketService
import com.mireto.realtimekit.socket.socketservice.SockratesSocketService
import com.mireto.realtimekit.spotlight.HiveSpotlightController
import io.ktor.http.HttpStatusCode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import webrtc.events.NodeType

internal class DoInitCoroutine(
    private val meetingInfo: MeetingInfo,
    private val controller: Controller
) {
    suspend operator fun CoroutineScope.invoke(): RealtimeKitError? {
        // Resolve and validate base domain
        val baseUrl = Controller.resolveBaseUrl(meetingInfo.baseUrl)
        // A blank resolved domain stops initialisation before any client or socket is created.
        if (baseUrl.isBlank()) {
            RtkLogger.error("Controller.init::invalid base domain::$baseUrl")
            return RealtimeKitError.InvalidBaseUrlError()
        }

        val meta = controller.meta
        val apiClient =
            ApiClient(
                baseUrl,
                meta.authToken,
                meta.presetName,
                meta.meetingId
            )
        controller.apiClient = apiClient

        controller.socketService =
            SockratesSocketService(
                baseUrl,
                meta.presetName,
                meta.meetingId,
                meta.authToken
            )

        controller.socket.init()
        // The listener is registered before SocketConnector starts below, so rate changes during
        // the first connect already reach the controller.
        controller.socketService.addRateListener(ControllerConnectionListener(controller))

        // Parallel operations
        val socketConnection = async { SocketConnector(controller).run() }
        val fetchParticipantInfo = async { ParticipantInfoFetcher(apiClient).fetch() }
        val fetchPluginResponse = async { PluginResponseFetcher(apiClient).fetch() }
        val fetchFeatureFlags = async { FeatureFlagFetcher(controller, apiClient).fetch() }
        // Only the call-stats fetch is moved to Dispatchers.IO; the other async blocks run on the
        // scope's own dispatcher.
        val fetchCallStats = async(Dispatchers.IO) { CallStatsFetcher(controller, baseUrl).fetch() }

        // Set feature flag service and call stats once services are fetched
        val services = awaitAll<Any?>(fetchFeatureFlags, fetchCallStats)
        controller.featureFlagProvider = services[0] as FeatureFlagProvider
        controller.callStats = services[1] as CallStats
        // These calls run only after both assignments above, so the controller they receive
        // already holds the feature flag provider and call stats.
        controller.sfuUtils.init(controller)
        RtkLogger.init(controller)
        controller.store.initialize()
        controller.spotlightSession =
            controller.createSpotlightSession(
                controller,
            )

        // Only the socket deferred is wrapped; a connect failure becomes MeetingInitError after
        // the services above are already set.
        try {
            socketConnection.await()
        } catch (e: Exception) {
            RtkLogger.errorWithException(
                "Controller.init::socket connection failed",
                e
            )
            return RealtimeKitError.MeetingInitError("Socket connection failed")
        }

        // Room metadata waits for the socket connection, while participant info has been loading
        // since the parallel step and is awaited alongside it.
        val fetchRoomMetaData = async { RoomMetadataFetcher(apiClient).fetch() }
        val roomDetails = awaitAll<Any?>(fetchRoomMetaData, fetchParticipantInfo)
        val roomMetaResult = roomDetails[0] as NetworkResult<*>
        val roomMetaInfo: MeetingSessionInfo
        when (roomMetaResult) {
            is NetworkResult.Success -> roomMetaInfo = roomMetaResult.value as MeetingSessionInfo
            is NetworkResult.Failure -> {
                RtkLogger.error("Controller.init::Failed to get room-node data::" + roomMetaResult.message)
                // Example: HttpError 403 gives InactiveMeetingError, HttpError 500 gives
                // MeetingInitError carrying its message, and a non-HTTP failure gives
                // MeetingInitError with no message.
                return when (roomMetaResult) {
                    is NetworkResult.Failure.HttpError ->
                        if (roomMetaResult.code == HttpStatusCode.Forbidden.value) RealtimeKitError.InactiveMeetingError()
                        else RealtimeKitError.MeetingInitError(roomMetaResult.message)
                    else -> RealtimeKitError.MeetingInitError()
                }
            }
        }

        controller.meta.setMeetingTitle(roomMetaInfo.title)
        // The room is the token's meeting: MetaController.meetingLink returns it (setRoomUuid stores the room uuid).
        controller.meta.setRoomUuid(meta.meetingId)
        val participantInfoResult = roomDetails[1] as NetworkResult<*>
        val participantInfo: ParticipantInfo
        when (participantInfoResult) {
            is NetworkResult.Success -> participantInfo = participantInfoResult.value as ParticipantInfo
            is NetworkResult.Failure -> {
                RtkLogger.error("Controller.init::Failed to get ParticipantInfo::" + participantInfoResult.message)
                // Here 401 maps to UnauthorisedParticipantError instead; other HTTP codes keep
                // their message.
                return when (participantInfoResult) {
                    is NetworkResult.Failure.HttpError ->
                        if (participantInfoResult.code == HttpStatusCode.Unauthorized.value) RealtimeKitError
                            .UnauthorisedParticipantError()
                        else RealtimeKitError.MeetingInitError(participantInfoResult.message)
                    else -> RealtimeKitError.MeetingInitError()
                }
            }
        }

        RtkLogger.debug("Controller.init::preset::" + participantInfo.presetInfo)
        controller.meta.setDesignToken(participantInfo.presetInfo.ui)
        controller.meta.setParticipantInfo(participantInfo)
        val socketService: MediaSocketEventIdProvider =
            when (roomMetaInfo.sfu) {
                NodeType.HIVE, NodeType.ROOM_NODE ->
                    ChatSocketService()
                NodeType.CF -> MediaSocketService()
            }

        // Setup socket service and plugin response
        controller.setupSocket(roomMetaInfo.sfu, socketService, participantInfo, fetchPluginResponse)
        controller.meta.setSpotlightController(
            HiveSpotlightController(
                socketService,
                controller,
                controller.scope
            )
        )

        val sfuClient = controller.sfu as? RtkSfuClient
        // Providers are bound only when the SFU is an RtkSfuClient; any other implementation skips
        // this step.
        if (sfuClient != null) {
            controller.meta.bindProviders(
                sfuClient,
                controller.socket
            )
        }

        controller.events.emit(RtkEvent.Resumed)

        // ParticipantUpdated is emitted only when a meeting object already exists.
        controller.meeting?.let { controller.events.emit(RtkEvent.ParticipantUpdated(controller.self.getSelf(), it)) }
        return null
    }
}
