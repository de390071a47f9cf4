/*
 * Tests EventHandler's split between immediate listener dispatch and batched delivery to a data
 * sink, and the JSON shape of the packet wrapping a batch. Sink keeps the first batch it receives
 * in a CompletableDeferred, so a test can await a flush or check that none happened. The listener
 * is a proxy that logs each method name with its first argument.
 */
package com.mireto.realtimekit.internal.callstats.events

import callstats.models.AuthPayload
import callstats.models.SQSPacketStructure
import callstats.observers.CallStatsListener
import datasink.DataSink
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.datetime.Instant
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import logging.Logger2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.lang.reflect.Proxy

/**
 * J-R1-20 call stats: events are dispatched to the listener at once and batched; only a major
 * event flushes the batch to the data sink, and the batch goes out as the collector reads it.
 */
class EventHandlerTest {
    /**
     * One fixed instant gives every entry the same time.
     */
    private val at = Instant.fromEpochMilliseconds(1_700_000_000_000)

    private class Sink : DataSink {
        // complete succeeds only once, so a later batch would not replace the first.
        val sent = CompletableDeferred<EventBatch>()
        override fun authenticate(authPayload: AuthPayload) {}
        override suspend fun send(batch: EventBatch) {
            sent.complete(batch)
        }
    }

    private val logger = object : Logger2 {
        override fun debug(content: String) {}
        override fun info(content: String) {}
        override fun warn(content: String) {}
        override fun error(content: String) {}
        override fun log(content: String) {}
    }

    /**
     * args is null for methods without parameters, hence the safe call.
     */
    private fun recordingListener(calls: MutableList<String>): CallStatsListener =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(CallStatsListener::class.java)) { _, method, args ->
            calls += "${method.name}:${args?.firstOrNull()}"
            null
        } as CallStatsListener

    @Test
    fun minorEventsWaitForTheNextMajorEventWhichFlushesThemTogether() = runBlocking {
        val calls = mutableListOf<String>()
        val sink = Sink()
        val handler = EventHandler(sink, recordingListener(calls), logger)

        handler.callEvent(EventEntry.AudioOnEntry(at, EventMetaData.Empty), at)
        handler.callEvent(EventEntry.VideoOffEntry(at, EventMetaData.Empty), at)
        // Each event reaches the listener at once, through a method named after it, with its event
        // type as the argument.
        assertEquals(listOf("audioOn:AUDIO_ON", "videoOff:VIDEO_OFF"), calls)
        // Two minor events trigger no send.
        assertTrue("minor events are not sent on their own", !sink.sent.isCompleted)

        handler.callEvent(EventEntry.DisconnectEntry(at, EventMetaData.Empty), at)
        // The disconnect flushes everything in call order: the two earlier events, then itself.
        // withTimeout bounds the wait at five seconds.
        val batch = withTimeout(5_000) { sink.sent.await() }
        assertEquals(listOf(EventType.AUDIO_ON, EventType.VIDEO_OFF, EventType.DISCONNECT), batch.events.map { it.event })
        // The disconnect also reached the listener, after the two minor events.
        assertEquals("disconnect:DISCONNECT", calls.last())
    }

    @Test
    fun packetCarriesTheEntriesWithLowercasedEventNames() {
        val batch = EventBatch(mutableListOf(EventEntry.DisconnectEntry(at, EventMetaData.Empty)))
        // encodeDefaults writes fields left at their defaults too.
        val json = Json { encodeDefaults = true }
        // Encodes the packet for peer-1, then parses it back into a tree so fields can be read by
        // name.
        val tree = json.parseToJsonElement(json.encodeToString(SQSPacketStructure.serializer(), SQSPacketStructure(batch, "peer-1"))).jsonObject
        assertEquals("peer-1", tree["peerId"]!!.jsonPrimitive.content)
        // single requires the batch to produce exactly one entry.
        val entry = tree["payload"]!!.jsonObject["entries"]!!.jsonArray.single() as JsonObject
        // The DISCONNECT event type is written in lowercase.
        assertEquals("disconnect", entry["event"]!!.jsonPrimitive.content)
    }
}
