package com.community.jobs

import com.community.retrofit.RetrofitClient
import com.community.utils.Community
import com.galridex.reader.utility.LoggedInSession
import org.junit.rules.ExternalResource
import org.robolectric.android.controller.ActivityController
import stubs.community.CommunityServer
import unnamed.SocketManager

/**
 * The community stand-in for a logged-in learner's test (`@get:Rule val community = CommunityStandIn(fixture)`): started
 * and set in the app's settings before the test, with the device online; after it, the screens the test opened close and
 * the community client's settings are reset.
 */
class CommunityStandIn(private val fixture: LoggedInSession) : ExternalResource() {
    lateinit var server: CommunityServer

    /** Screens opened by a test; closed after it, so no screen of one test hears the next one's events. */
    val screens = mutableListOf<ActivityController<*>>()

    override fun before() {
        fixture.goOnline()
        server = CommunityServer.start()
        server.configureApp()
    }

    override fun after() {
        screens.forEach { runCatching { it.pause().stop().destroy() } }
        SocketManager.disconnect()
        server.stop()
        // A socket event that arrives as the test ends leaves the shared bus's main-thread poster waiting on a
        // message Robolectric drops with the looper, so no later screen hears an event: each test gets a new bus.
        org.greenrobot.eventbus.EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        RetrofitClient.baseUrl = "https://community-backend.example/api/"
        Community.baseUrl = null
        Community.socketUrl = null
        Community.token = null
    }
}
