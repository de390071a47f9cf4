/*
 * Covers two session behaviours on top of the LoggedInSession rule, which logs a learner in before
 * each test. The first clears the session singleton and the application's cached session fields by
 * reflection, as a fresh process would have them. It then checks that the session is still logged
 * in and that a user fetch goes out with no new login. The second sets a push token and checks
 * that AppUtils.syncPushToken stores it on the backend for the logged-in user.
 */
package com.galridex.reader.utility

import com.galridex.applicationlevel.ApplicationLevel
import com.galridex.reader.retrofit.ErrorInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A logged-in session outlives the app's process (the session rule), and a login uploads the device's push token (J-G2-14). */
@RunWith(RobolectricTestRunner::class)
class SessionPersistenceTest {

    @get:Rule
    val fixture = LoggedInSession()

    @Test
    fun aRestartedAppKeepsTheSessionAndCallsWithoutLoggingInAgain() {
        val token = fixture.app.authToken
        // A new process: no session singleton, nothing of the session in the application's memory.
        SessionUtility::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // These four fields hold in memory what a process restart would lose. With them nulled,
        // the getters below can only answer from what the session stored.
        listOf("sessionUtility", "authToken", "microToken", "communityToken").forEach {
            ApplicationLevel::class.java.getDeclaredField(it).apply { isAccessible = true }.set(fixture.app, null)
        }
        assertTrue(fixture.app.sessionUtility.isLoggedIn)
        assertEquals(token, fixture.app.authToken)
        // Counting from here ignores the requests the rule already made; exactly one users/me call
        // and no login must follow.
        val before = fixture.backend.requests.size
        var user: String? = null
        var error: ErrorInfo? = null
        ReaderApiClient.fetchUserData(object : ReaderApiClient.UserDataCallback {
            override fun onSuccess(response: String) { user = response }
            // A null error info is replaced so that the wait below still ends.
            override fun onError(e: ErrorInfo?) { error = e ?: ErrorInfo("no error info") }
        })
        fixture.waitFor("the user data") { user != null || error != null }
        assertNull(error?.message, error)
        assertEquals(listOf("GET /readerapi/users/me"), fixture.backend.requests.drop(before)
            .filter { it.endsWith("/users/me") || it.endsWith("/login") })
    }

    @Test
    fun aLoginUploadsTheDevicesPushToken() {
        fixture.session.setFcmPushToken("fcm-device")
        AppUtils.syncPushToken(fixture.session.fcmPushToken)
        fixture.waitFor("the token upload") { fixture.backend.state.fcmTokens[fixture.app.userId] == "fcm-device" }
    }
}
