package com.mireto.realtimekit

import android.app.Activity
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.mireto.realtimekit.internal.callstats.api.CollectorApiService
import meeting.MeetingOptions
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import stubs.meeting.MeetingServer
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** J-R1-16 call stats: a meeting joined through the client reports the join and its WebRTC stats to the collector. */
@RunWith(RobolectricTestRunner::class)
class CallStatsTest {
    private lateinit var server: MeetingServer
    private lateinit var meeting: RealtimeKitClient

    @Before
    fun setUp() {
        server = MeetingServer.start()
        CollectorApiService.productionUrl = "https://api.${server.baseDomain}/api/v1/message"
        meeting = MeetingBuilder.build(Robolectric.buildActivity(Activity::class.java).setup().get())
    }

    @After
    fun tearDown() = server.stop()

    private fun <T> await(timeoutMs: Long = 20_000, block: (done: (T) -> Unit) -> Unit): T? {
        val latch = CountDownLatch(1)
        var value: T? = null
        block { if (latch.count > 0) { value = it; latch.countDown() } }
        val end = System.currentTimeMillis() + timeoutMs
        while (latch.count > 0 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            latch.await(50, TimeUnit.MILLISECONDS)
        }
        return value
    }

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
        assertNull(await<Any?> { done ->
            meeting.init(MeetingOptions(server.authToken(), false, false, server.baseDomain), { done(null) }, { done(it) })
        })
        assertEquals("joined", await<Any?> { done -> meeting.joinRoom({ done("joined") }, { done(it) }) })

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
