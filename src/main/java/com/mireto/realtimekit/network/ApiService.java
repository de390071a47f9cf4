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

import pe.l_2;
import pe.m_2;

/**
 * Suspend-style API: each call takes a Continuation and returns Object, which is either the result
 * or the coroutine suspension marker.
 */
public interface ApiService {

    @l_2
    String getBaseUrl();

    @l_2
    HttpClient getHttpClient();

    @m_2
    Object getUserToken(@l_2 Continuation<? super String> continuation);

    @m_2
    Object getIpDetails(@l_2 String ip, boolean autoDetect, @l_2 Continuation<? super IpDetailsResponsePayload> continuation);

    @m_2
    Object fetchPreset(@l_2 String presetName, @l_2 Continuation<? super PluginConfigResponse> continuation);

    @m_2
    Object joinRoom(@l_2 String authToken, @l_2 Continuation<? super PluginResponse> continuation);

    @m_2
    Object fetchRoomDetails(@l_2 String roomName, @l_2 Continuation<? super PluginAuthResponse> continuation);

    @m_2
    Object fetchLivestream(@l_2 Continuation<? super LivestreamStatus> continuation);

    @m_2
    Object fetchSession(@l_2 Continuation<? super MultiplePluginResponse> continuation);

    /**
     * Participants and peers come wrapped in NetworkResult, while the other calls return their
     * model directly.
     */
    @m_2
    Object fetchParticipants(@l_2 Continuation<? super NetworkResult<ParticipantInfo>> continuation);

    @m_2
    Object fetchPeers(@l_2 Continuation<? super NetworkResult<PeerInfo>> continuation);

    @m_2
    Object fetchMeetingSettings(@l_2 Continuation<? super IceServersWrapper> continuation);

    @m_2
    Object sendEvent(@l_2 PostRtkLogs postRtkLogs, @l_2 Continuation<? super Unit> continuation);

    @m_2
    Object disconnect(@l_2 Continuation<? super Unit> continuation);

    @m_2
    Object refreshSession(@l_2 Continuation<? super Unit> continuation);

    @m_2
    Object fetchSessionStatus(@l_2 Continuation<? super RecordingInfo> continuation);

    @m_2
    Object fetchSessionState(@l_2 Continuation<? super RecordingInfo> continuation);

    @m_2
    Object updateSessionState(@l_2 RecordingInfo recordingInfo, @l_2 Continuation<? super Unit> continuation);

    @m_2
    Object reportSessionState(@l_2 RecordingInfo recordingInfo, @l_2 Continuation<? super Unit> continuation);

    @SuppressWarnings("unused")
    @m_2
    Object setSessionState(@l_2 RecordingInfo recordingInfo, @l_2 Continuation<? super Unit> continuation);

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
