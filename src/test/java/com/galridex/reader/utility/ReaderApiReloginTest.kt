package com.galridex.reader.utility

import com.galridex.reader.retrofit.ErrorInfo
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Re-login on 401: a session the stand-in backend has expired logs in again with the stored credentials and the call is sent again. */
@RunWith(RobolectricTestRunner::class)
class ReaderApiReloginTest {

    @get:Rule
    val fixture = LoggedInSession()
    private val backend get() = fixture.backend
    private val app get() = fixture.app

    private fun waitFor(what: String, done: () -> Boolean) = fixture.waitFor(what, done)

    /** Expires the session on the backend, then fetches the user's data as the screens do; it must come back. */
    private fun fetchUserAfterExpiry() {
        val oldToken = app.authToken
        backend.state.expireSessions()
        var user: String? = null
        var error: ErrorInfo? = null
        var failed = false
        ReaderApiClient.fetchUserData(object : ReaderApiClient.UserDataCallback {
            override fun onSuccess(response: String) { user = response }
            override fun onError(e: ErrorInfo?) { error = e; failed = true }
        })
        waitFor("the user data") { user != null || failed }

        assertNull(error?.message, error)
        assertEquals(app.userId, JSONObject(user!!).getString("_id"))
        assertNotEquals(oldToken, app.authToken)
        assertEquals(backend.requests.toString(), listOf("GET /readerapi/users/me", "POST /readerapi/login", "GET /readerapi/users/me"),
            backend.requests.filter { it.endsWith("/users/me") || it.endsWith("/login") }.takeLast(3))
    }

    @Test
    fun anExpiredSessionLogsInAgainAndResendsTheCall() = fetchUserAfterExpiry()

    @Test
    fun anExpiredPhoneOtpSessionLogsInAgainWithItsLoginToken() {
        // As a phone OTP login keeps its session: no password, the "otp" group, the user's data with its login token.
        fixture.session.putStringPref(SessionUtility.KEY_PASSWORD, null)
        fixture.session.saveGroupLoginData("learner@example.com", "otp", "+919876543210", "", app.userId, app.authToken)
        fixture.session.saveUserJson(JSONObject(backend.state.users[app.userId]!!).toString())
        fetchUserAfterExpiry()
    }
}
