package com.mireto.realtimekit

import android.app.Activity
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.mireto.realtimekit.errors.RealtimeKitError
import com.mireto.realtimekit.network.ApiClient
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

/** J-R1-17 logging: the SDK's logs of a meeting reach the log-ingest service with the meeting's metadata. */
@RunWith(RobolectricTestRunner::class)
class RtkLoggerTest {
    private lateinit var server: MeetingServer
    private lateinit var meeting: RealtimeKitClient

    @Before
    fun setUp() {
        server = MeetingServer.start()
        ApiClient.logsUrl = "https://api.${server.baseDomain}/otel/logs"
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

    private fun init(): Any? = await { done ->
        meeting.init(MeetingOptions(server.authToken(), false, false, server.baseDomain), { done(null) }, { done(it) })
    }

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
        assertNull(init())
        assertEquals("joined", await<Any?> { done -> meeting.joinRoom({ done("joined") }, { done(it) }) })
        // Buffered logs go out every 7 s.
        val (batch, _) = waitForLog(12_000) { true } ?: error("no logs reached the ingest service")
        assertEquals("mobile-core", batch["serviceName"].asString)
        assertEquals(MeetingServer.MEETING_ID, batch["meetingMetadata"].asJsonObject["meetingMetadata.roomName"].asString)
    }

    @Test
    fun anErrorIsPushedAtOnceWithTheLogsBeforeIt() {
        server.refuseMediaJoin = true
        assertNull(init())
        assertTrue(await<Any?> { done -> meeting.joinRoom({ done("joined") }, { done(it) }) } is RealtimeKitError)
        // Well before the 7 s tick: an error flushes the whole buffer.
        val found = waitForLog(5_000) { it["level"].asString.equals("error", ignoreCase = true) }
        assertNotNull("the error log is pushed at once", found)
        assertTrue(found!!.first["logs"].asJsonArray.size() > 1)
    }
}
