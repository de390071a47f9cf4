/*
 * Gathers every subsystem of a meeting behind one interface, so code holding it reaches
 * participants, chat, polls, stage, recording, media, sockets, events, feature flags and logging
 * through a single reference. It declares only properties and one setter, with no behaviour of its
 * own. The stage handler is the one value this interface lets callers replace.
 */
package com.mireto.realtimekit.controllers

import com.mireto.realtimekit.RealtimeKitClient
import com.mireto.realtimekit.chat.ChatService
import com.mireto.realtimekit.events.EventEmitter
import com.mireto.realtimekit.events.EventListenerRegistry
import com.mireto.realtimekit.events.RoomEventListener
import com.mireto.realtimekit.featureflag.FeatureFlagProvider
import com.mireto.realtimekit.host.MediaControls
import com.mireto.realtimekit.livestream.LivestreamController
import com.mireto.realtimekit.media.MediaRoomClient
import com.mireto.realtimekit.media.PermissionManager
import com.mireto.realtimekit.media.sfu.SfuSession
import com.mireto.realtimekit.meta.MeetingSession
import com.mireto.realtimekit.network.ApiService
import com.mireto.realtimekit.observability.EventLogger
import com.mireto.realtimekit.participants.ParticipantController
import com.mireto.realtimekit.participants.RtkParticipants
import com.mireto.realtimekit.platform.PlatformContext
import com.mireto.realtimekit.plugins.PluginsController
import com.mireto.realtimekit.polls.PollService
import com.mireto.realtimekit.recording.RecordingController
import com.mireto.realtimekit.self.SelfController
import com.mireto.realtimekit.socket.SocketController
import com.mireto.realtimekit.socket.socketservice.SockratesSocketService
import com.mireto.realtimekit.stage.StageHandler
import com.mireto.realtimekit.stage.StageManager
import com.mireto.realtimekit.store.RtkStoreManager
import com.mireto.realtimekit.waitingroom.WaitingRoom

interface MeetingComponents {
    val participants: RtkParticipants

    val participantController: ParticipantController

    /**
     * This is the only nullable member, so every use needs a null check.
     */
    val meeting: RealtimeKitClient?

    val chat: ChatService

    val livestream: LivestreamController

    val stageController: StageManager

    val platform: PlatformContext

    val polls: PollService

    val recordingController: RecordingController

    /**
     * This is the read side of the stage handler. setStage is the only way this interface lets it
     * change, so a read after a set can return a different handler.
     */
    val stageState: StageHandler

    fun setStage(stage: StageHandler)

    val network: ApiService

    val socketService: SockratesSocketService

    val host: MediaControls

    val store: RtkStoreManager

    /**
     * Typed as the registry interface; EventController is one implementation of it.
     */
    val events: EventListenerRegistry

    val socket: SocketController

    val eventBus: EventEmitter<RoomEventListener>

    val media: MediaRoomClient

    val sfu: SfuSession

    val featureFlags: FeatureFlagProvider

    val self: SelfController

    val plugins: PluginsController

    val observability: EventLogger

    val waitingRoom: WaitingRoom

    val meta: MeetingSession

    val mediaController: PermissionManager
}
