/*
 * Holds at most one OkHttp WebSocket in a shared field and routes all traffic through it.
 * connect() opens it, and the listener's callbacks change the shared state only when they come
 * from the socket still held, so callbacks of a replaced socket are ignored. disconnect() and
 * failures clear the field so a later connect() can open a new one. Incoming text goes through
 * onFrame to EventBus, and each send method builds a data object for send.
 */
package unnamed

import android.util.Log
import com.community.utils.Community
import com.galridex.reader.community.MessageDeleted
import com.galridex.reader.community.MessageModel
import com.galridex.reader.community.PinMessageModel
import com.galridex.reader.community.Reaction
import com.galridex.reader.community.UnPinMessageModel
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.greenrobot.eventbus.EventBus

/**
 * The community realtime socket. Frames are JSON objects {"event": name, "data": {...}} both
 * ways. Incoming messages, reactions, deletions and pins are posted on the default EventBus as
 * their models; outgoing actions are sent as frames. The socket URL is Community.socketUrl, or the
 * community base URL with its scheme turned into ws/wss and "socket" appended.
 */
object SocketManager {
    private const val TAG = "SocketManager"
    private val gson = Gson()
    private var webSocket: WebSocket? = null
    var isConnected = false
        private set

    private fun socketUrl(): String? {
        Community.socketUrl?.let { return it }
        val base = Community.baseUrl ?: return null
        return base.replaceFirst("http", "ws").trimEnd('/') + "/socket"
    }

    /**
     * Does nothing while a socket is held, even one still opening, and quietly does nothing
     * without a URL; the Authorization header is added only when a token is set.
     */
    fun connect() {
        if (webSocket != null) return
        val url = socketUrl() ?: return
        val request = Request.Builder().url(url).apply {
            Community.token?.let { header("Authorization", "Bearer $it") }
        }.build()
        webSocket = OkHttpClient().newWebSocket(request, object : WebSocketListener() {
            // isConnected turns true only when the held socket opens, not when connect() returns.
            override fun onOpen(webSocket: WebSocket, response: Response) {
                if (webSocket !== this@SocketManager.webSocket) return
                isConnected = true
            }

            // Only text frames are handled; binary frames reach WebSocketListener's default, which
            // does nothing.
            override fun onMessage(webSocket: WebSocket, text: String) {
                onFrame(text)
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                // A socket closed by disconnect() may report after the next connect(): it leaves that one alone.
                if (webSocket !== this@SocketManager.webSocket) return
                isConnected = false
                this@SocketManager.webSocket = null
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                Log.d(TAG, "onFailure: ${t.message}")
                // Failures are logged for any socket, but only a failure of the held one clears
                // it, after which connect() can try again.
                if (webSocket !== this@SocketManager.webSocket) return
                isConnected = false
                this@SocketManager.webSocket = null
            }
        })
    }

    /**
     * The field is cleared at once, so the old socket's later onClosed fails the identity check;
     * 1000 is the normal-closure code.
     */
    fun disconnect() {
        webSocket?.close(1000, "bye")
        webSocket = null
        isConnected = false
    }

    /** Posts the model an incoming frame carries; unknown events are ignored. */
    fun onFrame(text: String) {
        // Text that is not JSON, or JSON that is not an object, ends here without effect.
        val frame = try { JsonParser.parseString(text).asJsonObject } catch (e: Exception) { return }
        val data = frame.get("data") ?: return
        // A frame with a missing or unknown event posts nothing; e.g. {"event":"pin","data":{...}}
        // posts a PinMessageModel.
        val event = when (frame.get("event")?.asString) {
            "message" -> gson.fromJson(data, MessageModel::class.java)
            "reaction" -> gson.fromJson(data, Reaction::class.java)
            "message_deleted" -> gson.fromJson(data, MessageDeleted::class.java)
            "pin" -> gson.fromJson(data, PinMessageModel::class.java)
            "unpin" -> gson.fromJson(data, UnPinMessageModel::class.java)
            else -> null
        }
        // EventBus posts on the calling thread, which for socket frames is OkHttp's reader thread.
        event?.let { EventBus.getDefault().post(it) }
    }

    private fun send(event: String, data: JsonObject): Boolean {
        val frame = JsonObject()
        frame.addProperty("event", event)
        frame.add("data", data)
        // Gives false when no socket is held or OkHttp refuses the frame, e.g. once the socket is
        // closing.
        return webSocket?.send(frame.toString()) ?: false
    }

    /**
     * An unset parentUuid or assets is left out of the data, not sent as null; assets are
     * converted with Gson's toJsonTree.
     */
    fun sendMessage(channelUuid: String, text: String, parentUuid: String? = null, assets: List<Any>? = null): Boolean {
        val data = JsonObject()
        data.addProperty("channelUuid", channelUuid)
        data.addProperty("text", text)
        parentUuid?.let { data.addProperty("parentUuid", it) }
        assets?.let { data.add("assets", gson.toJsonTree(it)) }
        return send("send_message", data)
    }

    fun deleteMessage(channelUuid: String, messageUuid: String): Boolean {
        val data = JsonObject()
        data.addProperty("channelUuid", channelUuid)
        data.addProperty("messageUuid", messageUuid)
        return send("delete_message", data)
    }

    fun addReaction(channelUuid: String, messageUuid: String, type: String): Boolean {
        val data = JsonObject()
        data.addProperty("channelUuid", channelUuid)
        data.addProperty("messageUuid", messageUuid)
        data.addProperty("type", type)
        return send("add_reaction", data)
    }

    fun removeReaction(channelUuid: String, messageUuid: String, type: String): Boolean {
        val data = JsonObject()
        data.addProperty("channelUuid", channelUuid)
        data.addProperty("messageUuid", messageUuid)
        data.addProperty("type", type)
        return send("remove_reaction", data)
    }

    fun pinMessage(channelUuid: String, messageUuid: String, pin: Boolean): Boolean {
        val data = JsonObject()
        data.addProperty("channelUuid", channelUuid)
        data.addProperty("messageUuid", messageUuid)
        // Both directions send the same ids; only the event name, pin_message or unpin_message,
        // follows pin.
        return send(if (pin) "pin_message" else "unpin_message", data)
    }
}
