/*
 * Runs the whole meeting session on one dedicated thread: scope is bound to controllerThread.
 * init, and release on both paths, move their callbacks to Dispatchers.Main, but join calls its
 * callbacks straight from media's lambdas. init assigns meta only after the token parses, and
 * setupSocket assigns most module fields. Reading any of those fields, or a getter built on them
 * such as chat, polls, sfu or mediaController, before then throws
 * UninitializedPropertyAccessException. meta.realtimeState moves through Initialising then
 * Initialised or Failed in init, Joining then Joined or Failed in join, and Leaving then Left in
 * leave. release cancels scope and closes the thread, so after it the controller can run no more
 * work.
 */
package com.mireto.realtimekit.controllers

import app.permissions.ParticipantInfo
import callstats.models.Environment
import codec.model.WebSocketJoinRoomModel
import com.mireto.realtimekit.RealtimeKitClient
import com.mireto.realtimekit.chat.ChatService
import com.mireto.realtimekit.chat.ChatServiceFactory
import com.mireto.realtimekit.chat.RtkChat
import com.mireto.realtimekit.errors.RealtimeKitError
import com.mireto.realtimekit.events.EventController
import com.mireto.realtimekit.events.EventEmitter
import com.mireto.realtimekit.events.EventMulticaster
import com.mireto.realtimekit.events.RoomEventListener
import com.mireto.realtimekit.events.RtkEvent
import com.mireto.realtimekit.featureflag.FeatureFlagProvider
import com.mireto.realtimekit.featureflag.FlagsmithService
import com.mireto.realtimekit.host.HostSocketServiceController
import com.mireto.realtimekit.host.MediaControls
import com.mireto.realtimekit.internal.callstats.CallStats
import com.mireto.realtimekit.internal.sockrates.ConnectionState
import com.mireto.realtimekit.livestream.LivestreamController
import com.mireto.realtimekit.livestream.LivestreamController2
import com.mireto.realtimekit.livestream.RtkLivestream
import com.mireto.realtimekit.media.CameraController
import com.mireto.realtimekit.media.MediaRoomClient
import com.mireto.realtimekit.media.MediaRoomController
import com.mireto.realtimekit.media.PermissionController
import com.mireto.realtimekit.media.PermissionManager
import com.mireto.realtimekit.media.sfu.SfuSession
import com.mireto.realtimekit.meta.MeetingInfo
import com.mireto.realtimekit.meta.MeetingSession
import com.mireto.realtimekit.meta.MetaAccessor
import com.mireto.realtimekit.meta.MetaController
import com.mireto.realtimekit.meta.MeetingConfig
import com.mireto.realtimekit.network.ApiClient
import com.mireto.realtimekit.network.ApiService
import com.mireto.realtimekit.observability.EventLogger
import com.mireto.realtimekit.observability.NoOpCallStatsListener
import com.mireto.realtimekit.observability.RtkLogger
import com.mireto.realtimekit.observability.RtkTracer
import com.mireto.realtimekit.participants.ParticipantController
import com.mireto.realtimekit.participants.ParticipantListener
import com.mireto.realtimekit.participants.RtkParticipants
import com.mireto.realtimekit.platform.PlatformContext
import com.mireto.realtimekit.plugins.PluginMessageHandler
import com.mireto.realtimekit.plugins.PluginsController
import com.mireto.realtimekit.plugins.PluginsHolder
import com.mireto.realtimekit.plugins.factory.RtkPluginsFactory
import com.mireto.realtimekit.polls.PollService
import com.mireto.realtimekit.polls.PollsSocketServiceController
import com.mireto.realtimekit.polls.RtkPolls
import com.mireto.realtimekit.recording.RecordingController
import com.mireto.realtimekit.recording.RecordingController3
import com.mireto.realtimekit.recording.RtkRecording
import com.mireto.realtimekit.self.RtkSelfParticipant
import com.mireto.realtimekit.self.SelfController
import com.mireto.realtimekit.socket.SocketController
import com.mireto.realtimekit.socket.handlers.SFUSocketHandler
import com.mireto.realtimekit.socket.handlers.SocketRoomEventHandler
import com.mireto.realtimekit.socket.handlers.SocketRoomEventHandler.Companion.toStageType
import com.mireto.realtimekit.socket.socketservice.MediaSocketEventIdProvider
import com.mireto.realtimekit.socket.socketservice.SockratesSocketService
import com.mireto.realtimekit.spotlight.HiveSpotlightController
import com.mireto.realtimekit.spotlight.SpotlightController
import com.mireto.realtimekit.stage.StageHandler
import com.mireto.realtimekit.stage.StageManager
import com.mireto.realtimekit.stage.StageSocketServiceController
import com.mireto.realtimekit.stage.StageStatus
import com.mireto.realtimekit.store.RtkStoreManager
import com.mireto.realtimekit.utils.JwtParser
import com.mireto.realtimekit.utils.UuidGenerator
import com.mireto.realtimekit.waitingroom.WaitingRoom
import com.mireto.realtimekit.waitingroom.WaitlistController
import com.mireto.realtimekit.waitingroom.hive.DefaultWaitlistHostSocketHandler
import com.mireto.realtimekit.waitingroom.hive.HiveWaitlistController
import com.mireto.realtimekit.waitingroom.hive.SocketWaitlistSubscription
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.newSingleThreadContext
import kotlinx.coroutines.withContext
import meeting.MeetingOptions
import meeting.MeetingState
import meeting.MeetingType
import network.models.MultiplePluginResponse
import payload.inbound.WebSocketStageStatus
import webrtc.events.NodeType

/**
 * The meeting's core: RealtimeKitClient creates one per client and every call runs through it.
 * init parses the auth token and runs DoInitCoroutine (REST look-ups, socket connect, then
 * setupSocket builds every module over the socket); join/stop/release drive the room.
 */
class Controller(override val platform: PlatformContext) : MeetingComponents, MeetingController {
    /**
     * All coroutines in scope run one at a time on this thread and interleave only where they
     * suspend. The thread has to be closed, and release does that last.
     */
    private val controllerThread = newSingleThreadContext("RealtimeKitController")
    val scope = CoroutineScope(controllerThread)
    /**
     * With no replay and a buffer of 16, an emit does not suspend until 16 values wait for a slow
     * collector. If nobody collects, the values are dropped.
     */
    val stateFlow = MutableSharedFlow<ConnectionState>(extraBufferCapacity = 16)

    override val events = EventController()
    override val eventBus = EventEmitter<RoomEventListener>()
    override val store = RtkStoreManager()
    /**
     * SocketController receives this while the lateinit fields below are still unassigned.
     */
    override val socket = SocketController(this)

    override lateinit var meta: MetaController
    lateinit var apiClient: ApiClient
    override lateinit var socketService: SockratesSocketService
    lateinit var featureFlagProvider: FeatureFlagProvider
    lateinit var callStats: CallStats
    var spotlightSession: SpotlightController? = null
    override var meeting: RealtimeKitClient? = null
    private lateinit var participantInfo: ParticipantInfo
    private lateinit var baseUrl: String
    /** The join a waitlisted peer resumes once the host admits it. */
    private var admittedJoin: (() -> Unit)? = null

    override lateinit var participantController: ParticipantController
    override lateinit var self: SelfController
    override lateinit var host: MediaControls
    override lateinit var media: MediaRoomClient
    private lateinit var permissionController: PermissionController
    /**
     * This is a getter over permissionController, so it throws until setupSocket has run.
     */
    override val mediaController: PermissionManager get() = permissionController
    override lateinit var waitingRoom: WaitlistController
    override lateinit var participants: RtkParticipants
    private lateinit var chatModule: RtkChat
    private lateinit var pollsController: PollsSocketServiceController
    private lateinit var pollsModule: RtkPolls
    override lateinit var stageState: StageHandler
    override lateinit var stageController: StageManager
    override lateinit var recordingController: RecordingController3
    private lateinit var recordingModule: RtkRecording
    override lateinit var livestream: LivestreamController2
    private lateinit var livestreamModule: RtkLivestream
    private lateinit var pluginsModule: PluginsHolder
    override val observability: EventLogger = RtkTracer()

    /**
     * The cast holds while media is the MediaRoomController that setupSocket creates. Any other
     * assigned type throws ClassCastException here.
     */
    override val sfu: SfuSession get() = (media as MediaRoomController).sfuHandler
    internal val sfuUtils: RtkLogger get() = RtkLogger
    override val polls: PollService get() = pollsController
    override val network: ApiService get() = apiClient
    override val featureFlags: FeatureFlagProvider get() = featureFlagProvider
    /**
     * chat and plugins reach through the module objects on every read, so they follow whatever
     * chatModule and pluginsModule currently hold.
     */
    override val chat: ChatService get() = chatModule.chatController
    override val plugins: PluginsController get() = pluginsModule.controller
    /**
     * These getters are read again on each access, so each returns the current object and throws
     * before setupSocket.
     */
    val chatEvents get() = chatModule
    val pollEvents get() = pollsModule
    val participantEvents get() = participantController
    val waitlistEvents get() = waitingRoom
    val pluginEvents get() = pluginsModule.controller
    val selfEvents get() = self
    val recordingEvents get() = recordingModule
    val stageEvents get() = stageController

    /**
     * Only stageState changes here. stageController and the eventBus listener from setupSocket
     * keep the handler they were given there.
     */
    override fun setStage(stage: StageHandler) { stageState = stage }

    override fun getChatModule(): RtkChat = chatModule
    override fun getPollsModule(): RtkPolls = pollsModule
    override fun getLivestreamModule(): RtkLivestream = livestreamModule
    /**
     * Each call wraps the same meta in a new MetaAccessor.
     */
    override fun getMetaAccessor(): MetaAccessor = MetaAccessor(meta)
    override fun getSelfParticipant(): RtkSelfParticipant = self.getSelf()
    override fun getRecording(): RtkRecording = recordingModule
    override fun getPluginsModule(): PluginsHolder = pluginsModule

    override suspend fun init(
        meeting: RealtimeKitClient,
        meetingOptions: MeetingOptions,
        onSuccess: (() -> Unit)?,
        onError: ((RealtimeKitError) -> Unit)?
    ) {
        this.meeting = meeting
        events.meeting = meeting
        // Listeners are told that init started before the token is checked, so a bad token still
        // follows onMeetingInitStarted.
        events.notifyMeeting { it.onMeetingInitStarted() }
        platform.setController(this)
        baseUrl = resolveBaseUrl(meetingOptions.baseDomain)
        events.emit(RtkEvent.Message("init"))
        // A token that fails to parse ends init before meta is assigned. This is why release
        // checks ::meta.isInitialized.
        val token = when (val parsed = JwtParser().parse(meetingOptions.authToken)) {
            is JwtParser.ParseResult.ParseSuccess -> parsed.payload
            is JwtParser.ParseResult.ParseError -> {
                val error = RealtimeKitError.MeetingInitError(parsed.message)
                events.emit(RtkEvent.Failed(error))
                // The error reaches the caller only through onError, on Main. init itself returns
                // normally.
                withContext(Dispatchers.Main) { onError?.invoke(error) }
                return
            }
        }
        val meetingInfo = MeetingInfo(
            meetingOptions.authToken,
            MeetingConfig(meetingOptions.enableAudio, meetingOptions.enableVideo),
            meetingOptions.baseDomain
        )
        meta = MetaController(token, meetingInfo, this, UuidGenerator(), scope)
        meta.realtimeState = MeetingState.Initialising
        // This calls DoInitCoroutine's invoke with scope as its CoroutineScope receiver. This code
        // treats a null result as success and any RealtimeKitError as failure.
        val error = with(DoInitCoroutine(meetingInfo, this)) { scope.invoke() }
        if (error != null) {
            meta.realtimeState = MeetingState.Failed
            events.emit(RtkEvent.Failed(error))
            withContext(Dispatchers.Main) { onError?.invoke(error) }
            return
        }
        meta.realtimeState = MeetingState.Initialised
        // init, not join, is where RtkEvent.MeetingJoined is emitted, after the state becomes
        // Initialised.
        events.emit(RtkEvent.MeetingJoined(meeting))
        withContext(Dispatchers.Main) { onSuccess?.invoke() }
    }

    /**
     * Builds every module once the room's SFU type and the participant's preset are known.
     */
    suspend fun setupSocket(
        sfu: NodeType,
        socketSvc: MediaSocketEventIdProvider,
        participantInfo: ParticipantInfo,
        pluginDeferred: Deferred<MultiplePluginResponse>
    ) {
        this.participantInfo = participantInfo
        val permissions = participantInfo.presetInfo.permissions
        val meetingType = meta.meetingType
        // One handler is shared by host and participantController, so both act on the same
        // room-event source.
        val roomSocketHandler = SocketRoomEventHandler(socketService)
        permissionController = PermissionController(this)
        // Each constructor below receives objects built on the lines above it. Moving a line up
        // would pass an unassigned lateinit field and throw.
        media = MediaRoomController(this, sfu)
        host = HostSocketServiceController(socketSvc, permissions.host, socketService, SFUSocketHandler(socketService, socketSvc), roomSocketHandler)
        participantController = ParticipantController(
            participantInfo, platform.videoRenderer, host, media, scope, events,
            meetingType, roomSocketHandler, EventMulticaster<String, ParticipantListener>()
        )
        self = SelfController(
            permissionController, eventBus, meta.presetName, platform.mediaController, participantInfo,
            participantController, meta, host, socketService, scope, platform.videoRenderer, events, observability
        )
        // This local shadows the field: below, self is the RtkSelfParticipant and this.self is the
        // SelfController.
        val self = this.self.getSelf()
        // The participant controller is built before self and the waitlist, so it gets them
        // through these later assignments.
        participantController.selfParticipant = self
        waitingRoom = HiveWaitlistController(
            DefaultWaitlistHostSocketHandler(socketService, socketSvc), SocketWaitlistSubscription(socketService),
            eventBus, self, scope, participantController, host
        )
        participantController.waitlistController = waitingRoom
        participants = RtkParticipants(participantController, host, waitingRoom)
        chatModule = ChatServiceFactory(self, permissions.privateChat, socketService, baseUrl, platform, meta.meetingLink)
            .createChatService()
        pollsController = PollsSocketServiceController(permissions.polls, socketService)
        pollsModule = RtkPolls(pollsController)
        // The platform's mediaController must be a CameraController, or this cast throws.
        stageState = StageSocketServiceController(
            scope, socketService, participantController, this.self, platform.mediaController as CameraController,
            eventBus, meetingType, media
        )
        stageController = StageManager(meetingType, stageState, scope)
        // The init calls run only after every object they may reach has been built.
        stageState.init()
        pollsController.init()
        recordingController = RecordingController3(apiClient, permissions.host.canTriggerRecording, socketService, scope)
        recordingController.init()
        recordingModule = RtkRecording(recordingController, scope)
        livestream = LivestreamController2(this, socketService)
        livestream.init()
        livestreamModule = RtkLivestream(this)
        // Plugins are built last because they need the chat controller as a PluginMessageHandler,
        // plus participants and self. The factory gets baseUrl both in its constructor and in
        // create, with an empty second argument.
        pluginsModule = RtkPluginsFactory(
            meta.meetingTitle, meta.meetingId, meta.orgId, socketService, apiClient, baseUrl, platform, eventBus,
            chatModule.chatController as PluginMessageHandler, participants, self, events, pluginDeferred
        ).create(baseUrl, "")
        // The cast assumes the factory returned a SocketServicePluginsController. Any other
        // controller throws ClassCastException.
        store.bind((pluginsModule.controller as com.mireto.realtimekit.plugins.socketservice.SocketServicePluginsController).pluginsSocketHandler, meta.meetingId)
        eventBus.addListener(object : RoomEventListener {
            override fun onWaitlistEntryAccepted() {
                // The stored join runs once, and then it is cleared, so a second acceptance event
                // does not join twice.
                admittedJoin?.invoke()
                admittedJoin = null
            }
        })
        // From here on, these four also receive each event sent through eventBus, including the
        // ones join emits.
        listOf<RoomEventListener>(participantController, this.self, waitingRoom, stageState).forEach { eventBus.addListener(it) }
        // media starts last, after all listeners are registered, so any room event its init raises
        // reaches them.
        media.init()
    }

    fun createSpotlightSession(controller: Controller): SpotlightController? = spotlightSession

    suspend fun fetchFeatureFlags(apiClient: ApiClient, orgId: String, roomName: String, meetingId: String): FeatureFlagProvider {
        // Flags come from FlagsmithService over the API client's HTTP client, keyed by
        // FLAGS_ENVIRONMENT_KEY.
        val provider = FlagsmithService(FLAGS_ENVIRONMENT_KEY, apiClient.getHttpClient())
        try {
            provider.initializeWithUserContext(
                meetingId,
                mapOf(
                    FeatureFlagProvider.AttributeKeys.ENTITY to "meeting",
                    FeatureFlagProvider.AttributeKeys.CLIENT_ID to orgId,
                    FeatureFlagProvider.AttributeKeys.SDK_VERSION to buildconfig.SdkBuildConfig.sdkVersion(),
                    FeatureFlagProvider.AttributeKeys.OS_VERSION_NAME to android.os.Build.VERSION.RELEASE,
                    FeatureFlagProvider.AttributeKeys.ROOM_NAME to roomName,
                    FeatureFlagProvider.AttributeKeys.IS_MOBILE to true,
                    FeatureFlagProvider.AttributeKeys.OS_NAME to "android",
                )
            )
        } catch (e: Exception) {
            // A failure is only logged. The provider is still returned, and DoInitCoroutine
            // receives it as if it had loaded.
            RtkLogger.errorWithException("Controller::fetchFeatureFlags::failed", e)
        }
        return provider
    }

    /**
     * The environment is picked by substring: any id containing "staging" anywhere, for example
     * "eu-staging-2", gives STAGING. Every other id, including an empty one, gives PRODUCTION.
     */
    fun fetchCallStats(id: String): CallStats =
        CallStats(NoOpCallStatsListener(), if (id.contains("staging")) Environment.STAGING else Environment.PRODUCTION, CallStatsLogger(), scope)

    override suspend fun join(onSuccess: () -> Unit, onFailure: (RealtimeKitError) -> Unit) {
        meta.realtimeState = MeetingState.Joining
        events.notifyMeeting { it.onMeetingRoomJoinStarted() }
        // A null peer counts as not waitlisted and off stage in the two lines below.
        val selfPeer = socket.joinRoomSockratesSocketService()
        val waitlisted = selfPeer?.waitlisted == true
        // The room keeps the peer waiting: once the host admits it, the join runs again (off the
        // controller's thread, which the room handlers of the join wait on). It is set before the wait is told,
        // so an admission that comes at once finds it.
        if (waitlisted) admittedJoin = { CoroutineScope(Dispatchers.IO).launch { join(onSuccess, onFailure) } }
        // Example: a null stageType becomes StageStatus.OFF_STAGE, then
        // WebSocketStageStatus.OFF_STAGE by name. valueOf throws IllegalArgumentException if the
        // two enums' names ever differ.
        val stageStatus = WebSocketStageStatus.valueOf((selfPeer?.stageType?.toStageType() ?: StageStatus.OFF_STAGE).name)
        eventBus.emitEvent { it.onWebSocketJoinRoom(WebSocketJoinRoomModel(waitlisted = waitlisted, stageStatus = stageStatus)) }
        // A waitlisted peer stops here. realtimeState stays Joining, and neither callback runs
        // until the stored join runs again after admission.
        if (waitlisted) return
        // Unlike init's callbacks, onSuccess and onFailure here are called directly from media's
        // lambdas and are not moved to Dispatchers.Main.
        media.joinRoom({
            meta.realtimeState = MeetingState.Joined
            eventBus.emitEvent { it.onRoomJoined() }
            // The peers already in the room (later ones come with their join events), and the room's chat history
            // and polls, for the chat and polls screens.
            scope.launch {
                self.getRoomPeersNonPaginated()?.let(participantController::onRoomPeersJoined)
                chat.loadHistory(); polls.fetchPolls()
            }
            events.notifyMeeting { it.onSelfJoined() }
            onSuccess()
        }, { error ->
            meta.realtimeState = MeetingState.Failed
            events.notifyMeeting { it.onMeetingRoomJoinFailed(error) }
            onFailure(error)
        })
    }

    /**
     * leave keeps the socket connected. stop adds the disconnect.
     */
    override suspend fun leave() {
        meta.realtimeState = MeetingState.Leaving
        media.leaveRoom()
        eventBus.emitEvent { it.onRoomLeft() }
        meta.realtimeState = MeetingState.Left
        events.notifyMeeting { it.onSelfLeft() }
    }

    override suspend fun stop() {
        leave()
        socketService.disconnect()
    }

    override suspend fun release(onSuccess: (() -> Unit)?, onError: ((RealtimeKitError) -> Unit)?) {
        try {
            // Only a Joined meeting is stopped. A meeting still in Joining, for example a
            // waitlisted one, skips leave and the disconnect.
            if (::meta.isInitialized && meta.realtimeState == MeetingState.Joined) stop()
            if (::meta.isInitialized) meta.clear()
            events.dispose()
            // onSuccess runs inside the try, so an exception it throws reaches the catch, and
            // onError is called as well.
            withContext(Dispatchers.Main) { onSuccess?.invoke() }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) { onError?.invoke(RealtimeKitError.UnknownMeetingError(e.message)) }
        }
        // These two lines run whether or not the try threw, unless onError itself throws.
        scope.cancel()
        controllerThread.close()
    }

    companion object {
        private const val FLAGS_ENVIRONMENT_KEY = "realtimekit-android"

        /**
         * The base domain the REST client and socket build their hosts on ("api.<domain>",
         * "socket-edge.<domain>"): a scheme and trailing slash are dropped, blank stays blank.
         */
        fun resolveBaseUrl(baseUrl: String): String =
            baseUrl.trim().removePrefix("https://").removePrefix("http://").trimEnd('/')
    }
}
