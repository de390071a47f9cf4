/*
 * Runs the community REST calls against a JDK HttpServer on a free loopback port, with
 * Community.baseUrl pointed at it, so each test can check exactly what the client sent. A single
 * handler records each request's method and URI in requests and its body in sent. It then replies
 * with the status and body the test set before making its call. start must run first so the client
 * resolves the local base URL and token. stop clears both so no test inherits another's server.
 */
package com.community.retrofit

import com.community.mvi.ChannelsRepository
import com.community.utils.Community
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import android.app.Application
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.net.InetSocketAddress

/**
 * The community REST path as the chat screen uses it: ChannelsRepository -> ApiInterface (suspend) ->
 * MyCallAdapterFactory / NetworkResponseCall, against a local server set through Community.baseUrl.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CommunityApiTest {
    /**
     * Created in start; port 0 lets the system pick a free port, which is then read back from
     * server.address to build the base URL.
     */
    private lateinit var server: HttpServer
    /**
     * JUnit makes a new instance per test, so this list holds only that test's requests and
     * single() fails if the client sent none or more than one.
     */
    private val requests = mutableListOf<String>()
    private var status = 200
    private var body = ""
    private var sent = ""

    @Before
    fun start() {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            requests.add(exchange.requestMethod + " " + exchange.requestURI.toString())
            sent = exchange.requestBody.readBytes().decodeToString()
            val bytes = body.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            // Headers must go out before the body is written, and the length comes from the
            // encoded bytes, not the string's character count.
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        Community.baseUrl = "http://127.0.0.1:${server.address.port}/api/"
        Community.token = "t0k"
    }

    @After
    fun stop() {
        server.stop(0)
        Community.baseUrl = null
        Community.token = null
    }

    @Test
    fun channelMessagesAreReadFromTheChannelPath() = runBlocking {
        body = """{"messages":[{"uuid":"m1","text":"hello"},{"uuid":"m2","text":"@ann hi"}],"hasMore":true}"""
        val response = ChannelsRepository.getChannelMessages("e1", "c1", null, null)
        assertTrue(response is NetworkResponse.SuccessBody)
        val messages = (response as NetworkResponse.SuccessBody).bodyValue!!.messages!!
        assertEquals(listOf("m1", "m2"), messages.map { it.uuid })
        // startsWith leaves room for more query parameters after limit, since the two null
        // arguments are not asserted as absent or present.
        assertTrue(requests.single(), requests.single().startsWith("GET /api/v1/web/entities/e1/channels/c1/messages?limit=40"))
    }

    @Test
    fun serverErrorBecomesApiErrorWithCodeAndMessage() = runBlocking {
        // Any non-2xx status here makes the call come back as ApiError instead of SuccessBody;
        // ApiErrorInfo then reads the code and the message field of this JSON.
        status = 401
        body = """{"status":"fail","message":"token expired"}"""
        val response = ChannelsRepository.getChannelDetail("e1", "c1")
        assertTrue(response is NetworkResponse.ApiError)
        val info = ApiErrorInfo(response)
        assertEquals(401, info.errorCode)
        assertEquals("token expired", info.errorMessage)
    }

    @Test
    fun searchSendsTheTermAsQueryAndTheUserAsFromUuid() = runBlocking {
        body = """{"messages":[]}"""
        ChannelsRepository.getSearchMessages("2026-01-01", "exam", "e1", "c1", "u9")
        val request = requests.single()
        assertTrue(request, request.startsWith("GET /api/v1/web/entities/e1/channels/c1/message/search?"))
        assertTrue(request, request.contains("q=exam") && request.contains("fromUuid=u9") && request.contains("offsetDate=2026-01-01"))
    }

    @Test
    fun markingUnreadWithoutABodyMarksTheMessageUnread() {
        body = """{"isUnread":true,"unreadCount":1}"""
        // This method is used as a plain Call run with execute, unlike the suspend calls that go
        // through ChannelsRepository.
        val answer = RetrofitClient.createRetrofit().create(ApiInterface::class.java).markMessageAsUnread("e1", "c1", "m1").execute()
        assertEquals(true, answer.body()?.isUnread)
        assertEquals("POST /api/v1/web/entities/e1/channels/c1/message/m1/unread", requests.single())
        // No body is passed to the call, yet the sent JSON is still expected to carry isUnread
        // true.
        assertTrue(sent, sent.contains("\"isUnread\":true"))
    }
}
