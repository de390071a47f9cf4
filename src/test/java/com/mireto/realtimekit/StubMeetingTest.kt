package com.mireto.realtimekit

import android.app.Activity
import com.evtavia.webrtckmp.WebRtc
import com.mireto.realtimekit.featureflag.FlagsmithService
import com.mireto.realtimekit.internal.callstats.api.CollectorApiService
import com.mireto.realtimekit.network.ApiClient
import meeting.MeetingOptions
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper
import realtimekit.org.webrtc.ApplicationContextProvider
import stubs.meeting.MeetingServer
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * A meeting client as the app builds it (MeetingBuilder.build on an activity), pointed at the stand-in meeting server
 * through MeetingOptions.baseDomain. MeetingServer.start() maps api./socket-edge.meet.test to 127.0.0.1 before the
 * first host look-up: each test class runs in its own JVM.
 */
abstract class StubMeetingTest {
    protected lateinit var server: MeetingServer
    protected lateinit var activity: Activity
    protected lateinit var meeting: RealtimeKitClient

    @Before
    fun startServer() {
        server = MeetingServer.start()
        FlagsmithService.apiUrl = "https://api.${server.baseDomain}/flags/api/v1/"
        ApiClient.logsUrl = "https://api.${server.baseDomain}/otel/logs"
        CollectorApiService.productionUrl = "https://api.${server.baseDomain}/api/v1/message"
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The WebRTC stand-ins take the application context from their host, as the library's start-up does.
        WebRtc.applicationContext = activity.applicationContext
        ApplicationContextProvider.initialize(activity.applicationContext)
        meeting = MeetingBuilder.build(activity)
    }

    @After
    fun stopServer() = server.stop()

    /** Runs [block] and waits (pumping the main looper, where callbacks land) until it hands a value to done. */
    protected fun <T> await(seconds: Long = 20, block: (done: (T) -> Unit) -> Unit): T? {
        val latch = CountDownLatch(1)
        var value: T? = null
        block { if (latch.count > 0) { value = it; latch.countDown() } }
        val end = System.currentTimeMillis() + seconds * 1000
        while (latch.count > 0 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            latch.await(20, TimeUnit.MILLISECONDS)
        }
        return value
    }

    /** Waits until [check] holds (pumping the main looper); false when it never did. */
    protected fun eventually(seconds: Long = 10, check: () -> Boolean): Boolean =
        await<Boolean>(seconds) { done -> Thread { while (!runCatching(check).getOrDefault(false)) Thread.sleep(20); done(true) }.apply { isDaemon = true }.start() } == true

    /** Null on success, the error otherwise. */
    protected fun init(client: RealtimeKitClient = meeting, token: String = server.authToken()): Any? =
        await<Any?> { done -> client.init(MeetingOptions(token, false, false, server.baseDomain), { done(null) }, { done(it) }) }

    protected fun join(): Any? = await<Any?> { done -> meeting.joinRoom({ done("joined") }, { done(it) }) }

    protected fun initAndJoin() {
        org.junit.Assert.assertNull(init())
        org.junit.Assert.assertEquals("joined", join())
    }
}
