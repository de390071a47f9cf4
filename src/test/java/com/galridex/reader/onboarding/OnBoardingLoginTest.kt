package com.galridex.reader.onboarding

import android.os.Looper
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
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.Backend

/** Email + password login through OnBoardingViewModel, OnboardingRepository and ApiInterface against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class OnBoardingLoginTest {

    private lateinit var backend: Backend
    private lateinit var app: ApplicationLevel

    @Before
    fun setUp() {
        SessionUtility::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        app = RuntimeEnvironment.getApplication() as ApplicationLevel
        backend = Backend.start()
        backend.configureApp(app)
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    private fun login(email: String, password: String): LoginState {
        val viewModel = OnBoardingViewModel(app)
        val states = ArrayList<OnBoardingViewState>()
        viewModel.viewState.observeForever { states.add(it) }
        viewModel.handleViewEvent(OnboardingIntent.Login(email, password))
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            val last = states.lastOrNull()?.loginResult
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
        assertTrue(backend.requests.any { it.startsWith("POST /readerapi/login") })
    }

    @Test
    fun wrongPasswordEndsInAnErrorWithTheServerMessage() {
        val result = login("learner@example.com", "wrong")
        assertTrue(result.toString(), result is LoginState.Error)
        val error = (result as LoginState.Error).error
        assertEquals(401, error.code)
        assertEquals("Incorrect email or password", error.message)
    }
}
