/*
 * Tests JwtParser.parse on hand-built tokens whose middle part carries a JSON payload. Each test
 * checks either the ParseSuccess payload fields or the ParseError message.
 */
package com.mireto.realtimekit.utils

import java.util.Base64
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class JwtParserTest {
    /**
     * Only the middle part is meaningful. The "h" and "s" parts are placeholders, and the payload
     * is URL-safe base64 without padding.
     */
    private fun token(payload: String): String =
        "h." + Base64.getUrlEncoder().withoutPadding().encodeToString(payload.toByteArray()) + ".s"

    @Test
    fun authTokenGivesMeetingOrgAndParticipantIds() {
        val result = JwtParser().parse(token("""{"meetingId":" m-1 ","orgId":"o-2","participantId":"p-3"}"""))

        val parsed = (result as JwtParser.ParseResult.ParseSuccess).payload
        assertEquals("m-1", parsed.meetingId)
        assertEquals("o-2", parsed.orgId)
        assertEquals("p-3", parsed.participantId)
    }

    @Test
    fun malformedTokensAreRejectedWithTheReason() {
        // The cast fails the test with ClassCastException if parse returns a success instead.
        val twoParts = JwtParser().parse("a.b") as JwtParser.ParseResult.ParseError
        assertTrue(twoParts.message.contains("3 parts"))

        val notJson = JwtParser().parse(token("not json")) as JwtParser.ParseResult.ParseError
        assertTrue(notJson.message.startsWith("Invalid JWT token."))

        // orgId alone is missing here, so the error must name orgId.
        val noOrg = JwtParser().parse(token("""{"meetingId":"m","participantId":"p"}""")) as JwtParser.ParseResult.ParseError
        assertEquals("Invalid orgId in JWT token", noOrg.message)
    }
}
