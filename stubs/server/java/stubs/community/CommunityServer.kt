/*
 * Stand-in for the community backend: its REST API (the paths of com.community.retrofit.ApiInterface, under /api/) and
 * its realtime socket (/api/socket, a WebSocket speaking SocketManager's {"event", "data"} frames), over plain HTTP on
 * 127.0.0.1 on a free port. State lives in memory: entities, channels, members, messages with replies, reactions,
 * pins, bookmarks, unread marks, blocks, reports and uploaded files. The app reaches it through its setting
 * Community.baseUrl (configureApp).
 */
package stubs.community

import com.community.utils.Community
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.vdurmont.emoji.EmojiParser
import java.io.InputStream
import java.io.OutputStream
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.URLDecoder
import java.security.MessageDigest
import java.time.Instant
import java.util.Base64
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import kotlin.concurrent.thread

/**
 * Serves the app's REST calls and its realtime socket from one in-memory state. start binds both
 * listeners and hands each HTTP exchange to handle, which checks the Authorization header and
 * dispatches through route. Each accepted socket gets its own thread in serveSocket, which does
 * the WebSocket handshake and passes each text frame to onFrame. onFrame changes the shared lists
 * through addMessage and react, and broadcast writes the resulting event to every open socket.
 */
class CommunityServer private constructor(private val http: HttpServer, private val ws: ServerSocket) {
    private val gson = Gson()
    val requests: MutableList<String> = CopyOnWriteArrayList()
    val entity = obj("uuid" to "e1", "name" to "Physics 101", "slug" to "physics-101")
    val channels = mutableListOf(
        obj("uuid" to "c1", "slug" to "general", "name" to "general", "channelTitle" to "general", "description" to "Say hello",
            "isWritable" to true, "role" to "member", "unreadCount" to 0),
        obj("uuid" to "c2", "slug" to "announcements", "name" to "announcements", "channelTitle" to "announcements",
            "description" to "From the instructor", "isWritable" to false, "role" to "member", "unreadCount" to 0)
    )
    // A channel record names its entity, as the chat screens read it from the channel alone.
    init { channels.forEach { it.add("entity", entity.deepCopy()) } }
    // Members' ids are UUIDs, as the service's are (a sent mention is the tag <@id>).
    val members = mutableListOf(
        obj("id" to "a5a0a5a0-0000-4000-8000-000000000001", "uuid" to "a5a0a5a0-0000-4000-8000-000000000001", "firstName" to "Asha", "lastName" to "Rao", "name" to "Asha Rao", "username" to "asha", "type" to 1, "accountType" to 1, "role" to "admin"),
        obj("id" to "b3e0b3e0-0000-4000-8000-000000000002", "uuid" to "b3e0b3e0-0000-4000-8000-000000000002", "firstName" to "Ben", "lastName" to "Ode", "name" to "Ben Ode", "username" to "ben", "type" to 0, "accountType" to 0, "role" to "member")
    )
    /** The user the app is signed in as. */
    var me: JsonObject = members[1]
    val messages = CopyOnWriteArrayList<JsonObject>()
    val pins = CopyOnWriteArrayList<String>()
    val bookmarks = CopyOnWriteArrayList<String>()
    val blocked = CopyOnWriteArrayList<String>()
    val reports = CopyOnWriteArrayList<JsonObject>()
    /** Uploaded files by name: their content type and bytes. */
    val files = java.util.concurrent.ConcurrentHashMap<String, Pair<String, ByteArray>>()
    private val sockets = CopyOnWriteArrayList<Socket>()

    val port: Int get() = http.address.port
    val baseUrl: String get() = "http://127.0.0.1:$port/api/"
    val socketUrl: String get() = "ws://127.0.0.1:${ws.localPort}/api/socket"

    /** Points the community client at this server the way its settings do. */
    fun configureApp() {
        com.community.retrofit.RetrofitClient.baseUrl = baseUrl
        Community.baseUrl = baseUrl
        Community.socketUrl = socketUrl
    }

    fun stop() {
        http.stop(0)
        ws.close()
        sockets.forEach { runCatching { it.close() } }
    }

    fun addMessage(channel: String, text: String, author: JsonObject = members[0], parent: String? = null): JsonObject {
        val m = obj("uuid" to UUID.randomUUID().toString(), "id" to UUID.randomUUID().toString(), "text" to text,
            "createdAt" to Instant.now().toString(), "channelUuid" to channel, "parentUuid" to parent, "replyCount" to 0)
        m.add("member", author.deepCopy())
        m.add("channel", channels.first { it.str("uuid") == channel }.deepCopy())
        m.add("entity", entity.deepCopy())
        m.add("reactions", JsonArray())
        // The members its text tags, by id, as the app shows their names in place of the tags.
        m.add("mentions", JsonObject().apply {
            Regex("<@([^>]+)>").findAll(text).forEach { tag -> members.firstOrNull { it.str("uuid") == tag.groupValues[1] }?.let { add(tag.groupValues[1], it.deepCopy()) } }
        })
        messages.add(m)
        if (parent != null) messages.firstOrNull { it.str("uuid") == parent }?.let { it.addProperty("replyCount", (it.get("replyCount")?.asInt ?: 0) + 1) }
        return m
    }

    // ---------------------------------------------------------------- REST
    private fun handle(exchange: HttpExchange) {
        val method = exchange.requestMethod.uppercase()
        val path = exchange.requestURI.rawPath.removePrefix("/api/").trimEnd('/')
        val query = (exchange.requestURI.rawQuery ?: "").split('&').filter { it.contains('=') }
            .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        requests.add("$method /api/$path")
        // An uploaded file is served at its URL as a file server serves it: to anyone, with the type it was sent with.
        if (method == "GET" && path.startsWith("files/")) {
            val file = files[exchange.requestURI.path.removePrefix("/api/files/")]
            file?.let { exchange.responseHeaders.add("Content-Type", it.first) }
            exchange.sendResponseHeaders(if (file == null) 404 else 200, file?.second?.size?.toLong() ?: -1)
            return exchange.responseBody.use { out -> file?.let { out.write(it.second) } }
        }
        val raw = exchange.requestBody.readBytes()
        val bodyText = String(raw, Charsets.UTF_8)
        val body = if (bodyText.isNotBlank() && bodyText.trimStart().startsWith("{")) JsonParser.parseString(bodyText).asJsonObject else null
        val (code, answer) = try {
            if (exchange.requestHeaders.getFirst("Authorization").isNullOrBlank() && !path.startsWith("v1/misc/links")) {
                401 to obj("status" to "fail", "message" to "Sign in to use the community")
            } else route(method, path.split('/'), query, body, raw)
        } catch (e: Exception) {
            500 to obj("status" to "error", "message" to (e.message ?: "error"))
        }
        val bytes = (answer?.toString() ?: "").toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        exchange.responseBody.use { if (bytes.isNotEmpty()) it.write(bytes) }
    }

    private fun route(method: String, p: List<String>, q: Map<String, String>, body: JsonObject?, raw: ByteArray): Pair<Int, Any?> {
        fun channelMessages(c: String) = messages.filter { it.str("channelUuid") == c && it.str("parentUuid") == null && !isHidden(it) }
        fun page(list: List<JsonObject>, limit: Int = 40): Pair<Int, Any?> {
            val before = q["offsetDate"]
            val sorted = list.sortedByDescending { it.str("createdAt") }.filter { before == null || (it.str("createdAt") ?: "") < before }
            val out = JsonObject()
            out.add("messages", arr(sorted.take(limit).map { decorate(it) }))
            out.addProperty("hasMore", sorted.size > limit)
            out.addProperty("count", sorted.size)
            return 200 to out
        }
        return when {
            method == "GET" && p == listOf("v1", "auth", "info") -> 200 to me
            method == "PATCH" && p == listOf("v1", "auth", "info") -> 200 to null
            method == "DELETE" && p == listOf("v1", "auth", "fcm-tokens") -> 200 to null
            method == "GET" && p == listOf("v1", "web", "user", "activity-status") ->
                200 to obj("unread" to messages.any { it.get("isUnread")?.asBoolean == true })
            method == "GET" && p == listOf("v1", "web", "entities") -> 200 to JsonObject().apply { add("entities", arr(listOf(entity))) }
            method == "GET" && p.size == 4 && p.take(3) == listOf("v1", "web", "entities") -> 200 to entity
            p.size >= 4 && p[2] == "entities" && p[3].isEmpty() -> 400 to obj("status" to "fail", "message" to "No entity given")
            method == "GET" && p.size == 5 && p[4] == "channels" -> 200 to JsonObject().apply { add("channels", arr(channels)); add("entity", entity) }
            method == "GET" && p.size == 6 && p[4] == "channels" -> channels.firstOrNull { it.str("uuid") == p[5] }?.let { 200 to it } ?: (404 to obj("message" to "No such channel"))
            method == "GET" && p.size == 7 && p[6] == "members" -> 200 to JsonObject().apply { add("members", arr(members)); addProperty("total", members.size) }
            method == "GET" && p.size == 8 && p[6] == "members" && p[7] == "search" ->
                200 to arr(members.filter { m -> listOf("firstName", "lastName", "username").any { m.str(it)?.contains(q["q"] ?: "", true) == true } })
            method == "GET" && p.size == 8 && p[6] == "username" && p[7] == "search" ->
                200 to JsonObject().apply { add("members", arr(members.filter { it.str("username")?.startsWith(q["q"] ?: "", true) == true })) }
            method == "GET" && p.size == 7 && p[6] == "messages" -> page(channelMessages(p[5]))
            method == "GET" && p.size == 8 && p[6] == "message" && p[7] == "search" -> page(channelMessages(p[5]).filter {
                (it.str("text")?.contains(q["q"] ?: "", true) == true || q["q"].isNullOrBlank()) &&
                    (q["fromUuid"].isNullOrEmpty() || it.getAsJsonObject("member")?.str("uuid") == q["fromUuid"])
            }, q["limit"]?.toIntOrNull() ?: 40)
            method == "GET" && p.size == 9 && p[8] == "replies" -> {
                val parent = messages.firstOrNull { it.str("uuid") == p[7] } ?: return 404 to obj("message" to "No such message")
                val (code, out) = page(messages.filter { it.str("parentUuid") == p[7] }, q["limit"]?.toIntOrNull() ?: 20)
                if (q["includeMessage"] != "false") (out as JsonObject).add("parentMessage", decorate(parent))
                code to out
            }
            p.size == 9 && p[8] == "bookmarks" -> {
                if (method == "POST") bookmarks.addIfAbsent(p[7]) else bookmarks.remove(p[7])
                200 to null
            }
            method == "GET" && p == listOf("v1", "web", "bookmarks") -> {
                val list = bookmarks.mapNotNull { id -> messages.firstOrNull { it.str("uuid") == id } }
                200 to JsonObject().apply {
                    add("bookmarks", arr(list.map { m -> JsonObject().apply { add("message", decorate(m)); add("channel", m.get("channel")); add("entity", entity) } }))
                    addProperty("count", list.size)
                }
            }
            method == "GET" && p == listOf("v1", "web", "mentions") -> page(messages.filter { it.str("text")?.contains("@" + (me.str("username") ?: "")) == true })
            method == "GET" && p.size == 7 && p[6] == "pins" -> 200 to JsonObject().apply {
                add("pinnedMessages", arr(pins.mapNotNull { id -> messages.firstOrNull { it.str("uuid") == id } }.map { m ->
                    JsonObject().apply { addProperty("uuid", m.str("uuid")); addProperty("messageId", m.str("uuid")); add("message", decorate(m)); addProperty("timestamp", m.str("createdAt")); add("member", m.get("member")) }
                }))
                addProperty("count", pins.size)
            }
            method == "POST" && p.size == 9 && p[6] == "message" && p[8] == "unread" -> {
                val m = messages.firstOrNull { it.str("uuid") == p[7] } ?: return 404 to obj("message" to "No such message")
                val unread = body?.get("isUnread")?.asBoolean ?: true
                m.addProperty("isUnread", unread)
                200 to obj("isUnread" to unread, "unreadCount" to messages.count { it.get("isUnread")?.asBoolean == true })
            }
            method == "GET" && p.size == 4 && p.take(3) == listOf("v1", "web", "messages") ->
                messages.firstOrNull { it.str("uuid") == p[3] }?.let { 200 to JsonObject().apply { add("message", decorate(it)) } } ?: (404 to obj("message" to "No such message"))
            method == "GET" && p.size == 5 && p[0] == "v1" && p[2] == "channel" && p[4] == "files" -> 200 to JsonObject().apply {
                add("files", arr(messages.filter { it.str("channelUuid") == p[3] }.flatMap { m -> m.getAsJsonObject("metadata")?.getAsJsonArray("assets")?.map { it.asJsonObject } ?: emptyList() }))
            }
            method == "POST" && p == listOf("v1", "misc", "upload-file") -> {
                val name = Regex("filename=\"([^\"]+)\"").find(String(raw, Charsets.UTF_8))?.groupValues?.get(1) ?: "file"
                // The file part: its headers, then its bytes up to the closing boundary (read one char a byte).
                val part = String(raw, Charsets.ISO_8859_1)
                files[name] = (Regex("Content-Type: *(\\S+)", RegexOption.IGNORE_CASE).find(part.substringBefore("\r\n\r\n"))?.groupValues?.get(1) ?: "application/octet-stream") to
                    part.substringAfter("\r\n\r\n").substringBeforeLast("\r\n--").toByteArray(Charsets.ISO_8859_1)
                200 to JsonObject().apply { add("assets", arr(listOf(obj("name" to name, "fileName" to name, "title" to name, "url" to "${baseUrl}files/$name",
                    "type" to name.substringAfterLast('.'), "mimeType" to name.substringAfterLast('.'))))) }
            }
            method == "POST" && p == listOf("v1", "misc", "links-preview") -> 200 to arr(emptyList())
            method == "GET" && p.size == 5 && p[2] == "ugcreport" && p[4] == "reasons" -> 200 to JsonObject().apply {
                add("reasons", arr(listOf(obj("id" to "1", "title" to "Spam"), obj("id" to "2", "title" to "Harassment"), obj("id" to "3", "title" to "Something else"))))
            }
            method == "POST" && (p.lastOrNull() == "report") -> {
                reports.add(JsonObject().apply { addProperty("path", p.joinToString("/")); add("body", body) })
                200 to obj("message" to "Report received")
            }
            method == "POST" && p.size == 3 && p[0] == "users" && p[2] == "block" -> { blocked.addIfAbsent(p[1]); 200 to null }
            method == "POST" && p.size == 3 && p[0] == "users" && p[2] == "unblock" -> { blocked.remove(p[1]); 200 to null }
            method == "POST" && p == listOf("users", "blocked") ->
                200 to arr(blocked.map { id -> obj("uuid" to id, "name" to members.firstOrNull { it.str("id") == id }?.str("firstName")) })
            p.size >= 7 && p[6] == "ars" -> 200 to obj("title" to "Audio room", "uuid" to "room-" + p[5], "isActive" to (p.getOrNull(7) != "end"))
            p.size == 9 && p[8] == "message-suggestions" -> 200 to JsonObject().apply { add("suggestions", arr(listOf("Hi everyone!", "Any tips for the first module?").map { com.google.gson.JsonPrimitive(it) })) }
            else -> 404 to obj("message" to "Unknown path")
        }
    }

    private fun isHidden(m: JsonObject) = m.get("isDeleted")?.asBoolean == true

    private fun decorate(m: JsonObject): JsonObject = m.deepCopy().apply {
        addProperty("isBookmarked", bookmarks.contains(m.str("uuid")))
        if (pins.contains(m.str("uuid"))) add("pinned", JsonObject().apply { addProperty("uuid", m.str("uuid")) })
    }

    // ---------------------------------------------------------------- socket
    private fun serveSocket(socket: Socket) {
        val input = socket.getInputStream()
        val output = socket.getOutputStream()
        val head = StringBuilder()
        while (!head.endsWith("\r\n\r\n")) {
            val b = input.read()
            if (b < 0) return
            head.append(b.toChar())
        }
        // Only the key is read from the handshake; Upgrade, Connection and Sec-WebSocket-Version
        // are not checked. A head with no key ends the handling with no reply, whereas RFC 6455
        // has the server answer an invalid handshake with an HTTP error such as 400.
        val key = Regex("Sec-WebSocket-Key: *(\\S+)", RegexOption.IGNORE_CASE).find(head)?.groupValues?.get(1) ?: return
        val accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1").digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").toByteArray()))
        output.write("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: $accept\r\n\r\n".toByteArray())
        output.flush()
        sockets.add(socket)
        try {
            while (true) {
                val (opcode, payload) = readFrame(input) ?: break
                // Frames are taken one at a time and the FIN bit is ignored. The first fragment of
                // a split text message reaches onFrame alone, and continuation (0) and binary (2)
                // frames are dropped, whereas RFC 6455 joins the fragments into one message.
                when (opcode) {
                    1 -> onFrame(String(payload, Charsets.UTF_8))
                    // The connection is closed without sending a Close frame back, unlike RFC
                    // 6455, where an endpoint that gets a Close it did not start answers with its
                    // own Close first.
                    8 -> break
                    9 -> synchronized(output) { writeFrame(output, 10, payload) }
                }
            }
        } catch (e: Exception) {
        } finally {
            sockets.remove(socket)
            runCatching { socket.close() }
        }
    }

    private fun onFrame(text: String) {
        val frame = JsonParser.parseString(text).asJsonObject
        val data = frame.getAsJsonObject("data") ?: JsonObject()
        val channel = data.str("channelUuid") ?: return
        val messageUuid = data.str("messageUuid")
        when (frame.str("event")) {
            "send_message" -> {
                val m = addMessage(channel, data.str("text") ?: "", me, data.str("parentUuid"))
                data.getAsJsonArray("assets")?.let { assets ->
                    m.add("metadata", JsonObject().apply { add("assets", arr(assets.map { obj("url" to it.asString, "name" to it.asString.substringAfterLast('/'), "fileName" to it.asString.substringAfterLast('/'),
                        "type" to it.asString.substringAfterLast('.'), "mimeType" to it.asString.substringAfterLast('.')) })) })
                }
                broadcast("message", decorate(m))
            }
            "delete_message" -> messages.firstOrNull { it.str("uuid") == messageUuid }?.let {
                it.addProperty("isDeleted", true)
                broadcast("message_deleted", obj("uuid" to messageUuid, "channelUuid" to channel, "parentUuid" to it.str("parentUuid")))
            }
            "add_reaction", "remove_reaction" -> react(messageUuid ?: return, data.str("type") ?: return, frame.str("event") == "add_reaction")
            "pin_message", "unpin_message" -> {
                val pin = frame.str("event") == "pin_message"
                val id = messageUuid ?: return
                if (pin) pins.addIfAbsent(id) else pins.remove(id)
                broadcast(if (pin) "pin" else "unpin", obj("messageUuid" to messageUuid, "channelUuid" to channel))
            }
        }
    }

    /**
     * [member] adds (or takes back) the reaction [type] (an emoji alias, ":joy:") on a message, as its socket's
     * add_reaction / remove_reaction does. A reaction carries its `reactionName` (the alias) and `reactionCode` (the
     * emoji's code point in hex). Only a change to what it keeps is told to the room.
     */
    fun react(messageUuid: String, type: String, added: Boolean, member: JsonObject = me) {
        val m = messages.firstOrNull { it.str("uuid") == messageUuid } ?: return
        val reactions = m.getAsJsonArray("reactions") ?: JsonArray().also { m.add("reactions", it) }
        val mine = reactions.firstOrNull { it.asJsonObject.str("type") == type && it.asJsonObject.getAsJsonObject("member")?.str("uuid") == member.str("uuid") }
        if (added != (mine == null)) return
        val reaction = mine?.asJsonObject ?: obj("uuid" to UUID.randomUUID().toString(), "type" to type, "messageUuid" to messageUuid,
            "reactionName" to type, "reactionCode" to EmojiParser.parseToUnicode(type).codePointAt(0).toString(16)).apply { add("member", member) }
        if (added) reactions.add(reaction) else reactions.remove(mine)
        broadcast("reaction", reaction.deepCopy().apply { addProperty("channelUuid", m.str("channelUuid")); addProperty("isAdded", added) })
    }

    fun broadcast(event: String, data: JsonObject) {
        val text = JsonObject().apply { addProperty("event", event); add("data", data) }.toString().toByteArray()
        sockets.forEach { s -> runCatching { synchronized(s.getOutputStream()) { writeFrame(s.getOutputStream(), 1, text) } } }
    }

    private fun readFrame(input: InputStream): Pair<Int, ByteArray>? {
        val b0 = input.read(); val b1 = input.read()
        if (b0 < 0 || b1 < 0) return null
        var len = (b1 and 0x7f).toLong()
        if (len == 126L) len = ((input.read() shl 8) or input.read()).toLong()
        else if (len == 127L) { len = 0; repeat(8) { len = (len shl 8) or input.read().toLong() } }
        // An unmasked client frame is read like a masked one, whereas RFC 6455 requires the server
        // to close the connection when a client frame is not masked.
        val mask = if (b1 and 0x80 != 0) ByteArray(4) { input.read().toByte() } else null
        val payload = ByteArray(len.toInt())
        var off = 0
        while (off < payload.size) { val n = input.read(payload, off, payload.size - off); if (n < 0) return null; off += n }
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
                else -> addProperty(k, v.toString())
            }
        }
    }

    private fun arr(items: List<Any>): JsonArray = JsonArray().apply { items.forEach { add(gson.toJsonTree(it)) } }

    private fun JsonObject.str(key: String): String? = get(key)?.takeIf { !it.isJsonNull }?.asString

    companion object {
        fun start(): CommunityServer {
            stubs.meeting.MeetingServer.mapHosts()
            val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
            val ws = ServerSocket(0, 50, java.net.InetAddress.getByName("127.0.0.1"))
            val server = CommunityServer(http, ws)
            http.createContext("/") { server.handle(it) }
            http.executor = Executors.newCachedThreadPool()
            http.start()
            thread(isDaemon = true, name = "community-socket") {
                while (!ws.isClosed) {
                    val socket = try { ws.accept() } catch (e: Exception) { break }
                    thread(isDaemon = true) { server.serveSocket(socket) }
                }
            }
            return server
        }
    }
}
