/*
 * Checks two chat rules: the message rate limiter's window and cooldown, and the room id the file
 * uploader sends after a cancel. The limiter tests call it directly. The upload test runs a JDK
 * HttpServer on a free local port, records the roomUUID of every POST body, and answers every
 * request with the same put and get locations.
 */
package com.mireto.realtimekit.chat

import com.mireto.realtimekit.network.PresignedUrlApiService
import com.mireto.realtimekit.platform.PlatformFile
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MessageRateLimiterTest {
    @Test
    fun messagesOverTheLimitInOneWindowAreRefusedUntilItEnds() {
        val limiter = MessageRateLimiter()
        // Two messages per sixty-second window.
        limiter.updateLimit(messages = 2, interval = 60)

        assertEquals(MessageRateLimiter.Result.Allowed, limiter.tryAcquire())
        assertEquals(MessageRateLimiter.Result.Allowed, limiter.tryAcquire())
        // The third send in the same window is refused. The cast fails the test if any other
        // result comes back, and the reported wait lies within the window.
        val breached = limiter.tryAcquire() as MessageRateLimiter.Result.LimitBreached
        assertTrue(breached.secondsUntilReset in 0..60)
        // During the cooldown every further message is refused too.
        assertTrue(limiter.tryAcquire() is MessageRateLimiter.Result.LimitBreached)
        // The message is built from the limiter's current limit, which carries the 2 and 60 set
        // above.
        assertEquals(
            "Rate limit of 2 messages per 60 seconds reached.",
            ChatErrorMessages.rateLimitMessage(limiter.limit),
        )
    }

    /**
     * updateLimit rejects a limit of zero messages with IllegalArgumentException.
     */
    @Test(expected = IllegalArgumentException::class)
    fun aLimitOfNoMessagesIsRejected() {
        MessageRateLimiter().updateLimit(messages = 0, interval = 60)
    }

    @Test
    fun deletingAMessageKeepsTheRoomOfLaterUploads() {
        val rooms = CopyOnWriteArrayList<String>()
        // Port 0 lets the OS choose a free port, which is read back into base.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        val base = "http://127.0.0.1:${server.address.port}"
        server.createContext("/") { exchange ->
            val body = exchange.requestBody.readBytes().decodeToString()
            // Only POST bodies are parsed, so rooms collects one room id per location request.
            if (exchange.requestMethod == "POST") rooms.add(Json.parseToJsonElement(body).jsonObject["roomUUID"]!!.jsonPrimitive.content)
            // Every path gets the same reply, so the put location also points back at this server.
            val reply = """{"data":{"putLocation":"$base/put","getLocation":"$base/get"}}""".toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            // The declared length must match the reply bytes exactly.
            exchange.sendResponseHeaders(200, reply.size.toLong())
            exchange.responseBody.use { it.write(reply) }
        }
        server.start()
        try {
            val uploader = DefaultChatFileUploader("room-1", PresignedUrlApiService(base))
            // Deleting a message asks the uploader to cancel any upload under the message's id.
            uploader.cancelUpload("message-7")
            val result = runBlocking { uploader.uploadFile(PlatformFile("notes.txt", "hi".toByteArray(), 2, "text/plain")) }
            assertEquals(ChatFileUploader.UploadResult.Uploaded("$base/get"), result)
            // Exactly one location request was made, carrying room-1, so the cancel did not
            // disturb the room id.
            assertEquals(listOf("room-1"), rooms)
        } finally {
            // stop(0) shuts the server down without waiting for open exchanges.
            server.stop(0)
        }
    }
}
