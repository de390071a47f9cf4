package com.galridex.reader.utility

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.galridex.applicationlevel.ApplicationLevel
import com.galridex.reader.fragments.AccountFragment
import com.galridex.reader.onboarding.activities.LoginActivity
import com.galridex.reader.onboarding.mvi.LoginState
import com.galridex.reader.onboarding.mvi.OnBoardingViewModel
import com.galridex.reader.onboarding.mvi.OnboardingIntent
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.Backend

/** A session logged in against the stand-in backend: logging out from the account screen ends it on the device and on the backend. */
@RunWith(RobolectricTestRunner::class)
class SessionLogoutTest {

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
    fun logoutFromTheAccountScreenEndsTheSession() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        host.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light)
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, AccountFragment.newInstance()).commitNow()
        val label = app.getLocalizedString(com.galridex.learn.reader.R.string.logout, "logout")
        var row: android.view.View? = findText(host.window.decorView, label)
        while (row != null && !row.hasOnClickListeners()) row = row.parent as? android.view.View
        val userId = app.userId
        backend.state.fcmTokens[userId] = "fcm-old"
        row!!.performClick()

        waitFor("the logout call") { backend.requests.contains("POST /readerapi/users/$userId/logout") }
        waitFor("the login screen") { shadowOf(host).peekNextStartedActivity()?.getBooleanExtra("is_logout", false) == true }
        assertEquals(LoginActivity::class.java.name, shadowOf(host).nextStartedActivity.component?.className)
        assertTrue(backend.state.loggedOut.contains(userId))
        assertNull(backend.state.fcmTokens[userId])
        assertFalse(session.isLoggedIn())
        assertTrue(app.authToken.isNullOrEmpty())
        assertEquals("", session.getLoginCredentials()["email"])
    }

    private fun findText(v: android.view.View, text: String): android.view.View? {
        if (v is android.widget.TextView && v.text?.toString() == text) return v
        if (v is android.view.ViewGroup) for (i in 0 until v.childCount) findText(v.getChildAt(i), text)?.let { return it }
        return null
    }
}
