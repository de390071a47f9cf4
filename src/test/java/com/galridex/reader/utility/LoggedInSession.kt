package com.galridex.reader.utility

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.galridex.applicationlevel.ApplicationLevel
import com.galridex.applicationlevel.OrganisationLoader
import com.galridex.reader.onboarding.mvi.LoginState
import com.galridex.reader.onboarding.mvi.OnBoardingViewModel
import com.galridex.reader.onboarding.mvi.OnboardingIntent
import com.galridex.reader.onboarding.mvi.RegisterState
import org.json.JSONObject
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.Backend
import java.time.Duration

/**
 * A learner logged in against the stand-in backend, through the login screen's view model, kept as the screen keeps it.
 * As a test's rule (`@get:Rule val fixture = LoggedInSession()`), the backend stops after each test.
 */
class LoggedInSession(email: String = "learner@example.com", password: String = "secret123") : ExternalResource() {
    val app = RuntimeEnvironment.getApplication() as ApplicationLevel
    val backend: Backend
    val session: SessionUtility

    init {
        SessionUtility::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // The application took the previous test's session (the static one) on create: it gets this test's.
        ApplicationLevel::class.java.getDeclaredField("sessionUtility").apply { isAccessible = true }.set(app, null)
        backend = Backend.start()
        backend.configureApp(app)
        session = app.sessionUtility
        loadOrg()
        logIn(email, password)
    }

    // The app's start loads the organisation record (as the launcher does before the login screen).
    private fun loadOrg() {
        var loaded: Boolean? = null
        OrganisationLoader.load(app) { loaded = it }
        waitFor("the organisation record") { loaded == true }
    }

    /** Opens the app from its launcher as a learner does; the start loads the backend's organisation as it stands: Home, logged in. */
    fun openApp(): android.app.Activity = com.galridex.start.AppStart.open()

    override fun after() = backend.stop()

    /** Fetches the learner's record through the app, which keeps it on the device, as it does after each login. */
    fun fetchUser() {
        var done = false
        ReaderApiClient.fetchUserData(object : ReaderApiClient.UserDataCallback {
            override fun onSuccess(response: String) { done = true }
            override fun onError(error: com.galridex.reader.retrofit.ErrorInfo?) {}
        })
        waitFor("the learner's record") { done }
    }

    /** The device has a network with internet, as the screens check before they call the backend. */
    fun goOnline() = com.galridex.start.AppStart.goOnline()

    /** Waits for [done], running the main looper; with a [step], its clock too, so delayed posts and lists run. */
    fun waitFor(what: String, done: () -> Boolean) = waitFor(what, null, done)

    fun waitFor(what: String, step: Duration?, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            if (step == null) shadowOf(Looper.getMainLooper()).idle() else shadowOf(Looper.getMainLooper()).idleFor(step)
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what; requests: ${backend.requests}")
    }

    /** Taps the shown row that reads [text] on [screen] (its clickable parent), and starts the screen it opens. */
    fun open(screen: Activity, text: String): Activity {
        fun find(v: View): View? = if (v is TextView && v.text?.toString() == text && v.isShown) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        var row: View? = null
        waitFor("the row $text", Duration.ofMillis(50)) { row = find(screen.window.decorView); row != null }
        while (!row!!.hasOnClickListeners()) row = row!!.parent as View
        row!!.performClick()
        waitFor("the screen of $text") { shadowOf(screen).peekNextStartedActivity() != null }
        val next = shadowOf(screen).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
    }

    private fun logIn(email: String, password: String) {
        val viewModel = OnBoardingViewModel(app)
        var result: LoginState? = null
        var user: RegisterState? = null
        viewModel.viewState.observeForever { s -> s.loginResult?.takeIf { it !is LoginState.Idle }?.let { result = it } }
        viewModel.viewState.observeForever { s -> s.getUserResultV2?.takeIf { it !is RegisterState.Idle }?.let { user = it } }
        viewModel.handleViewEvent(OnboardingIntent.Login(email, password))
        waitFor("login") { result != null }
        val json = JSONObject((result as LoginState.Success).loginJson)
        session.setEmail2(json.optString("userEmail"))
        session.saveLoginData(email, password, json.optString("phone"), "", json.getString("userId"), json.getString("authToken"))
        app.setUserId(json.getString("userId"))
        app.setAuthToken(json.getString("authToken"))
        app.setMicroToken(json.getString("microserviceAuthToken"))
        app.setCommunityToken(json.optString("communityToken"))
        // The login screen then loads the learner's record (Retry) and saves it as the session's user.
        viewModel.handleViewEvent(OnboardingIntent.Retry)
        waitFor("the learner's record") { user != null }
        session.saveUserJson((user as RegisterState.Success).userJson)
    }
}
