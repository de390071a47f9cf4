package com.mireto.realtimekit.controllers;

import com.mireto.realtimekit.RealtimeKitClient;
import com.mireto.realtimekit.chat.ChatService;
import com.mireto.realtimekit.events.EventEmitter;
import com.mireto.realtimekit.events.EventListenerRegistry;
import com.mireto.realtimekit.events.RoomEventListener;
import com.mireto.realtimekit.featureflag.FeatureFlagProvider;
import com.mireto.realtimekit.host.MediaControls;
import com.mireto.realtimekit.livestream.LivestreamController;
import com.mireto.realtimekit.media.MediaRoomClient;
import com.mireto.realtimekit.media.PermissionManager;
import com.mireto.realtimekit.media.sfu.SfuSession;
import com.mireto.realtimekit.meta.MeetingSession;
import com.mireto.realtimekit.network.ApiService;
import com.mireto.realtimekit.observability.EventLogger;
import com.mireto.realtimekit.participants.ParticipantController;
import com.mireto.realtimekit.participants.RtkParticipants;
import com.mireto.realtimekit.platform.PlatformContext;
import com.mireto.realtimekit.plugins.PluginsController;
import com.mireto.realtimekit.polls.PollService;
import com.mireto.realtimekit.recording.RecordingController;
import com.mireto.realtimekit.self.SelfController;
import com.mireto.realtimekit.socket.SocketController;
import com.mireto.realtimekit.socket.socketservice.SockratesSocketService;
import com.mireto.realtimekit.stage.StageHandler;
import com.mireto.realtimekit.stage.StageManager;
import com.mireto.realtimekit.store.RtkStoreManager;
import com.mireto.realtimekit.waitingroom.WaitingRoom;

import pe.l_2;
import pe.m_2;

/**
 * This groups the meeting's subsystems behind one set of accessors. Being an interface, it holds
 * no state of its own.
 */
public interface MeetingComponents {
    @l_2
    RtkParticipants getParticipants();

    @l_2
    ParticipantController getParticipantController();

    @m_2
    RealtimeKitClient getMeeting();

    @l_2
    ChatService getChat();

    @l_2
    LivestreamController getLivestream();

    @l_2
    StageManager getStageController();

    @l_2
    PlatformContext getPlatform();

    @l_2
    PollService getPolls();

    @l_2
    RecordingController getRecordingController();

    @l_2
    StageHandler getStageState();

    /**
     * setStage is the only mutator here. It pairs with getStageState, since both use StageHandler,
     * and not with getStageController, which returns a StageManager.
     */
    void setStage(@l_2 StageHandler stage);

    @l_2
    ApiService getNetwork();

    @l_2
    SockratesSocketService getSocketService();

    @l_2
    MediaControls getHost();

    @l_2
    RtkStoreManager getStore();

    @l_2
    EventListenerRegistry getEvents();

    @l_2
    SocketController getSocket();

    @l_2
    EventEmitter<RoomEventListener> getEventBus();

    @l_2
    MediaRoomClient getMedia();

    @l_2
    SfuSession getSfu();

    @l_2
    FeatureFlagProvider getFeatureFlags();

    @l_2
    SelfController getSelf();

    @l_2
    PluginsController getPlugins();

    @l_2
    EventLogger getObservability();

    @l_2
    WaitingRoom getWaitingRoom();

    @l_2
    MeetingSession getMeta();

    /**
     * This returns a PermissionManager, while getMedia returns the MediaRoomClient. The name does
     * not match the type.
     */
    @l_2
    PermissionManager getMediaController();
}
