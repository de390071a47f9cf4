package com.mireto.realtimekit.network;

import com.mireto.realtimekit.livestream.LivestreamStatus;
import com.mireto.realtimekit.observability.PostRtkLogs;

import io.ktor.client.HttpClient;

import app.permissions.ParticipantInfo;
import entities.PeerInfo;
import app.permissions.RecordingInfo;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import network.models.IceServersWrapper;
import network.models.MultiplePluginResponse;
import network.models.PluginAuthResponse;
import network.models.PluginConfigResponse;
import network.models.PluginResponse;
import network.models.IpDetailsResponsePayload;

import annotations.NonNull;
import annotations.Nullable;

/**
 * Suspend-style API: each call takes a Continuation and returns Object, which is either the result
 * or the coroutine suspension marker.
 */
public interface ApiService {

    @NonNull
    String getBaseUrl();

    @NonNull
    HttpClient getHttpClient();

    @Nullable
    Object getUserToken(@NonNull Continuation<? super String> continuation);

    @Nullable
    Object getIpDetails(@NonNull String ip, boolean autoDetect, @NonNull Continuation<? super IpDetailsResponsePayload> continuation);

    @Nullable
    Object fetchPreset(@NonNull String presetName, @NonNull Continuation<? super PluginConfigResponse> continuation);

    @Nullable
    Object joinRoom(@NonNull String authToken, @NonNull Continuation<? super PluginResponse> continuation);

    @Nullable
    Object fetchRoomDetails(@NonNull String roomName, @NonNull Continuation<? super PluginAuthResponse> continuation);

    @Nullable
    Object fetchLivestream(@NonNull Continuation<? super LivestreamStatus> continuation);

    @Nullable
    Object fetchSession(@NonNull Continuation<? super MultiplePluginResponse> continuation);

    /**
     * Participants and peers come wrapped in NetworkResult, while the other calls return their
     * model directly.
     */
    @Nullable
    Object fetchParticipants(@NonNull Continuation<? super NetworkResult<ParticipantInfo>> continuation);

    @Nullable
    Object fetchPeers(@NonNull Continuation<? super NetworkResult<PeerInfo>> continuation);

    @Nullable
    Object fetchMeetingSettings(@NonNull Continuation<? super IceServersWrapper> continuation);

    @Nullable
    Object sendEvent(@NonNull PostRtkLogs postRtkLogs, @NonNull Continuation<? super Unit> continuation);

    @Nullable
    Object disconnect(@NonNull Continuation<? super Unit> continuation);

    @Nullable
    Object refreshSession(@NonNull Continuation<? super Unit> continuation);

    @Nullable
    Object fetchSessionStatus(@NonNull Continuation<? super RecordingInfo> continuation);

    @Nullable
    Object fetchSessionState(@NonNull Continuation<? super RecordingInfo> continuation);

    @Nullable
    Object updateSessionState(@NonNull RecordingInfo recordingInfo, @NonNull Continuation<? super Unit> continuation);

    @Nullable
    Object reportSessionState(@NonNull RecordingInfo recordingInfo, @NonNull Continuation<? super Unit> continuation);

    @SuppressWarnings("unused")
    @Nullable
    Object setSessionState(@NonNull RecordingInfo recordingInfo, @NonNull Continuation<? super Unit> continuation);

    @SuppressWarnings("unused")
    final class DefaultImpls {
        /**
         * Default-argument bridge for getIpDetails; bit value 2 in mask marks autoDetect as
         * omitted.
         */
        public static Object getIpDetails(final ApiService apiService, final String str, final boolean autoDetect, final Continuation continuation, final int mask, final Object obj) {
            // A non-null obj marks a super call, which this bridge rejects.
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getIpDetails");
            }
            // Mask 2 forces autoDetect to true whatever was passed; mask 0 keeps the caller's
            // value. Bit 1 is never checked, so ip always passes through.
            return apiService.getIpDetails(str, (mask & 2) != 0 ? true : autoDetect, continuation);
        }
    }
}
