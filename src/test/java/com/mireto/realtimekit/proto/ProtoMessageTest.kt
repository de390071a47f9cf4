/*
 * Round-trips ProtoMessage through encode and decode: all three fields survive, and an absent
 * message id and payload come back as null rather than as empty values.
 */
package com.mireto.realtimekit.proto

import okio.ByteString.Companion.encodeUtf8
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class ProtoMessageTest {
    @Test
    fun socketFrameKeepsEventIdMessageIdAndPayload() {
        // A five-digit event id and a non-empty payload must both come back unchanged.
        val frame = ProtoMessage(eventId = 65535, messageId = "peer-1-ab3x9", payload = "hello".encodeUtf8())

        val decoded = ProtoMessage.decode(ProtoMessage.encode(frame))

        assertEquals(frame, decoded)
        assertEquals(65535, decoded.eventId)
        assertEquals("hello", decoded.payload?.utf8())
    }

    @Test
    fun frameWithoutMessageIdOrPayloadDecodesToNulls() {
        val decoded = ProtoMessage.decode(ProtoMessage.encode(ProtoMessage(eventId = 7)))

        assertEquals(7, decoded.eventId)
        assertNull(decoded.messageId)
        assertNull(decoded.payload)
    }
}
