/*
 * Opens the search screen in a plain Robolectric application and checks that typing a query makes
 * the screen ask the backend for suggestions. setUp clears the static SessionUtility instance
 * through reflection, so no earlier session is reused. It then starts a backend and configures the
 * app with it, and tearDown stops that backend.
 */
package com.galridex.reader.core.di

import android.os.Looper
import com.galridex.applicationlevel.ApplicationLevel
import com.galridex.reader.feature_home.ui.SearchActivity
import com.galridex.reader.utility.SessionUtility
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.Backend

/**
 * The Hilt screens open in an app without a Hilt component (no Hilt processor runs): their view model is built with
 * NetworkModule's Retrofit, which reaches the stand-in backend.
 */
@RunWith(RobolectricTestRunner::class)
class HiltScreensTest {

    private lateinit var backend: Backend

    @Before
    fun setUp() {
        SessionUtility::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        backend = Backend.start()
        backend.configureApp(RuntimeEnvironment.getApplication() as ApplicationLevel)
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    @Test
    fun searchScreenOpensAndAsksTheBackendForSuggestions() {
        val activity = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        activity.binding.edtSearch.setText("alg")
        val deadline = System.currentTimeMillis() + 20_000
        // The request only follows once the main looper's clock moves and background work runs.
        // The loop therefore advances the clock 600 ms at a time and sleeps 20 ms of real time,
        // for at most 20 s of wall time.
        while (System.currentTimeMillis() < deadline && backend.requests.none { it.contains("/search/suggestions") }) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600))
            Thread.sleep(20)
        }
        // The recorded requests serve as the failure message.
        assertTrue(backend.requests.toString(), backend.requests.any { it.contains("/search/suggestions") })
    }
}
