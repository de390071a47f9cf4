/*
 * Stand-in for the realtime meeting backend: the REST API the SDK's ApiClient calls under https://api.<domain>/ and
 * the signalling websocket SockratesSocketService opens at wss://socket-edge.<domain>/ws, served together on one TLS
 * port of 127.0.0.1. The SDK reaches it through its own settings only: MeetingOptions(authToken, baseDomain =
 * server.baseDomain); start() maps the two host names to 127.0.0.1 through the JDK's jdk.net.hosts.file setting (it
 * must run before the JVM's first host look-up) and makes the JVM trust the server's certificate.
 * Websocket frames are binary ProtoMessage envelopes (eventId = command id, messageId = request id, payload = Wire
 * bytes); a request is answered with the same eventId and messageId. State lives in memory: joined peers, the room's
 * chat and private messages, the pinned peer, its polls and votes, the waiting room, stage requests, the recording and
 * livestream states, the active plugins and the shared store.
 */
package stubs.meeting

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.mireto.realtimekit.chat.socketservice.ChatSocketCommand
import com.mireto.realtimekit.plugins.socketservice.PluginSocketCommand
import com.mireto.realtimekit.polls.PollSocketCommand
import com.mireto.realtimekit.proto.ProtoMessage
import com.mireto.realtimekit.socket.socketservice.ChatSocketService
import com.mireto.realtimekit.socket.socketservice.MediaSocketMessageType
import com.mireto.realtimekit.socket.socketservice.PeerRoomSocketCommand
import media.CreateTransportResponse
import media.SessionDescription
import media.edge.ErrorResponse
import media.edge.PeerJoinBroadcastResponse
import media.edge.PinPeerRequest
import media.edge.RoomParticipants
import media.edge.ProducerCreateResponse
import okhttp3.tls.HeldCertificate
import okio.ByteString.Companion.toByteString
import socket.chat.ChatMessage
import socket.chat.GetChatMessagesResponse
import socket.chat.SendChatMessageToPeersRequest
import socket.chat.SendChatMessageToPeersResponse
import socket.chat.SendChatMessageToRoomRequest
import socket.chat.SendChatMessageToRoomResponse
import socket.plugin.AddPluginRequest
import socket.plugin.EnablePluginResponse
import socket.plugin.EnablePluginsResponse
import socket.plugin.PluginStoreInsertKeysRequest
import socket.polls.CreatePollRequest
import socket.polls.GetPollsResponse
import socket.polls.PollEventMessage
import socket.polls.PollInfo
import socket.polls.PollOptionInfo
import socket.polls.PollVoter
import socket.polls.VotePollRequest
import socket.livestreaming.DenyStageRequest
import socket.livestreaming.GetStageRequestsResponse
import socket.livestreaming.GrantStageRequest
import socket.livestreaming.LivestreamInfo
import socket.livestreaming.StageRequest
import socket.room.AcceptWaitingRoomRequests
import socket.room.BroadcastMessage
import socket.room.DenyWaitingRoomRequests
import socket.room.GetWaitingRoomRequests
import socket.room.JoinRoomRequest
import socket.room.Peer
import socket.room.PeerInfoResponse
import socket.room.PeerStatusUpdate
import socket.room.RoomPeersInfoResponse
import socket.room.StageType
import socket.room.WaitingRoomRequest
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.io.OutputStream
import java.net.InetAddress
import java.net.Socket
import java.security.KeyStore
import java.security.MessageDigest
import java.util.Base64
import java.util.concurrent.CopyOnWriteArrayList
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLServerSocket
import kotlin.concurrent.thread

class MeetingServer private constructor(private val server: SSLServerSocket) {
    /** Every REST call as "METHOD /path" and every socket command id received, in order. */
    val requests: MutableList<String> = CopyOnWriteArrayList()
    /** Every socket message received, to read what a request carried. */
    val frames: MutableList<ProtoMessage> = CopyOnWriteArrayList()
    /** The room's messages and the private ones (those with targetUserIds). */
    val chat: MutableList<ChatMessage> = CopyOnWriteArrayList()
    /** The peer pinned for everybody, or null. */
    var pinned: String? = null
    val polls: MutableList<PollInfo> = CopyOnWriteArrayList()
    val waiting: MutableList<WaitingRoomRequest> = CopyOnWriteArrayList()
    val admitted: MutableList<String> = CopyOnWriteArrayList()
    val stageRequests: MutableList<StageRequest> = CopyOnWriteArrayList()
    /** The plugins the organisation has (id to name), the room's active ones and its shared store (key to JSON text). */
    val plugins: MutableMap<String, String> = java.util.concurrent.ConcurrentHashMap()
    val activePlugins: MutableList<EnablePluginResponse> = CopyOnWriteArrayList()
    val stored: MutableMap<String, String?> = java.util.concurrent.ConcurrentHashMap()
    /** Bodies posted to the call-stats collector (/api/v1/message), the log-ingest service (/otel/logs) and the flag service's identities. */
    val collected: MutableList<String> = CopyOnWriteArrayList()
    val logs: MutableList<String> = CopyOnWriteArrayList()
    val identities: MutableList<String> = CopyOnWriteArrayList()
    /** Feature flags the flag service answers with (name to enabled). */
    val flags: MutableMap<String, Boolean> = mutableMapOf()
    private val peers: MutableList<Peer> = CopyOnWriteArrayList()
    private val sockets: MutableList<Pair<Socket, String>> = CopyOnWriteArrayList()
    var title: String = "Physics live class"
    var recording: String = "IDLE"
    var livestream: String = "OFFLINE"
    /** The preset the joining user gets: a webinar with a stage, or (default) a group call without one. */
    var stageEnabled: Boolean = false
    var viewType: String = "GROUP_CALL"
    /** The preset's waiting room: other than SKIP, a joining user waits until a host admits it (and is no host itself). */
    var waitingRoomType: String = "SKIP"
    /** HTTP status of the participant-details and rooms look-ups (e.g. 401, 403 to refuse a token or an ended meeting). */
    var participantStatus: Int = 200
    var roomStatus: Int = 200
    /** When set, the media room refuses the join (an error reply to SELF_JOIN_COMPLETE). */
    var refuseMediaJoin: Boolean = false
    /** When set, the socket edge turns new sockets away (503), as an edge that is down would. */
    var refuseSockets: Boolean = false

    val port: Int get() = server.localPort
    val baseDomain: String get() = "$DOMAIN:$port"

    /** An auth token for [participantId] ([name]) in this meeting: a JWT whose payload carries the three ids the SDK reads. */
    fun authToken(participantId: String = "participant-1", name: String = "Asha Rao"): String {
        val enc = Base64.getUrlEncoder().withoutPadding()
        val payload = """{"meetingId":"$MEETING_ID","orgId":"$ORG_ID","participantId":"$participantId","name":"$name"}"""
        // Per the JWT format, the third part is an HMAC over the header and payload under HS256;
        // here it is the fixed bytes of "stub", and participant() reads the payload without
        // checking any signature.
        return enc.encodeToString("""{"alg":"HS256","typ":"JWT"}""".toByteArray()) + "." +
            enc.encodeToString(payload.toByteArray()) + "." + enc.encodeToString("stub".toByteArray())
    }

    fun stop() {
        runCatching { server.close() }
        sockets.forEach { runCatching { it.first.close() } }
    }

    private fun accept() {
        while (!server.isClosed) {
            val socket = try { server.accept() } catch (e: Exception) { return }
            thread(isDaemon = true, name = "stub-meeting-conn") { runCatching { serve(socket) }; runCatching { socket.close() } }
        }
    }

    private fun serve(socket: Socket) {
        val input = socket.getInputStream()
        val output = socket.getOutputStream()
        while (true) {
            val head = readHead(input) ?: return
            val lines = head.split("\r\n")
            val (method, target) = lines[0].split(" ").let { it[0] to it.getOrElse(1) { "/" } }
            val headers = lines.drop(1).filter { ':' in it }.associate { it.substringBefore(':').trim().lowercase() to it.substringAfter(':').trim() }
            if (headers["upgrade"].equals("websocket", ignoreCase = true)) {
                if (refuseSockets) return output.write("HTTP/1.1 503 Unavailable\r\nContent-Length: 0\r\n\r\n".toByteArray())
                serveSocket(socket, input, output, headers, target)
                return
            }
            val length = headers["content-length"]?.toIntOrNull() ?: 0
            val body = String(readFully(input, length), Charsets.UTF_8)
            val path = target.substringBefore('?')
            requests.add("$method $path")
            val (code, json) = route(method, path, body, headers["authorization"])
            val bytes = json.toString().toByteArray()
            output.write("HTTP/1.1 $code ${if (code == 200) "OK" else "Error"}\r\nContent-Type: application/json\r\nContent-Length: ${bytes.size}\r\n\r\n".toByteArray())
            output.write(bytes)
            output.flush()
            if (headers["connection"].equals("close", ignoreCase = true)) return
        }
    }

    // ---------------------------------------------------------------- REST
    private fun route(method: String, path: String, body: String, authorization: String?): Pair<Int, JsonObject> = when {
        method == "POST" && path == "/v2/internals/rooms" && roomStatus != 200 -> roomStatus to obj("success" to false)
        method == "GET" && path == "/v2/internals/participant-details" && participantStatus != 200 -> participantStatus to obj("success" to false)
        method == "POST" && path == "/v2/internals/rooms" ->
            200 to obj("success" to true, "data" to obj("title" to title, "room_node_link" to "https://api.$baseDomain/room", "use_hive_media" to true, "sfu" to 1))
        method == "GET" && path == "/v2/internals/participant-details" -> participant(authorization)
            ?.let { 200 to obj("success" to true, "data" to obj("participant" to it, "preset" to preset())) }
            ?: (401 to obj("success" to false, "error" to obj("code" to 401, "message" to "invalid token")))
        method == "POST" && path == "/api/v1/message" -> { collected.add(body); 200 to obj("success" to true) }
        method == "POST" && path == "/otel/logs" -> { logs.add(body); 200 to obj("success" to true) }
        method == "POST" && path == "/flags/api/v1/identities/" -> {
            identities.add(body)
            200 to obj("flags" to JsonArray().apply {
                flags.forEach { (name, on) -> add(obj("feature" to obj("name" to name), "enabled" to on)) }
            })
        }
        method == "GET" && path == "/v2/plugins/user" -> 200 to obj("success" to true, "data" to obj("plugins" to JsonArray().apply {
            plugins.forEach { (id, name) ->
                add(obj("id" to id, "name" to name, "baseURL" to "https://api.$baseDomain/plugins/$id",
                    "createdAt" to "2026-01-01T00:00:00Z", "updatedAt" to "2026-01-01T00:00:00Z", "description" to name,
                    "organizationId" to ORG_ID, "picture" to "", "private" to false, "published" to true, "staggered" to false,
                    "tags" to JsonArray(), "type" to "plugin"))
            }
        }))
        method == "POST" && path.startsWith("/v2/plugins/authorize/") && path.substringAfterLast('/') in plugins ->
            200 to obj("success" to true, "data" to obj("token" to "plugin-token"))
        method == "GET" && path == "/iceservers" -> 200 to obj("success" to true, "iceServers" to JsonArray())
        method == "POST" && path == "/v2/recordings" -> {
            recording = "RECORDING"
            broadcast(PeerRoomSocketCommand.RECORDING_STARTED.id, ByteArray(0))
            200 to recordingJson()
        }
        method == "PUT" && path.startsWith("/v2/recordings/") -> {
            recording = when (runCatching { JsonParser.parseString(body).asJsonObject["action"]?.asString }.getOrNull()) {
                "stop" -> "IDLE"; "pause" -> "PAUSED"; else -> "RECORDING"
            }
            val event = when (recording) {
                "IDLE" -> PeerRoomSocketCommand.RECORDING_STOPPED; "PAUSED" -> PeerRoomSocketCommand.RECORDING_PAUSED
                else -> PeerRoomSocketCommand.RECORDING_STARTED
            }
            broadcast(event.id, ByteArray(0))
            200 to recordingJson()
        }
        method == "GET" && path.startsWith("/v2/recordings/active-recording/") -> 200 to recordingJson()
        method == "POST" && path == "/v2/meetings/$MEETING_ID/livestreams" -> {
            livestream = "LIVE"
            broadcast(PeerRoomSocketCommand.STARTED.id, LivestreamInfo.ADAPTER.encode(LivestreamInfo(playbackUrl = playbackUrl())))
            200 to livestreamJson()
        }
        method == "POST" && path == "/v2/meetings/$MEETING_ID/active-livestream/stop" -> {
            livestream = "OFFLINE"
            broadcast(PeerRoomSocketCommand.STOPPED.id, LivestreamInfo.ADAPTER.encode(LivestreamInfo()))
            200 to livestreamJson()
        }
        method == "GET" && path == "/v2/meetings/$MEETING_ID/active-livestream" && livestream == "OFFLINE" ->
            404 to obj("success" to false, "error" to obj("code" to 404, "message" to "no active livestream"))
        method == "GET" && path == "/v2/meetings/$MEETING_ID/active-livestream" -> 200 to livestreamJson()
        else -> 404 to obj("success" to false, "error" to obj("code" to 404, "message" to "no route $method $path"))
    }

    private fun recordingJson() = obj("success" to true, "data" to obj("id" to "rec-1", "status" to recording))

    private fun livestreamJson() = obj("success" to true, "data" to obj("id" to "ls-1", "status" to livestream,
        "playback_url" to playbackUrl(), "ingest_server" to "", "stream_key" to ""))

    fun playbackUrl() = "https://api.$baseDomain/live/$MEETING_ID.m3u8"

    /** The participant that the bearer token's payload names (its participantId and name), or null for no such token. */
    private fun participant(authorization: String?): JsonObject? {
        val claims = authorization?.removePrefix("Bearer ")?.split('.')?.getOrNull(1)?.let {
            runCatching { JsonParser.parseString(String(Base64.getUrlDecoder().decode(it))).asJsonObject }.getOrNull()
        }
        val id = claims?.get("participantId")?.asString ?: return null
        return obj("id" to id, "name" to (claims.get("name")?.asString ?: ""), "customParticipantId" to id,
            "organizationId" to ORG_ID, "picture" to null)
    }

    private fun preset(): JsonObject {
        // A webinar viewer produces only once on stage and does not manage it; a group-call participant may always.
        val can = { v: String -> obj("can_produce" to if (stageEnabled) "NOT_ALLOWED" else v) }
        return obj(
            "id" to "preset-1", "created_at" to "2026-01-01T00:00:00Z", "updated_at" to "2026-01-01T00:00:00Z", "name" to "group_call_host",
            "permissions" to obj(
                "accept_waiting_requests" to (waitingRoomType == "SKIP"), "disable_participant_audio" to true, "disable_participant_screensharing" to true,
                "disable_participant_video" to true, "kick_participant" to true, "pin_participant" to true, "can_record" to true,
                "waiting_room_type" to waitingRoomType, "hidden_participant" to false, "show_participant_list" to true,
                "can_edit_display_name" to true, "can_accept_production_requests" to !stageEnabled, "can_livestream" to true,
                "recorder_type" to "NONE", "can_spotlight" to true, "stage_enabled" to stageEnabled, "stage_access" to if (stageEnabled) "CAN_REQUEST" else "ALLOWED",
                "plugins" to obj("can_close" to true, "can_start" to true, "config" to JsonObject()),
                "polls" to obj("can_create" to true, "can_vote" to true, "can_view" to true),
                "media" to obj("video" to can("ALLOWED"), "audio" to can("ALLOWED"), "screenshare" to can("ALLOWED")),
                "chat" to obj(
                    "public" to obj("can_send" to true, "text" to true, "files" to true),
                    "private" to obj("can_send" to true, "can_receive" to true, "text" to true, "files" to true),
                ),
            ),
            "ui" to obj("design_tokens" to obj(
                "border_radius" to "rounded", "border_width" to "thin", "spacing_base" to 4, "theme" to "dark",
                "colors" to obj("brand" to obj("500" to "#2160FD"), "background" to obj("1000" to "#080808"), "danger" to "#FF2D2D",
                    "text" to "#EEEEEE", "text_on_brand" to "#FFFFFF", "success" to "#62A504", "video_bg" to "#191919", "warning" to "#FFCD07"),
            )),
            "config" to obj(
                "view_type" to viewType,
                "media" to obj("video" to obj("quality" to "hd", "frame_rate" to 24), "screenshare" to obj("quality" to "hd", "frame_rate" to 5)),
                "max_video_streams" to obj("mobile" to 6, "desktop" to 9),
                "max_screenshare_count" to 1,
            ),
        )
    }

    // ---------------------------------------------------------------- socket
    private fun serveSocket(socket: Socket, input: InputStream, output: OutputStream, headers: Map<String, String>, target: String) {
        val key = headers["sec-websocket-key"] ?: return
        val accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1").digest((key + WS_GUID).toByteArray()))
        output.write("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: $accept\r\n\r\n".toByteArray())
        output.flush()
        val peerId = Regex("peerID=([^&]+)").find(target)?.groupValues?.get(1) ?: "peer"
        val entry = socket to peerId
        sockets.add(entry)
        // The server's heartbeat (text "2", answered "3"), well within the client's 30 s ping timeout.
        thread(isDaemon = true) {
            while (entry in sockets) {
                Thread.sleep(10_000)
                if (entry in sockets) runCatching { synchronized(output) { writeFrame(output, 1, "2".toByteArray()) } }
            }
        }
        try {
            while (true) {
                // Frames are taken one at a time and their FIN bit is ignored, so a message the
                // client fragments is not joined as the websocket protocol has it. Continuation
                // frames (opcode 0) and text frames (opcode 1) match no branch and are dropped.
                val (opcode, payload) = readFrame(input) ?: break
                when (opcode) {
                    2 -> onMessage(output, peerId, ProtoMessage.ADAPTER.decode(payload))
                    // On a close frame the loop just ends and the connection is closed. The
                    // websocket protocol has the endpoint answer with a close frame of its own
                    // first, and this server sends none.
                    8 -> break
                    9 -> synchronized(output) { writeFrame(output, 10, payload) }
                }
            }
        } finally {
            sockets.remove(entry)
            leavePeer(peerId)
        }
    }

    private fun onMessage(output: OutputStream, peerId: String, message: ProtoMessage) {
        requests.add("WS ${message.eventId}")
        frames.add(message)
        val body = message.payload?.toByteArray()
        val answer: ByteArray? = when (message.eventId) {
            PeerRoomSocketCommand.JOIN_ROOM.id -> {
                val peer = (body?.let { JoinRoomRequest.ADAPTER.decode(it).peer } ?: Peer(peerId = peerId)).copy(stageType = joinStage())
                if (waitingRoomType != "SKIP" && peer.userId !in admitted) {
                    addWaitingPeer(peer.peerId, peer.userId, peer.displayName)
                    return send(output, ProtoMessage(eventId = message.eventId, messageId = message.messageId,
                        payload = PeerInfoResponse.ADAPTER.encode(PeerInfoResponse(peer.copy(waitlisted = true))).toByteString()))
                }
                peers.removeAll { it.peerId == peer.peerId }
                peers.add(peer)
                broadcast(PeerRoomSocketCommand.JOIN_ROOM.id, PeerInfoResponse.ADAPTER.encode(PeerInfoResponse(peer)), except = peerId)
                PeerInfoResponse.ADAPTER.encode(PeerInfoResponse(peer))
            }
            MEDIA_EVENTS.getEventId(MediaSocketMessageType.CREATE_WEBRTC_TRANSPORT) -> CreateTransportResponse.ADAPTER.encode(
                CreateTransportResponse(transport_id = "transport-${message.messageId}", description = SessionDescription(type = "answer", sdp = ANSWER_SDP))
            )
            MEDIA_EVENTS.getEventId(MediaSocketMessageType.PRODUCE) -> ProducerCreateResponse.ADAPTER.encode(
                ProducerCreateResponse(description = SessionDescription(type = "answer", sdp = ANSWER_SDP), producerId = "producer-${message.messageId}")
            )
            MEDIA_EVENTS.getEventId(MediaSocketMessageType.SELF_JOIN_COMPLETE) -> if (refuseMediaJoin) {
                send(output, ProtoMessage(eventId = 65535, messageId = message.messageId,
                    payload = ErrorResponse.ADAPTER.encode(ErrorResponse(error_message = "room is full", event_id = message.eventId)).toByteString()))
                null
            } else {
                peers.firstOrNull { it.peerId == peerId }?.let { broadcastMediaJoin(it) }
                ByteArray(0)
            }
            PeerRoomSocketCommand.GET_ROOM_PEERS_INFO.id ->
                RoomPeersInfoResponse.ADAPTER.encode(RoomPeersInfoResponse(peers.filter { it.peerId != peerId }))
            ChatSocketCommand.GET_MESSAGES.id -> {
                val userId = peers.firstOrNull { it.peerId == peerId }?.userId
                GetChatMessagesResponse.ADAPTER.encode(GetChatMessagesResponse(chat.filter { it.targetUserIds.isEmpty() || userId in it.targetUserIds }))
            }
            ChatSocketCommand.SEND_MESSAGE_TO_ROOM.id -> {
                val request = body?.let { SendChatMessageToRoomRequest.ADAPTER.decode(it) } ?: return
                sendChat(peerId, request.payload, request.payloadType)
                null
            }
            ChatSocketCommand.SEND_MESSAGE_TO_PEERS.id -> {
                val request = body?.let { SendChatMessageToPeersRequest.ADAPTER.decode(it) } ?: return
                sendChat(peerId, request.payload, request.payloadType, request.peerIds)
                null
            }
            MEDIA_EVENTS.getEventId(MediaSocketMessageType.GLOBAL_PIN_PEER) -> { pin(body?.let { PinPeerRequest.ADAPTER.decode(it).peer_id }); ByteArray(0) }
            PeerRoomSocketCommand.GET_WAITING_ROOM_REQUESTS.id ->
                GetWaitingRoomRequests.ADAPTER.encode(GetWaitingRoomRequests(waiting.toList()))
            PeerRoomSocketCommand.ACCEPT_WAITING_ROOM_REQUESTS.id, PeerRoomSocketCommand.DENY_WAITING_ROOM_REQUESTS.id -> {
                val accept = message.eventId == PeerRoomSocketCommand.ACCEPT_WAITING_ROOM_REQUESTS.id
                val userIds = body?.let {
                    if (accept) AcceptWaitingRoomRequests.ADAPTER.decode(it).userIds else DenyWaitingRoomRequests.ADAPTER.decode(it).user_ids
                }.orEmpty()
                answerWaiting(userIds, accept)
                ByteArray(0)
            }
            PeerRoomSocketCommand.GET_STAGE_REQUESTS.id ->
                GetStageRequestsResponse.ADAPTER.encode(GetStageRequestsResponse(stageRequests.toList()))
            PeerRoomSocketCommand.REQUEST_STAGE_ACCESS.id -> {
                val peer = peers.firstOrNull { it.peerId == peerId }
                stageRequests.removeAll { it.peerId == peerId }
                stageRequests.add(StageRequest(peerId = peerId, userId = peer?.userId ?: peerId, displayName = peer?.displayName ?: ""))
                stageUpdate(listOf(peerId), StageType.STAGE_TYPE_REQUESTED_STAGE)
                broadcastStageRequests()
                ByteArray(0)
            }
            PeerRoomSocketCommand.CANCEL_STAGE_REQUEST.id -> {
                stageRequests.removeAll { it.peerId == peerId }
                stageUpdate(listOf(peerId), StageType.STAGE_TYPE_OFF_STAGE)
                broadcastStageRequests()
                ByteArray(0)
            }
            PeerRoomSocketCommand.GRANT_STAGE_REQUEST.id, PeerRoomSocketCommand.DENY_STAGE_REQUEST.id -> {
                val grant = message.eventId == PeerRoomSocketCommand.GRANT_STAGE_REQUEST.id
                answerStageRequests(body?.let { if (grant) GrantStageRequest.ADAPTER.decode(it).peerIds else DenyStageRequest.ADAPTER.decode(it).peerIds }.orEmpty(), grant)
                ByteArray(0)
            }
            PeerRoomSocketCommand.LEAVE_ROOM.id, MEDIA_EVENTS.getEventId(MediaSocketMessageType.LEAVE_ROOM) -> { leavePeer(peerId); ByteArray(0) }
            PeerRoomSocketCommand.JOIN_STAGE.id -> { stageUpdate(listOf(peerId), StageType.STAGE_TYPE_ON_STAGE); ByteArray(0) }
            PeerRoomSocketCommand.LEAVE_STAGE.id -> { stageUpdate(listOf(peerId), StageType.STAGE_TYPE_OFF_STAGE); ByteArray(0) }
            PeerRoomSocketCommand.BROADCAST_MESSAGE.id -> { body?.let { broadcast(message.eventId, it) }; null }
            PeerRoomSocketCommand.BROADCAST_TO_PEERS.id -> {
                body?.let { broadcast(message.eventId, it, to = BroadcastMessage.ADAPTER.decode(it).ids) }
                null
            }
            PluginSocketCommand.GET_PLUGINS.id -> EnablePluginsResponse.ADAPTER.encode(EnablePluginsResponse(activePlugins.toList()))
            PluginSocketCommand.ADD_PLUGIN.id -> {
                val request = body?.let { AddPluginRequest.ADAPTER.decode(it) } ?: return
                val enabled = EnablePluginResponse(plugin_id = request.plugin_id, enabled_by = peers.firstOrNull { it.peerId == peerId }?.userId ?: peerId)
                activePlugins.removeAll { it.plugin_id == request.plugin_id }
                activePlugins.add(enabled)
                broadcast(message.eventId, EnablePluginResponse.ADAPTER.encode(enabled))
                null
            }
            PluginSocketCommand.STORE_INSERT_KEYS.id -> {
                body?.let { PluginStoreInsertKeysRequest.ADAPTER.decode(it) }?.insert_keys?.forEach { stored[it.store_key] = it.payload?.utf8() }
                null
            }
            PollSocketCommand.GET_POLLS.id -> GetPollsResponse.ADAPTER.encode(GetPollsResponse(polls.toList()))
            PollSocketCommand.CREATE_POLL.id -> {
                val request = body?.let { CreatePollRequest.ADAPTER.decode(it) } ?: return
                createPoll(peerId, request.question, request.options, request.anonymous)
                ByteArray(0)
            }
            PollSocketCommand.VOTE_POLL.id -> {
                val vote = body?.let { VotePollRequest.ADAPTER.decode(it) } ?: return
                val index = polls.indexOfFirst { it.id == vote.id }
                if (index >= 0) {
                    val poll = polls[index]
                    val voter = peers.firstOrNull { it.peerId == peerId }
                    val options = poll.options.mapIndexed { i, option ->
                        if (i != vote.index) option
                        else PollOptionInfo(text = option.text, votes = option.votes + PollVoter(voter?.userId ?: peerId, voter?.displayName ?: ""),
                            count = (option.count ?: 0) + 1)
                    }
                    val updated = PollInfo(id = poll.id, question = poll.question, options = options, anonymous = poll.anonymous,
                        hideVotes = poll.hideVotes, createdBy = poll.createdBy)
                    polls[index] = updated
                    broadcast(PollSocketCommand.UPDATE_POLL.id, PollEventMessage.ADAPTER.encode(PollEventMessage(updated)))
                }
                ByteArray(0)
            }
            else -> ByteArray(0)
        }
        if (answer != null && message.messageId != null) {
            send(output, ProtoMessage(eventId = message.eventId, messageId = message.messageId, payload = answer.toByteString()))
        }
        // A member whose media join completes in a room holding a pin hears of it as the others did.
        if (answer != null && message.eventId == MEDIA_EVENTS.getEventId(MediaSocketMessageType.SELF_JOIN_COMPLETE)) {
            pinned?.let { send(output, ProtoMessage(eventId = MEDIA_EVENTS.getEventId(MediaSocketMessageType.GLOBAL_PEER_PIN_BROADCAST),
                payload = PinPeerRequest.ADAPTER.encode(PinPeerRequest(it)).toByteString())) }
        }
    }

    /** A host pins [peerId] for everybody (an empty or null id unpins): kept, and every socket (the pinner's too) hears of it. */
    fun pin(peerId: String?) {
        pinned = peerId?.ifEmpty { null }
        broadcast(MEDIA_EVENTS.getEventId(MediaSocketMessageType.GLOBAL_PEER_PIN_BROADCAST), PinPeerRequest.ADAPTER.encode(PinPeerRequest(pinned.orEmpty())))
    }

    /**
     * [peerId] (a socket's peer or one [joinPeer] added) sends [payload] to the room, or privately to the peers [to] (the
     * sender among them): stored, and every socket of the room, or of those peers, gets it, a private one naming their
     * user ids as its targets.
     */
    fun sendChat(peerId: String, payload: String, payloadType: Int = 0, to: List<String> = emptyList()) {
        val sender = peers.firstOrNull { it.peerId == peerId }
        val chatMessage = ChatMessage(
            chatId = "chat-${chat.size + 1}", userId = sender?.userId ?: peerId, displayName = sender?.displayName ?: "",
            type = payloadType, payload = payload, time = System.currentTimeMillis(), id = chat.size + 1,
            targetUserIds = to.map { id -> peers.firstOrNull { it.peerId == id }?.userId ?: id },
        )
        chat.add(chatMessage)
        if (to.isEmpty()) {
            broadcast(ChatSocketCommand.SEND_MESSAGE_TO_ROOM.id, SendChatMessageToRoomResponse.ADAPTER.encode(SendChatMessageToRoomResponse(chatMessage)))
        } else {
            broadcast(ChatSocketCommand.SEND_MESSAGE_TO_PEERS.id, SendChatMessageToPeersResponse.ADAPTER.encode(SendChatMessageToPeersResponse(chatMessage)), to = to)
        }
    }

    /** [peerId] creates a poll: stored, and every socket gets it. */
    fun createPoll(peerId: String, question: String, options: List<String>, anonymous: Boolean = false) {
        val poll = PollInfo(id = "poll-${polls.size + 1}", question = question,
            options = options.map { PollOptionInfo(text = it, count = 0) }, anonymous = anonymous,
            createdBy = peers.firstOrNull { it.peerId == peerId }?.displayName ?: peerId)
        polls.add(poll)
        broadcast(PollSocketCommand.CREATE_POLL.id, PollEventMessage.ADAPTER.encode(PollEventMessage(poll)))
    }

    /** The peer ids of the open sockets. */
    fun connectedPeers(): List<String> = sockets.map { it.second }

    /**
     * Another participant enters the room: every open socket gets the room's JOIN_ROOM event, then (a moment later, as
     * its media join takes) the media node's PEER_JOINED_BROADCAST.
     */
    fun joinPeer(peerId: String, userId: String, displayName: String) {
        val peer = Peer(userId = userId, peerId = peerId, displayName = displayName, stageType = joinStage())
        peers.add(peer)
        broadcast(PeerRoomSocketCommand.JOIN_ROOM.id, PeerInfoResponse.ADAPTER.encode(PeerInfoResponse(peer)))
        thread(isDaemon = true) { Thread.sleep(300); broadcastMediaJoin(peer) }
    }

    /**
     * [peerId] leaves (its leave request, its socket's close, or a member [joinPeer] added): the room's others get the
     * LEAVE_ROOM event with the peer, and, when it was waiting, the hosts the waiting list without it.
     */
    fun leavePeer(peerId: String) {
        peers.filter { it.peerId == peerId && peers.remove(it) }.forEach {
            broadcast(PeerRoomSocketCommand.LEAVE_ROOM.id, PeerInfoResponse.ADAPTER.encode(PeerInfoResponse(it)), except = peerId)
        }
        if (waiting.removeAll { it.peerId == peerId }) broadcastWaitlist(except = peerId)
    }

    /** Where a joining peer starts: on stage in a group call, off it in a webinar (its preset has a stage). */
    private fun joinStage() = if (stageEnabled) StageType.STAGE_TYPE_OFF_STAGE else StageType.STAGE_TYPE_ON_STAGE

    private fun broadcastMediaJoin(peer: Peer) = broadcast(
        MEDIA_EVENTS.getEventId(MediaSocketMessageType.PEER_JOINED_BROADCAST),
        PeerJoinBroadcastResponse.ADAPTER.encode(PeerJoinBroadcastResponse(RoomParticipants(peerId = peer.peerId, userId = peer.userId, displayName = peer.displayName))),
        except = peer.peerId,
    )

    /** Someone knocks: puts a peer in the waiting room and tells the hosts the new list. */
    fun addWaitingPeer(peerId: String, userId: String, displayName: String) {
        waiting.add(WaitingRoomRequest(peerId = peerId, userId = userId, displayName = displayName, presetName = "participant"))
        broadcastWaitlist(except = peerId)
    }

    /** A host's answer to waiting users: each is told it was let in (and may join) or turned away. */
    fun answerWaiting(userIds: List<String>, accept: Boolean) {
        val answered = waiting.filter { it.userId in userIds }
        waiting.removeAll(answered)
        if (accept) admitted.addAll(answered.map { it.userId })
        val event = if (accept) PeerRoomSocketCommand.WAITING_ROOM_REQUEST_ACCEPTED.id else PeerRoomSocketCommand.WAITING_ROOM_REQUEST_REJECTED.id
        sockets.filter { (_, id) -> answered.any { it.peerId == id } }.forEach { (s, _) ->
            runCatching { send(s.getOutputStream(), ProtoMessage(eventId = event)) }
        }
        broadcastWaitlist()
    }

    private fun broadcastWaitlist(except: String? = null) = broadcast(
        PeerRoomSocketCommand.GET_WAITING_ROOM_REQUESTS.id,
        GetWaitingRoomRequests.ADAPTER.encode(GetWaitingRoomRequests(waiting.toList())),
        except,
    )

    /**
     * A host's answer to stage requests: granted peers may join the stage, denied ones stay off it. Each answered peer
     * is told with the request's own command (GRANT/DENY_STAGE_REQUEST, what a livestream viewer moves on); everyone
     * sees the peer's new stage status.
     */
    fun answerStageRequests(peerIds: List<String>, grant: Boolean) {
        stageRequests.removeAll { it.peerId in peerIds }
        val event = if (grant) PeerRoomSocketCommand.GRANT_STAGE_REQUEST.id else PeerRoomSocketCommand.DENY_STAGE_REQUEST.id
        sockets.filter { it.second in peerIds }.forEach { (s, _) -> runCatching { send(s.getOutputStream(), ProtoMessage(eventId = event)) } }
        stageUpdate(peerIds, if (grant) StageType.STAGE_TYPE_APPROVED_STAGE else StageType.STAGE_TYPE_OFF_STAGE)
        broadcastStageRequests()
    }

    private fun broadcastStageRequests() = broadcast(
        PeerRoomSocketCommand.GET_STAGE_REQUESTS.id,
        GetStageRequestsResponse.ADAPTER.encode(GetStageRequestsResponse(stageRequests.toList())),
    )

    private fun stageUpdate(peerIds: List<String>, type: StageType) = peerIds.forEach { id ->
        val peer = peers.firstOrNull { it.peerId == id }
        broadcast(PeerRoomSocketCommand.PEER_STAGE_STATUS_UPDATE.id,
            PeerStatusUpdate.ADAPTER.encode(PeerStatusUpdate(peer_id = id, user_id = peer?.userId ?: id, stage_type = type)))
    }

    /** Pushes an event with [eventId] and [payload] to every open socket, or those of the peers [to] (no request id: an event, not a reply). */
    fun broadcast(eventId: Int, payload: ByteArray, except: String? = null, to: List<String>? = null) {
        val frame = ProtoMessage(eventId = eventId, payload = payload.toByteString())
        sockets.filter { it.second != except && (to == null || it.second in to) }.forEach { (s, _) -> runCatching { send(s.getOutputStream(), frame) } }
    }

    private fun send(output: OutputStream, message: ProtoMessage) = synchronized(output) {
        writeFrame(output, 2, ProtoMessage.ADAPTER.encode(message))
    }

    // ---------------------------------------------------------------- wire helpers
    private fun readHead(input: InputStream): String? {
        val head = StringBuilder()
        while (!head.endsWith("\r\n\r\n")) {
            val b = input.read()
            if (b < 0) return null
            head.append(b.toChar())
        }
        return head.toString()
    }

    private fun readFully(input: InputStream, length: Int): ByteArray {
        val bytes = ByteArray(length)
        var off = 0
        while (off < length) { val n = input.read(bytes, off, length - off); if (n < 0) break; off += n }
        return bytes
    }

    private fun readFrame(input: InputStream): Pair<Int, ByteArray>? {
        val b0 = input.read(); val b1 = input.read()
        if (b0 < 0 || b1 < 0) return null
        var len = (b1 and 0x7f).toLong()
        if (len == 126L) len = ((input.read() shl 8) or input.read()).toLong()
        else if (len == 127L) { len = 0; repeat(8) { len = (len shl 8) or input.read().toLong() } }
        // Unmasked client frames are read as they are, where the websocket protocol has a server
        // fail the connection.
        val mask = if (b1 and 0x80 != 0) ByteArray(4) { input.read().toByte() } else null
        val payload = readFully(input, len.toInt())
        if (mask != null) for (i in payload.indices) payload[i] = (payload[i].toInt() xor mask[i % 4].toInt()).toByte()
        return (b0 and 0x0f) to payload
    }

    private fun writeFrame(out: OutputStream, opcode: Int, payload: ByteArray) {
        out.write(0x80 or opcode)
        when {
            payload.size < 126 -> out.write(payload.size)
            payload.size < 65536 -> { out.write(126); out.write(payload.size shr 8); out.write(payload.size and 0xff) }
            else -> { out.write(127); for (i in 7 downTo 0) out.write(((payload.size.toLong() shr (8 * i)) and 0xff).toInt()) }
        }
        out.write(payload)
        out.flush()
    }

    private fun obj(vararg pairs: Pair<String, Any?>): JsonObject = JsonObject().apply {
        pairs.forEach { (k, v) ->
            when (v) {
                null -> add(k, com.google.gson.JsonNull.INSTANCE)
                is Number -> addProperty(k, v)
                is Boolean -> addProperty(k, v)
                is String -> addProperty(k, v)
                is com.google.gson.JsonElement -> add(k, v)
                else -> addProperty(k, v.toString())
            }
        }
    }

    companion object {
        const val DOMAIN = "meet.test"
        const val MEETING_ID = "meeting-1"
        const val ORG_ID = "org-1"
        private const val WS_GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11"
        private const val STORE_PASSWORD = "stub-meeting"
        private val MEDIA_EVENTS = ChatSocketService()
        /** The media node's SDP answer to a transport offer (the WebRTC stand-in connects on any answer). */
        private const val ANSWER_SDP = "v=0\r\no=- 0 0 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n"

        /** One certificate per JVM: HTTP clients the SDK keeps across meetings trust it once. */
        private val root by lazy { HeldCertificate.Builder().certificateAuthority(0).commonName("stub meeting root").build() }
        private val leaf by lazy {
            HeldCertificate.Builder().signedBy(root).commonName("api.$DOMAIN")
                .addSubjectAlternativeName("api.$DOMAIN").addSubjectAlternativeName("socket-edge.$DOMAIN")
                .addSubjectAlternativeName("127.0.0.1").build()
        }
        private var trusted = false

        /** Starts the server on 127.0.0.1, maps api./socket-edge.<DOMAIN> there and makes the JVM trust it. */
        @JvmStatic
        fun start(): MeetingServer {
            mapHosts()
            val keyStore = KeyStore.getInstance("PKCS12").apply { load(null, null) }
            keyStore.setKeyEntry("meeting", leaf.keyPair.private, STORE_PASSWORD.toCharArray(), arrayOf(leaf.certificate, root.certificate))
            val kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(keyStore, STORE_PASSWORD.toCharArray()) }
            val context = SSLContext.getInstance("TLS").apply { init(kmf.keyManagers, null, null) }
            val socket = context.serverSocketFactory.createServerSocket(0, 50, InetAddress.getByName("127.0.0.1")) as SSLServerSocket
            if (!trusted) { trustRoot(root); trusted = true }
            return MeetingServer(socket).also { s -> thread(isDaemon = true, name = "stub-meeting") { s.accept() } }
        }

        /**
         * The JDK resolves host names from the file jdk.net.hosts.file names (read once, at the first look-up): every
         * stand-in's start maps the meeting's names first, so this server may start before or after the others.
         */
        @JvmStatic
        fun mapHosts() {
            if (System.getProperty("jdk.net.hosts.file") != null) return
            val file = File.createTempFile("stub-meeting-hosts", ".txt")
            file.writeText("127.0.0.1 localhost api.$DOMAIN socket-edge.$DOMAIN\n")
            file.deleteOnExit()
            System.setProperty("jdk.net.hosts.file", file.absolutePath)
        }

        /** Adds [root] to what the JVM trusts so far (the javax.net.ssl.trustStore in force, else cacerts). */
        private fun trustRoot(root: HeldCertificate) {
            val store = KeyStore.getInstance("PKCS12").apply { load(null, null) }
            val current = System.getProperty("javax.net.ssl.trustStore")?.let { File(it) }?.takeIf { it.isFile }
            val source = current ?: File(System.getProperty("java.home"), "lib/security/cacerts")
            if (source.isFile) {
                val password = (if (current != null) System.getProperty("javax.net.ssl.trustStorePassword") else null) ?: "changeit"
                val type = if (current != null) System.getProperty("javax.net.ssl.trustStoreType") ?: KeyStore.getDefaultType() else KeyStore.getDefaultType()
                runCatching {
                    val old = KeyStore.getInstance(type).apply { FileInputStream(source).use { load(it, password.toCharArray()) } }
                    old.aliases().toList().forEach { alias -> old.getCertificate(alias)?.let { store.setCertificateEntry(alias, it) } }
                }
            }
            store.setCertificateEntry("stub-meeting-root", root.certificate)
            val file = File.createTempFile("stub-meeting-trust", ".p12")
            file.deleteOnExit()
            file.outputStream().use { store.store(it, STORE_PASSWORD.toCharArray()) }
            System.setProperty("javax.net.ssl.trustStore", file.absolutePath)
            System.setProperty("javax.net.ssl.trustStorePassword", STORE_PASSWORD)
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
        }
    }
}
