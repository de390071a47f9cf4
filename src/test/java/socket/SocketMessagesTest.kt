/*
 * Encodes and decodes Wire protobuf messages for rooms, chat, plugins and preset updates. It
 * checks round trips by value and also checks a few exact byte forms. The Room checks show which
 * empty values are left off the wire. The plugin check decodes hand-written bytes that carry a
 * field the message does not declare.
 */
package socket

import com.squareup.wire.ProtoAdapter
import common.RecordingType
import okio.ByteString.Companion.decodeHex
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import socket.chat.ChatMessage
import socket.chat.GetChatMessagesResponse
import socket.chat.SendChatMessageToPeersRequest
import socket.plugin.EnablePluginResponse
import socket.preset.ChatPermissionUpdate
import socket.preset.MediaPermissionUpdate
import socket.preset.PresetUpdates
import socket.preset.PublicChatPermission
import socket.preset.StreamPermission
import socket.preset.WaitingRoomType
import socket.room.ActiveRecording
import socket.room.Room

class SocketMessagesTest {
    /**
     * Any field the adapter drops or misreads makes the returned copy differ from the input.
     */
    private fun <M> roundTrip(adapter: ProtoAdapter<M>, message: M): M = adapter.decode(adapter.encode(message))

    @Test
    fun roomWithRecordingsRoundTripsAndSkipsProto3Defaults() {
        val room = Room(
            room_id = "r1", title = "Class", created_at = 1700000000L, room_uuid = "",
            active_recordings = listOf(ActiveRecording("rec", RecordingType.COMPOSITE, "RECORDING")),
        )
        assertEquals(room, roundTrip(Room.ADAPTER, room))
        // "" and 0 are not written, while a nullable "" is (tag 6, length 0).
        assertEquals("3200", Room.ADAPTER.encodeByteString(Room(room_uuid = "")).hex())
        // A Room with every field left at its default encodes to no bytes at all.
        assertEquals(0, Room.ADAPTER.encode(Room()).size)
    }

    @Test
    fun chatMessagesAndPeerMessagesRoundTrip() {
        val message = ChatMessage(
            chatId = "c1", userId = "u1", displayName = "Ann", type = 2, time = 1700000000123L, id = 7,
            payload = """{"name":"a.pdf","size":2048,"link":"L"}""", targetUserIds = listOf("u2"),
        )
        // The second message sets only payload, so all its other fields travel at their defaults.
        val response = GetChatMessagesResponse(messages = listOf(message, ChatMessage(payload = "hi")))
        assertEquals(response, roundTrip(GetChatMessagesResponse.ADAPTER, response))
        // An unset id decodes as null rather than 0.
        assertEquals(null, roundTrip(ChatMessage.ADAPTER, ChatMessage()).id)

        val toPeers = SendChatMessageToPeersRequest(peer_ids = listOf("p1", "p2"), payloadType = 1, payload = "img")
        assertEquals(toPeers, roundTrip(SendChatMessageToPeersRequest.ADAPTER, toPeers))
    }

    @Test
    fun pluginResponseSkipsUnknownFields() {
        // tag 1 "p", tag 9 (unknown varint 1), tag 2 "me"
        val decoded = EnablePluginResponse.ADAPTER.decode("0a01704801 12026d65".replace(" ", "").decodeHex())
        assertEquals("p", decoded.plugin_id)
        assertEquals("me", decoded.enabled_by)
    }

    @Test
    fun presetUpdateWithChatAndMediaPermissionsRoundTrips() {
        val update = PresetUpdates(
            chat = ChatPermissionUpdate(public_chat = PublicChatPermission(canSend = true, text = false)),
            media = MediaPermissionUpdate(video = StreamPermission(can_produce = "CAN_REQUEST")),
            waitingRoomType = WaitingRoomType.WAITING_ROOM_TYPE_SKIP_ON_ACCEPT,
            kickParticipant = false,
        )
        val decoded = roundTrip(PresetUpdates.ADAPTER, update)
        assertEquals(update, decoded)
        // Checks that the nested false value survives, both directly and through equality.
        assertEquals(false, decoded.chat!!.public_chat!!.text)
        // Wire's toString includes nested field values, so the string permission appears in the
        // output.
        assertTrue(decoded.toString().contains("CAN_REQUEST"))
    }
}
