/*
 * Implements ApiService as a Ktor HTTP client for one participant in one meeting. It sends JSON
 * requests to the API host built from the base domain, and to a few absolute URLs on other hosts.
 * A single HttpClient is built once at construction and carries JSON negotiation, 30-second
 * timeouts, debug-only logging, default headers and a hook that drops the bearer token for other
 * hosts. The constructor's auth token, peer id and meeting id feed those headers, request bodies
 * and URL paths. getRoomNodeData first resolves location through getIpDetails, which falls back to
 * a legacy service, and the room-node and participant calls return NetworkResult values while most
 * other calls let exceptions propagate.
 */
package com.mireto.realtimekit.network

import buildconfig.SdkBuildConfig
import com.mireto.realtimekit.livestream.IngestionConfig
import com.mireto.realtimekit.livestream.LivestreamStatus
import network.models.ActiveLivestreamResponse
import network.models.IceServersWrapper
import network.models.IpDetailsResponsePayload
import network.models.MeetingSessionDataWrapper
import network.models.MultiplePluginResponse
import network.models.PauseRecordingModel
import network.models.PluginAuthResponse
import network.models.PluginAuthorizationModel
import network.models.PluginConfigResponse
import network.models.PluginResponse
import network.models.RecordingResponseWrapper
import network.models.ResumeRecordingModel
import network.models.StartLivestreamResponse
import network.models.StartRecordingModel
import network.models.StopLivestreamResponse
import network.models.StopRecordingModel
import network.models.UserDataWrapper
import com.mireto.realtimekit.observability.PostRtkLogs
import webrtc.events.NodeType
import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.call.body
import io.ktor.client.plugins.DefaultRequest
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.api.createClientPlugin
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logger
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.plugins.logging.SIMPLE
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.put
import io.ktor.client.request.header
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import io.ktor.http.Url
import io.ktor.http.contentType
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.encodeToJsonElement
import app.permissions.MeetingSessionInfo
import app.permissions.ParticipantInfo
import app.permissions.RecordingInfo

/**
 * Each instance is bound to one auth token, peer and meeting, since all three are read-only and
 * used directly in headers, paths and bodies.
 */
class ApiClient(
    baseDomain: String,
    private val authToken: String,
    private val peerId: String,
    private val meetingId: String,
) : ApiService {

    private val baseUrl: String = "https://api.$baseDomain"

    /**
     * The JvmName keeps the JVM getter named httpClient, so it does not clash with the
     * getHttpClient override below.
     */
    @get:JvmName("httpClient")
    val httpClient =
        HttpClient {
            configureClient()
        }

    override fun getHttpClient() = httpClient

    override fun getBaseUrl() = baseUrl

    val json =
        Json {
            ignoreUnknownKeys = true
        }

    /**
     * Installs, in this order, content negotiation, timeouts, debug-only logging, default headers
     * and the host-scoped auth hook.
     */
    private fun HttpClientConfig<*>.configureClient() {
        install(ContentNegotiation) {
            configureContentNegotiation()
        }

        install(HttpTimeout) {
            configureHttpTimeout()
        }

        // Logging is installed only in debug builds, so release builds print no request or
        // response traffic.
        if (SdkBuildConfig.isDebug()) {
            install(Logging) {
                configureLogging()
            }
        }

        defaultRequest {
            configureDefaultRequest()
        }

        // The bearer token is kept only on requests to the API host.
        install(
            createClientPlugin("ApiAuthScope") {
                // The API host is parsed from baseUrl on each request and compared exactly, so any
                // other host, such as the location, plugin-config or log services, loses the
                // Authorization header while the API host keeps it.
                onRequest { request, _ ->
                    if (request.url.host != Url(baseUrl).host) {
                        request.headers.remove(HttpHeaders.Authorization)
                    }
                }
            },
        )
    }

    private fun ContentNegotiation.Config.configureContentNegotiation() {
        json(configureJson())
    }

    /**
     * Lenient parsing accepts loosely formatted JSON, coerceInputValues replaces nulls or unknown
     * enum values with property defaults, and unknown keys are skipped, so extra server fields do
     * not break decoding.
     */
    private fun configureJson(): Json =
        Json {
            isLenient = true
            coerceInputValues = true
            ignoreUnknownKeys = true
        }

    /**
     * One 30-second limit covers connecting, socket inactivity and the whole request, so a call
     * can time out after about 30 s even while data is still arriving.
     */
    private fun HttpTimeout.HttpTimeoutCapabilityConfiguration.configureHttpTimeout() {
        val timeoutLimit = 30_000L
        socketTimeoutMillis = timeoutLimit
        requestTimeoutMillis = timeoutLimit
        connectTimeoutMillis = timeoutLimit
    }

    private fun Logging.Config.configureLogging() {
        logger = Logger.SIMPLE
        level = LogLevel.ALL
        // Requests whose host contains the log-ingest host are skipped, so uploading logs through
        // sendEvent produces no log output of its own; logsUrl is read on each request, so
        // reassigning it moves the filter too.
        filter { request ->
            val rtkEventPath = Url(logsUrl).host
            !request.url.host.contains(rtkEventPath)
        }
        // The bearer token is masked in logged headers.
        sanitizeHeader { header -> header == HttpHeaders.Authorization }
    }

    private fun DefaultRequest.DefaultRequestBuilder.configureDefaultRequest() {
        // These headers go on every request this client sends, including those with absolute URLs
        // to other hosts below, except that Authorization is removed for hosts other than the API.
        header("Authorization", "Bearer $authToken")
        // The peer id is sent as the tracing id on every request.
        header("dyte-tracing-id", peerId)
        header("X-Dyte-Mobile-Core-Version", SdkBuildConfig.sdkVersion())
        contentType(ContentType.Application.Json)
    }

    /**
     * Returns null on any non-200 status, network error or undecodable body, so callers get only a
     * parsed payload or nothing; with maskIp true the ip field passes through maskAddress first.
     */
    private suspend fun getLegacyLocation(maskIp: Boolean = true): IpDetailsResponsePayload? {
        return try {
            val response =
                httpClient.post("https://location-legacy.example/?token=LOCATION_SERVICE_TOKEN&peerId=$peerId")
            if (response.status.value != 200) return null
            val jsonString = response.bodyAsText()
            try {
                val payload = NetworkClient.json.decodeFromString<IpDetailsResponsePayload>(jsonString)
                if (maskIp) payload.copy(ip = maskAddress(payload.ip)) else payload
            } catch (e: Exception) {
                null
            }
        } catch (e: Exception) {
            null
        }
    }

    // Falls back to the legacy location service when the primary lookup fails.
    override suspend fun getIpDetails(
        ip: String,
        maskIp: Boolean,
    ): IpDetailsResponsePayload? {
        // The outer catch also covers reading the body and the legacy fallback, so no Exception
        // escapes this method and every failure yields null.
        return try {
            val response =
                try {
                    httpClient.get("https://location.example")
                } catch (e: Exception) {
                    null
                }
            // Only a missing response or a non-2xx status triggers the legacy lookup; a 2xx
            // response with a bad body returns null without trying it.
            if (response == null || response.status.value !in 200..299) {
                getLegacyLocation(maskIp)
            } else {
                val jsonString = response.bodyAsText()
                try {
                    var payload = NetworkClient.json.decodeFromString<IpDetailsResponsePayload>(jsonString)
                    if (maskIp) payload = payload.copy(ip = maskAddress(payload.ip))
                    // A location of five characters or fewer is treated as unusable and yields
                    // null, so a four-character value is dropped while a six-character one is
                    // returned.
                    if (payload.location.length > 5) payload else null
                } catch (e: Exception) {
                    null
                }
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Network and decoding errors propagate to the caller as exceptions, since the call is not
     * wrapped.
     */
    override suspend fun getICEServers(): IceServersWrapper {
        return httpClient.get("$baseUrl/iceservers").body()
    }

    companion object {
        /** Where sendEvent posts the SDK's logs (the log-ingest service). */
        @JvmStatic
        var logsUrl = "https://api-silos.example/otel/logs"

        /**
         * The ${'$'} templates emit literal dollar signs, so the raw string holds GraphQL variable
         * names such as $roomName rather than Kotlin templates.
         */
        private const val sessionQuery = """
      query Session(${'$'}roomName: String!, ${'$'}password: String, ${'$'}ipInformation: String) {
        session(roomName: ${'$'}roomName, password: ${'$'}password) {
          title,
          roomNodeLink(ipInformation: ${'$'}ipInformation),
          useHiveMedia,
          roomName,
          password
        }
      }
    """

        // Keeps the first two octets and zeroes the rest. IPv6 keeps the first two groups.
        private fun maskAddress(ip: String): String {
            return if (ip.isBlank()) {
                ""
            } else if (ip.contains(':')) {
                // For 2001:db8::1 the text before :: is 2001:db8, giving 2001:db8::; an address
                // with no :: is split whole, so 2001:db8:85a3:0:0:8a2e:370:7334 also gives
                // 2001:db8::.
                ip.substringBefore("::").split(':').take(2).joinToString(":") + "::"
            } else {
                val parts = ip.split('.')
                parts.take(2).plus("0").plus("0").joinToString(".")
            }
        }
    }

    override suspend fun getRoomNodeData(): NetworkResult<MeetingSessionInfo> {
        // The location lookup never throws but may be null, in which case the body is an empty
        // JSON object with no ip_information key.
        val ipInformation = getIpDetails(peerId)
        val variables =
            buildJsonObject {
                ipInformation?.let { ipInfo ->
                    put("ip_information", NetworkClient.json.encodeToJsonElement(ipInfo))
                }
            }

        val response =
            try {
                httpClient.post("$baseUrl/v2/internals/rooms") {
                    setBody(variables)
                    contentType(ContentType.Application.Json)
                }
            } catch (e: Exception) {
                return NetworkResult.Failure.ExceptionError(e)
            }

        // Any status other than exactly 200, including other 2xx codes, is handled as an error.
        if (response.status != HttpStatusCode.OK) {
            val errorBody =
                try {
                    response.body<JsonObject>()
                } catch (e: Exception) {
                    return NetworkResult.Failure.MessageError(
                        e.message ?: "Malformed room-node data response",
                    )
                }
            // For status 404 and a body of {"error":{"message":"Room not found"}} this yields
            // HttpError(404, "Room not found"); a missing, null or non-primitive message falls
            // back to the generic text.
            val errorMessage =
                (
                    (errorBody["error"] as? JsonObject)?.get("message") as? JsonPrimitive
                )?.contentOrNull
                    ?: "Something went wrong!"
            return NetworkResult.Failure.HttpError(response.status.value, errorMessage)
        }

        val wrappedResponse =
            try {
                response.body<MeetingSessionDataWrapper>()
            } catch (e: Exception) {
                return NetworkResult.Failure.MessageError(
                    e.message ?: "Malformed room-node data response",
                )
            }
        val data = wrappedResponse.data
        val meetingTitle = data.title ?: ""
        // Only the room node link is required: a null title becomes empty, a null useHive becomes
        // false, and the sfu code is mapped through NodeType.fromCode.
        val roomNodeLink =
            data.roomNodeLink
                ?: return NetworkResult.Failure.MessageError("Room node link must be non-null")
        val hiveMedia = data.useHive ?: false
        val sfu = data.sfu
        return NetworkResult.Success(
            MeetingSessionInfo(
                meetingTitle,
                roomNodeLink,
                hiveMedia,
                NodeType.fromCode(sfu),
            ),
        )
    }
    /**
     * Sends the peer and meeting ids with the preset name in the path; unlike the room-node call,
     * failures throw instead of returning a NetworkResult.
     */
    override suspend fun authorizePlugin(presetName: String): PluginAuthResponse {
        val response =
            httpClient
                .post("$baseUrl/v2/plugins/authorize/$presetName") {
                    contentType(ContentType.Application.Json)
                    setBody(PluginAuthorizationModel(peerId = peerId, meetingId = meetingId))
                }.body<PluginAuthResponse>()

        return response
    }

    override suspend fun getPlugins(): MultiplePluginResponse {
        val response =
            httpClient
                .get("$baseUrl/v2/plugins/user") {
                    contentType(ContentType.Application.Json)
                }.body<MultiplePluginResponse>()
        return response
    }

    /**
     * pluginId is prepended as the URL base rather than placed as a path segment, so the config
     * file is fetched relative to whatever address it holds; a host other than the API host
     * receives no bearer token.
     */
    override suspend fun getPluginConfig(pluginId: String): PluginConfigResponse {
        return httpClient
            .get("$pluginId/dyte-config.json") {
                contentType(ContentType.Application.Json)
            }.body<PluginConfigResponse>()
    }

    override suspend fun getPluginDetails(pluginId: String): PluginResponse {
        return httpClient
            .get("$baseUrl/v2/plugins/view/$pluginId") {
                contentType(ContentType.Application.Json)
            }.body<PluginResponse>()
    }

    /**
     * Posts to the shared companion logsUrl, so reassigning it redirects every instance; these
     * requests are hidden from debug logging by the filter above.
     */
    override suspend fun sendEvent(event: PostRtkLogs) {
        httpClient.post(logsUrl) {
            contentType(ContentType.Application.Json)
            setBody(event)
        }
    }

    /**
     * The response is decoded and then discarded, so the caller sees only success or a thrown
     * exception when the request or decoding fails.
     */
    override suspend fun startLivestream() {
        httpClient
            .post("$baseUrl/v2/meetings/$meetingId/livestreams")
            .body<StartLivestreamResponse>()
    }

    /**
     * Returns just the id from the response data, which the stop, resume and pause calls below put
     * into their URL path.
     */
    override suspend fun startRecording(): RecordingInfo {
        val request =
            httpClient
                .post("$baseUrl/v2/recordings") {
                    setBody(StartRecordingModel(meetingId))
                    contentType(ContentType.Application.Json)
                }.body<RecordingResponseWrapper>()
        return RecordingInfo(request.data.id)
    }

    /**
     * Sends the stop action for this recording id; setSessionState, updateSessionState and
     * pauseRecording share one PUT endpoint and differ only in the action value in the body.
     */
    override suspend fun setSessionState(recordingInfo: RecordingInfo) {
        httpClient.put("$baseUrl/v2/recordings/${recordingInfo.id}") {
            setBody(StopRecordingModel("stop"))
            contentType(ContentType.Application.Json)
        }
    }

    override suspend fun updateSessionState(recordingInfo: RecordingInfo) {
        httpClient.put("$baseUrl/v2/recordings/${recordingInfo.id}") {
            setBody(ResumeRecordingModel("resume"))
            contentType(ContentType.Application.Json)
        }
    }

    override suspend fun pauseRecording(recordingInfo: RecordingInfo) {
        httpClient.put("$baseUrl/v2/recordings/${recordingInfo.id}") {
            setBody(PauseRecordingModel("pause"))
            contentType(ContentType.Application.Json)
        }
    }

    override suspend fun getActiveRecording(): RecordingInfo {
        val request =
            httpClient
                .get("$baseUrl/v2/recordings/active-recording/$meetingId") {
                    contentType(ContentType.Application.Json)
                }.body<RecordingResponseWrapper>()
        return RecordingInfo(request.data.id)
    }

    /**
     * Reads the same active-livestream endpoint as getActiveLivestream but keeps only the playback
     * URL.
     */
    override suspend fun getLivestreamUrl(): String {
        val activeLivestreamAuth =
            httpClient
                .get("$baseUrl/v2/meetings/$meetingId/active-livestream")
                .body<ActiveLivestreamResponse>()
        return activeLivestreamAuth.data.url
    }
    override suspend fun getActiveLivestream(): LivestreamStatus {
        val activeLivestreamResponse =
            httpClient
                .get("$baseUrl/v2/meetings/$meetingId/active-livestream")
                .body<ActiveLivestreamResponse>()
        val data = activeLivestreamResponse.data
        // An ingestion config is built only when both the server and the stream key are present;
        // if either is missing the config is null.
        val ingestion =
            if (data.ingestionServer != null && data.streamKey != null) {
                IngestionConfig(data.ingestionServer, data.streamKey)
            } else {
                null
            }
        return LivestreamStatus(
            status = data.status,
            playbackUrl = data.url,
            config = ingestion,
        )
    }

    override suspend fun stopLivestream() {
        httpClient
            .post("$baseUrl/v2/meetings/$meetingId/active-livestream/stop")
            .body<StopLivestreamResponse>()
    }

    /**
     * The HTTP status is not checked here; the success flag in the decoded body decides the
     * outcome.
     */
    override suspend fun getParticipantInfo(): NetworkResult<ParticipantInfo> {
        val response =
            try {
                httpClient.get("${this.baseUrl}/v2/internals/participant-details")
            } catch (e: Exception) {
                return NetworkResult.Failure.ExceptionError(e)
            }
        val peerDataWrapper: UserDataWrapper =
            try {
                response.body()
            } catch (e: Exception) {
                return NetworkResult.Failure.MessageError(
                    e.message ?: "Malformed participant info response",
                )
            }
        return if (peerDataWrapper.success) {
            NetworkResult.Success(ParticipantInfo.from(peerDataWrapper))
        } else {
            // The body's error code wins over the HTTP status, so a 200 response whose body holds
            // error code 403 yields HttpError(403, ...), and with no error object the response
            // status is used.
            val errorCode = peerDataWrapper.error?.code ?: response.status.value
            val message = peerDataWrapper.error?.message ?: "Something went wrong"
            NetworkResult.Failure.HttpError(errorCode, message)
        }
    }
}
