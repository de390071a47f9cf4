/*
 * Declares the calls the client makes to its backend over the shown HttpClient: ICE servers, room
 * and participant data, plugin authorisation and config, log events, livestream control and
 * recording control. Only getRoomNodeData and getParticipantInfo wrap their answer in
 * NetworkResult. The others return the payload directly, and getIpDetails may return null.
 */
package com.mireto.realtimekit.network

import app.permissions.MeetingSessionInfo
import app.permissions.ParticipantInfo
import app.permissions.RecordingInfo
import com.mireto.realtimekit.livestream.LivestreamStatus
import com.mireto.realtimekit.observability.PostRtkLogs
import io.ktor.client.HttpClient
import network.models.IceServersWrapper
import network.models.IpDetailsResponsePayload
import network.models.MultiplePluginResponse
import network.models.PluginAuthResponse
import network.models.PluginConfigResponse
import network.models.PluginResponse

/**
 * The meeting backend's REST calls (implemented by [ApiClient]).
 */
interface ApiService {
    fun getBaseUrl(): String

    fun getHttpClient(): HttpClient

    suspend fun getIpDetails(ip: String, maskIp: Boolean = true): IpDetailsResponsePayload?

    suspend fun getICEServers(): IceServersWrapper

    suspend fun getRoomNodeData(): NetworkResult<MeetingSessionInfo>

    suspend fun getParticipantInfo(): NetworkResult<ParticipantInfo>

    /**
     * Plugin.activate passes the plugin's id as this argument and puts data.token from the
     * response into the page URL as its auth parameter.
     */
    suspend fun authorizePlugin(presetName: String): PluginAuthResponse

    suspend fun getPlugins(): MultiplePluginResponse

    suspend fun getPluginConfig(pluginId: String): PluginConfigResponse

    suspend fun getPluginDetails(pluginId: String): PluginResponse

    suspend fun sendEvent(event: PostRtkLogs)

    suspend fun startLivestream()

    suspend fun stopLivestream()

    suspend fun getActiveLivestream(): LivestreamStatus

    suspend fun getLivestreamUrl(): String

    /**
     * The RecordingInfo returned here or by getActiveRecording is the value that the three
     * recording-state calls below take.
     */
    suspend fun startRecording(): RecordingInfo

    suspend fun getActiveRecording(): RecordingInfo

    /** Stops the recording. */
    suspend fun setSessionState(recordingInfo: RecordingInfo)

    /** Resumes the recording. */
    suspend fun updateSessionState(recordingInfo: RecordingInfo)

    suspend fun pauseRecording(recordingInfo: RecordingInfo)
}
