/*
 * Round-trips a PongResponse and a SessionResponse through their ADAPTER encode and decode. Each
 * must come back equal, including the nested transcription settings.
 */
package belsano

import ai.gateway.AIConfigTranscriptions
import ai.gateway.SessionResponse
import ai.gateway.SessionSettings
import belsano.stream.PongResponse
import org.junit.Assert.assertEquals
import org.junit.Test

class StreamAndAiMessagesTest {
    @Test
    fun pongAndAiSessionRoundTrip() {
        val pong = PongResponse(success = true)
        assertEquals(pong, PongResponse.ADAPTER.decode(PongResponse.ADAPTER.encode(pong)))

        // minutesConsumed is 1.5, which is exact as a float, so equality after the round trip does
        // not depend on rounding.
        val session = SessionResponse(
            id = "s1", type = "TRANSCRIPTION", status = "LIVE", liveParticipants = 3, minutesConsumed = 1.5f,
            settings = SessionSettings(transcriptions = AIConfigTranscriptions(keywords = listOf("quiz"), language = "en-US")),
        )
        val decoded = SessionResponse.ADAPTER.decode(SessionResponse.ADAPTER.encode(session))
        assertEquals(session, decoded)
        assertEquals(listOf("quiz"), decoded.settings!!.transcriptions!!.keywords)
    }
}
