/*
 * Checks that MeetingOptions.fromMap reads its settings from a map and that the one-argument
 * constructor uses a default base domain. It also checks that MeetingType and NodeType lookups
 * match only exact names or codes.
 */
package meeting

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import webrtc.events.NodeType

class MeetingOptionsTest {
    @Test
    fun optionsFromMapAndTypesFromTheirNames() {
        val options = MeetingOptions.fromMap(
            mapOf("authToken" to "t", "enableAudio" to false, "enableVideo" to true, "baseDomain" to "localhost")
        )
        assertEquals("localhost", options.baseDomain)
        assertEquals(false, options.enableAudio)
        assertEquals("videocall.example", MeetingOptions("t").baseDomain)
        // All four keys are needed.
        assertThrows(NullPointerException::class.java) { MeetingOptions.fromMap(mapOf("authToken" to "t")) }

        assertEquals(MeetingType.WEBINAR, MeetingType.fromViewType("WEBINAR"))
        // Name lookup is case-sensitive, so lowercase webinar matches no entry.
        assertThrows(IllegalArgumentException::class.java) { MeetingType.fromViewType("webinar") }
        assertEquals(NodeType.ROOM_NODE, NodeType.fromCode(2))
        // Code 4 matches no NodeType, so fromCode throws rather than returning null.
        assertThrows(NoSuchElementException::class.java) { NodeType.fromCode(4) }
    }
}
