package com.mireto.realtimekit

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import stubs.meeting.MeetingServer

/** J-R1-16 call stats: a meeting joined through the client reports the join and its WebRTC stats to the collector. */
@RunWith(RobolectricTestRunner::class)
class CallStatsTest : StubMeetingTest() {
    /** The events the collector received so far, each with the peer id of its packet. */
    private fun collectedEvents(): List<Pair<String, JsonObject>> = server.collected.flatMap { body ->
        val packet = JsonParser.parseString(body).asJsonObject
        packet["payload"].asJsonObject["entries"].asJsonArray.map { packet["peerId"].asString to it.asJsonObject }
    }

    private fun waitForEvent(name: String, timeoutMs: Long): Pair<String, JsonObject>? {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            collectedEvents().firstOrNull { it.second["event"].asString == name }?.let { return it }
            ShadowLooper.idleMainLooper()
            Thread.sleep(100)
        }
        return null
    }

    @Test
    fun joinIsReportedThenPingStatsCarryTheTransportStats() {
        initAndJoin()

        val join = waitForEvent("call_join", 10_000)
        assertNotNull("the join reaches the collector at once", join)
        assertTrue(join!!.first.isNotEmpty())
        val client = join.second["metaData"].asJsonObject["peerMetaData"].asJsonObject["clientInfo"].asJsonObject
        assertEquals("android", client["platform"].asString.lowercase())

        // Stats are sampled every 7 s after the join.
        val ping = waitForEvent("ping_stat", 15_000)
        assertNotNull(ping)
        assertEquals(join.first, ping!!.first)
        val meta = ping.second["metaData"].asJsonObject
        assertTrue(meta.keySet().any { it.contains("Transport", ignoreCase = true) })
    }
}
