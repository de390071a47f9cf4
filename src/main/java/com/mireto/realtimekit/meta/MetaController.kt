/*
 * Holds a meeting's metadata: identity fields parsed from the auth token, values set later through
 * setters, and live connection state read from bound providers. bindProviders installs callbacks
 * that turn media and socket state changes into events on controllerContainer.events, and clear
 * removes them again. setSpotlightController collects the active-tab flow in scope and publishes
 * tab changes. Several getters read lateinit fields, so the matching setters must run before those
 * getters are used.
 */
package com.mireto.realtimekit.meta

import app.permissions.ParticipantInfo
import app.permissions.RtkDesignToken
import com.mireto.realtimekit.controllers.MeetingComponents
import com.mireto.realtimekit.events.RtkEvent
import com.mireto.realtimekit.observability.RtkLogger
import com.mireto.realtimekit.spotlight.ActiveTab
import com.mireto.realtimekit.spotlight.SpotlightController
import com.mireto.realtimekit.spotlight.SpotlightSource
import com.mireto.realtimekit.utils.JwtParser
import com.mireto.realtimekit.utils.UuidGenerator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import meeting.MeetingState
import meeting.MeetingType

class MetaController(
    authTokenPayload: JwtParser.ParsedToken,
    private val meetingInfo: MeetingInfo,
    private val controllerContainer: MeetingComponents,
    private val peerIdGenerator: UuidGenerator,
    private val scope: CoroutineScope
) : MeetingSession {

    /**
     * These stay null until bindProviders or setSpotlightController runs, and providers go back to
     * null after clear; the getters then fall back to defaults.
     */
    private var mediaProvider: MeetingStateHolder? = null
    private var socketProvider: SettingsHolder? = null
    private var spotlightController: SpotlightController? = null
    /**
     * Reading any of these before its setter runs throws UninitializedPropertyAccessException,
     * which affects isJoined, isWebinar, meetingType, displayName, meetingLink and
     * currentDesignToken.
     */
    private lateinit var participantInfo: ParticipantInfo
    private lateinit var roomUuid: String
    private lateinit var designToken: RtkDesignToken

    override val authToken: String
        get() = meetingInfo.authToken

    override val meetingConfig: MeetingConfig
        get() = meetingInfo.config

    override val currentDesignToken: RtkDesignToken
        get() = designToken


    /**
     * Starts as NotInitialised and is only changed from outside this class; currentMeetingState
     * returns it.
     */
    var realtimeState: MeetingState = MeetingState.NotInitialised


    override val meetingId: String = authTokenPayload.meetingId

    override val orgId: String = authTokenPayload.orgId

    override val userId: String = authTokenPayload.participantId

    private var flag: Boolean? = null

    fun bindProviders(
        mediaConnectionStateProvider: MeetingStateHolder,
        socketConnectionStateProvider: SettingsHolder
    ) {
        mediaProvider = mediaConnectionStateProvider
        socketProvider = socketConnectionStateProvider

        // Replaces any earlier callback, and each media-state change becomes a MetaUpdated event
        // for that transport.
        mediaConnectionStateProvider?.onStateChanged = { transport,
                                                         connectionState
            ->
            emitMediaConnectionUpdate(transport, connectionState)
        }
        socketProvider?.onSettingsChanged = { socket ->
            emitSocketConnectionUpdate(socket)
        }
    }

    fun setSpotlightController(spotlightController: SpotlightController) {
        this.spotlightController = spotlightController

        // Calls onCleared on the new controller before collecting its flow. The collector runs in
        // scope until the flow ends or the scope is cancelled, and each call starts another
        // collector.
        if (this.spotlightController != null) {
            spotlightController?.onCleared()
            spotlightController?.activeTabFlow?.onEach {
                emitSpotlightEvent(it)
            }?.launchIn(scope)
        }
    }

    private fun emitMediaConnectionUpdate(
        transport: PeerRole,
        connectionState: MediaConnectionState.TransportConnectionState
    ) {
        val updatePayload = MediaConnectionUpdate(
            transport = transport,
            state = connectionState.state,
            reconnected = connectionState.reconnected
        )
        controllerContainer.events.publishEvent(RtkEvent.MetaUpdated(updatePayload))
    }

    private fun emitSocketConnectionUpdate(socketState: SocketConnectionState) {
        controllerContainer.events.publishEvent(RtkEvent.MetaStateChanged(socketState))
    }

    /**
     * Exact, case-sensitive match on the preset view type; any other value gives false.
     */
    override val isJoined: Boolean
        get() = participantInfo.presetInfo.config.viewType == "GROUP_CALL"

    override val isWebinar: Boolean
        get() = participantInfo.presetInfo.config.viewType == "WEBINAR"

    override val meetingType: MeetingType
        get() = MeetingType.fromViewType(participantInfo.presetInfo.config.viewType)

    private fun emitSpotlightEvent(activeTab: ActiveTab?) {
        // A tab change is dropped when it is null, when self lacks canSpotLight at emit time, or
        // when no meeting is available.
        if (activeTab != null && controllerContainer.self.selfParticipant.permissions.miscellaneous.canSpotLight) {
            controllerContainer.meeting?.let {
                controllerContainer.events.publishEvent(
                    RtkEvent.ActiveTabChanged(
                        activeTab,
                        it
                    )
                )
            }
        }
    }

    override val displayName: String
        get() = participantInfo.name

    override val meetingTitle: String
        get() = meetingInfo.meetingTitle ?: ""

    /**
     * With no provider, a new default is built on each read: both transports NEW and not
     * reconnected.
     */
    override val participantState: MediaConnectionState
        get() = mediaProvider?.state ?: MediaConnectionState.createDefault()

    /**
     * With zero attempts and DISCONNECTED, this default reports reconnectable as false.
     */
    override val mediaSettings: SocketConnectionState
        get() = socketProvider?.settings ?: SocketConnectionState(
            ConnectionState.DISCONNECTED,
            false,
            0
        )

    /**
     * Generated once at construction; getSessionId replaces it.
     */
    private var peerId: String = peerIdGenerator.generateUuid()
        get() = field

    // Generates a fresh peer id and keeps it as the current one.
    override fun getSessionId(): String {
        peerId = peerIdGenerator.generateUuid()
        return peerId
    }

    override fun setMeetingTitle(title: String) {
        meetingInfo.meetingTitle = title
    }

    /**
     * Returns peerId, so its value changes after every getSessionId call.
     */
    override val presetName: String
        get() = peerId

    override fun setRoomUuid(roomUuid: String) {
        this.roomUuid = roomUuid
    }

    /**
     * Stores the start timestamp that startedTimestamp returns.
     */
    override fun setStartedTimestamp(timestamp: String) {
        meetingInfo.startedTimestamp = timestamp
    }

    override val startedTimestamp: String
        get() = meetingInfo.startedTimestamp ?: ""

    /**
     * The session id the socket service assigned to this peer; cleared before each room join.
     */
    var socketSessionId: String = ""
        private set

    /**
     * Outside this class, this is the only way to write socketSessionId, since its setter is
     * private.
     */
    fun setSocketSessionId(sessionId: String) {
        socketSessionId = sessionId
    }

    override val meetingLink: String
        get() = roomUuid

    /**
     * Reads the flow's current value without suspending; null when no spotlight controller is set.
     */
    fun getActiveSpotlight(): ActiveTab? = spotlightController?.activeTabFlow?.value

    override val currentMeetingState: MeetingState
        get() = realtimeState

    /**
     * Logs synchronously, then returns before the tab is set. If no controller is set when the
     * coroutine runs, nothing happens.
     */
    override fun setSpotlight(id: String, tabType: SpotlightSource) {
        RtkLogger.log("RealtimeKitMeta::syncTab::$id for ${tabType::class.simpleName}")
        scope.launch {
            spotlightController?.spotlightActiveTab(id, tabType)
        }
    }

    override fun setDesignToken(designToken: RtkDesignToken) {
        this.designToken = designToken
    }

    override fun setParticipantInfo(participantInfo: ParticipantInfo) {
        this.participantInfo = participantInfo
    }

    /**
     * Detaches the callbacks before dropping the references, so providers stop calling into this
     * controller. The spotlight collector is left running.
     */
    override fun clear() {
        mediaProvider?.onStateChanged = null
        socketProvider?.onSettingsChanged = null
        mediaProvider = null
        socketProvider = null
    }

    fun release() {
    }
}
