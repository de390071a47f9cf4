package com.galridex.reader.utility

import android.os.Looper
import com.galridex.applicationlevel.ApplicationLevel
import com.galridex.reader.onboarding.mvi.LoginState
import com.galridex.reader.onboarding.mvi.OnBoardingViewModel
import com.galridex.reader.onboarding.mvi.OnboardingIntent
import com.galridex.reader.retrofit.ErrorInfo
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.Backend

/** Re-login on 401: a session the stand-in backend has expired logs in again with the stored credentials and the call is sent again. */
@RunWith(RobolectricTestRunner::class)
class ReaderApiReloginTest {

    private lateinit var backend: Backend
    private lateinit var app: ApplicationLevel
    private lateinit var session: SessionUtility

    @Before
    fun setUp() {
        SessionUtility::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        app = RuntimeEnvironment.getApplication() as ApplicationLevel
        backend = Backend.start()
        backend.configureApp(app)
        session = app.sessionUtility
        session.saveOrganisationData(JSONObject().put("response", JSONObject(backend.state.org)).toString(), 1)
        logIn("learner@example.com", "secret123")
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    private fun waitFor(what: String, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what; requests: ${backend.requests}")
    }

    /** Logs in through the login screen's view model and keeps the session as the screen does on success. */
    private fun logIn(email: String, password: String) {
        val viewModel = OnBoardingViewModel(app)
        var result: LoginState? = null
        viewModel.viewState.observeForever { s -> s.loginResult?.takeIf { it !is LoginState.Idle }?.let { result = it } }
        viewModel.handleViewEvent(OnboardingIntent.Login(email, password))
        waitFor("login") { result != null }
        val json = JSONObject((result as LoginState.Success).loginJson)
        session.setEmail2(json.optString("userEmail"))
        session.saveLoginData(email, password, json.optString("phone"), "", json.getString("userId"), json.getString("authToken"))
        app.setUserId(json.getString("userId"))
        app.setAuthToken(json.getString("authToken"))
        app.setMicroToken(json.getString("microserviceAuthToken"))
    }

    @Test
    fun anExpiredSessionLogsInAgainAndResendsTheCall() {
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
}
