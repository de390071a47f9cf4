/*
 * Drives email-and-password login in two ways. The first runs the view model directly, recording
 * every view state it posts until loginResult leaves Idle. The second uses the real screens: it
 * builds LoginActivity, taps its password option, types into EmailPhoneLoginActivity and presses
 * Continue. Each test first clears, by reflection, both the static SessionUtility instance and the
 * application's sessionUtility field, then starts a Backend and configures the app against it, so
 * no session carries over between tests. Every helper polls the main looper every 20 ms for up to
 * 20 s, because the result is not there after one idle of the looper.
 */
package com.galridex.reader.onboarding

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import com.galridex.learn.reader.R
import java.time.Duration
import org.robolectric.shadows.ShadowToast
import com.galridex.reader.activity.CourseLandingPageActivity
import com.galridex.reader.home.activities.HomeActivity
import com.galridex.reader.onboarding.activities.CreateNewAccountActivity
import com.galridex.reader.onboarding.activities.EmailPhoneLoginActivity
import com.galridex.reader.onboarding.activities.LoginActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import com.galridex.applicationlevel.ApplicationLevel
import com.galridex.reader.onboarding.mvi.LoginState
import com.galridex.reader.onboarding.mvi.OnBoardingViewModel
import com.galridex.reader.onboarding.mvi.OnBoardingViewState
import com.galridex.reader.onboarding.mvi.OnboardingIntent
import com.galridex.reader.utility.SessionUtility
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.Backend

/**
 * Email + password login through OnBoardingViewModel, OnboardingRepository and ApiInterface against the stand-in backend
 * (J-G2-01), and where the login screen goes after it (J-G2-10).
 */
@RunWith(RobolectricTestRunner::class)
class OnBoardingLoginTest {

    /**
     * Started fresh in setUp for each test. Its requests log and state map are what the assertions
     * read.
     */
    private lateinit var backend: Backend
    private lateinit var app: ApplicationLevel

    @Before
    fun setUp() {
        // Nulls the static instance field so no SessionUtility object from an earlier test is
        // reused here.
        SessionUtility::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        app = RuntimeEnvironment.getApplication() as ApplicationLevel
        // The application took the previous test's session (the static one) on create: it gets this test's.
        ApplicationLevel::class.java.getDeclaredField("sessionUtility").apply { isAccessible = true }.set(app, null)
        // Runs after both resets, so the app's new session comes up against this test's backend.
        backend = Backend.start()
        backend.configureApp(app)
    }

    @After
    fun tearDown() {
        // Stopped after every test, so the next setUp's Backend.start() gets a backend of its own.
        backend.stop()
    }

    /**
     * Dispatches one Login intent to a new view model and returns the first loginResult that is
     * neither null nor Idle. The recorded states go into the failure message if none arrives.
     */
    private fun login(email: String, password: String): LoginState {
        val viewModel = OnBoardingViewModel(app)
        val states = ArrayList<OnBoardingViewState>()
        // observeForever needs no lifecycle owner, so states are recorded without any activity
        // running.
        viewModel.viewState.observeForever { states.add(it) }
        viewModel.handleViewEvent(OnboardingIntent.Login(email, password))
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            // Each pass drains the main looper so posted state updates reach the observer, then
            // sleeps 20 ms before looking again.
            shadowOf(Looper.getMainLooper()).idle()
            val last = states.lastOrNull()?.loginResult
            // Idle is the value before the reply arrives, so only another LoginState (success or
            // error) counts as the answer.
            if (last != null && last !is LoginState.Idle) return last
            Thread.sleep(20)
        }
        throw AssertionError("no login result; states: $states")
    }

    @Test
    fun loginWithEmailAndPasswordAnswersTheSession() {
        val result = login("learner@example.com", "secret123")
        assertTrue(result.toString(), result is LoginState.Success)
        val json = JSONObject((result as LoginState.Success).loginJson)
        assertTrue(json.toString(), json.toString().contains("u-asha"))
        // Shows the result came from an HTTP call to the backend's login path.
        assertTrue(backend.requests.any { it.startsWith("POST /readerapi/login") })
    }

    @Test
    fun wrongPasswordOnTheScreenShowsTheServerMessage() {
        val screen = typeLoginOnTheScreen("learner@example.com", "wrong")
        val deadline = System.currentTimeMillis() + 20_000
        // Waits for any toast at all, since the screen shows one only after the login reply has
        // come back.
        while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals("Incorrect email or password", ShadowToast.getTextOfLatestToast())
        assertTrue(backend.requests.any { it.startsWith("POST /readerapi/login") })
        assertFalse(SessionUtility.getInstance(app).isLoggedIn)
        assertTrue(screen.findViewById<View>(R.id.btnContinue).isEnabled)
    }

    /** The login screen as the launcher opens it (with [extras]) for an email login: email and password typed in, Continue tapped. */
    private fun typeLoginOnTheScreen(email: String, password: String, extras: Intent = Intent()): EmailPhoneLoginActivity {
        // Marks the network online before the launcher is built, because the login page appears
        // only after the launcher has loaded the organisation record.
        com.galridex.start.AppStart.goOnline()
        // setClass gives the caller's extras LoginActivity as their component, so the extras reach
        // the launcher unchanged.
        val launcher = Robolectric.buildActivity(LoginActivity::class.java, extras.setClass(app, LoginActivity::class.java)).setup().get()
        // The login page shows once the launcher has loaded the organisation record; the learner picks email and password.
        val deadline = System.currentTimeMillis() + 20_000
        while (launcher.findViewById<View>(R.id.loginWithPassword) == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // The tap makes the launcher start EmailPhoneLoginActivity. Robolectric does not launch it
        // itself, so the intent is taken from the shadow and built into a real activity.
        launcher.findViewById<View>(R.id.loginWithPassword).performClick()
        val screen = Robolectric.buildActivity(EmailPhoneLoginActivity::class.java, shadowOf(launcher).nextStartedActivity).setup().get()
        assertTrue(screen.findViewById<View>(R.id.password).isShown)
        screen.findViewById<EditText>(R.id.emailId).setText(email)
        screen.findViewById<EditText>(R.id.password).setText(password)
        // The Continue button drops taps within a second of the clock's start (SafeClickListener).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        screen.findViewById<View>(R.id.btnContinue).performClick()
        return screen
    }

    /** Logs in on the screen as a user types it; answers the screen it starts. */
    private fun loginOnTheScreen(email: String, password: String, extras: Intent = Intent()): Intent {
        val screen = typeLoginOnTheScreen(email, password, extras)
        // The three possible destinations after login. Any other started activity is collected but
        // never taken as the answer.
        val routes = listOf(HomeActivity::class.java.name, CreateNewAccountActivity::class.java.name, CourseLandingPageActivity::class.java.name)
        val started = ArrayList<Intent>()
        val deadline = System.currentTimeMillis() + 20_000
        while (started.none { it.component?.className in routes } && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            // nextStartedActivity returns null once its queue is empty, which ends the sequence,
            // so each pass takes every activity started since the previous one.
            generateSequence { shadowOf(screen).nextStartedActivity }.forEach { started += it }
            Thread.sleep(20)
        }
        // Whichever route the screen took, the session must be logged in. The failure message
        // lists the started intents and the backend requests.
        assertTrue("started: $started; requests: ${backend.requests}", SessionUtility.getInstance(app).isLoggedIn)
        return started.firstOrNull { it.component?.className in routes } ?: throw AssertionError("started: $started; requests: ${backend.requests}")
    }

    @Test
    fun aLoginGoesHomeUnlessTheProfileStillNeedsCompleting() {
        val home = loginOnTheScreen("learner@example.com", "secret123")
        assertEquals(HomeActivity::class.java.name, home.component?.className)
        assertTrue(home.hasExtra("GO_TO_TAB"))

        // Setting signUp to false on this account sends its login to profile completion. The
        // session is cleared so the second login starts logged out.
        backend.state.users["u-ravi"]!!["signUp"] = false
        SessionUtility.getInstance(app).clearSessionData()
        val completion = loginOnTheScreen("ravi@example.com", "ravi-pass")
        assertEquals(CreateNewAccountActivity::class.java.name, completion.component?.className)
        assertTrue(completion.getBooleanExtra("COMPLETE_SIGNUP_FLOW", false))
        assertTrue(completion.getStringExtra("USER_OBJ")!!.contains("u-ravi"))
    }

    @Test
    fun aLoginAskedForOnACoursePageGoesBackToThatCourse() {
        // The extras LoginRequiredDialog hands the launcher when a logged-out learner buys a course (GenUtil.requireLogin).
        val fromCourse = Intent().putExtra("IS_CART_READY", "false").putExtra("source", "course").putExtra("sourceId", "crs-chemistry")
            .putExtra("COURSE_WEB_URL", "chemistry-in-practice").putExtra("GO_TO_TAB", "STORE")
        // With these extras, the screen goes back to CourseLandingPageActivity carrying the
        // course's web url instead of going home.
        val course = loginOnTheScreen("learner@example.com", "secret123", fromCourse)
        assertEquals(CourseLandingPageActivity::class.java.name, course.component?.className)
        assertEquals("chemistry-in-practice", course.getStringExtra("COURSE_WEB_URL"))
    }
}
