package com.mireto.realtimekit

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.mireto.realtimekit.errors.RealtimeKitError
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import stubs.meeting.MeetingServer

/** J-R1-17 logging: the SDK's logs of a meeting reach the log-ingest service with the meeting's metadata. */
@RunWith(RobolectricTestRunner::class)
class RtkLoggerTest : StubMeetingTest() {
    /** The first posted batch holding a log entry that [match]es, with the batch. */
    private fun waitForLog(timeoutMs: Long, match: (JsonObject) -> Boolean): Pair<JsonObject, JsonObject>? {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            server.logs.map { JsonParser.parseString(it).asJsonObject }.forEach { batch ->
                batch["logs"].asJsonArray.map { it.asJsonObject }.firstOrNull(match)?.let { return batch to it }
            }
            ShadowLooper.idleMainLooper()
            Thread.sleep(100)
        }
        return null
    }

    @Test
    fun meetingLogsArePostedWithTheMeetingMetadata() {
        initAndJoin()
        // Buffered logs go out every 7 s.
        val (batch, _) = waitForLog(12_000) { true } ?: error("no logs reached the ingest service")
        assertEquals("mobile-core", batch["serviceName"].asString)
        assertEquals(MeetingServer.MEETING_ID, batch["meetingMetadata"].asJsonObject["meetingMetadata.roomName"].asString)
    }

    @Test
    fun anErrorIsPushedAtOnceWithTheLogsBeforeIt() {
        server.refuseMediaJoin = true
        assertNull(init())
        assertTrue(join() is RealtimeKitError)
        // Well before the 7 s tick: an error flushes the whole buffer.
        val found = waitForLog(5_000) { it["level"].asString.equals("error", ignoreCase = true) }
        assertNotNull("the error log is pushed at once", found)
        assertTrue(found!!.first["logs"].asJsonArray.size() > 1)
    }
}
