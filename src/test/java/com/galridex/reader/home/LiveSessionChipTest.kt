/*
 * Checks the text and visibility that LiveSessionTimerFactory.create gives a Chip for live, ended
 * and scheduled sessions, and whether it returns a countdown timer. Each test builds a fresh chip
 * and passes it in with a status string and a start Date. It then reads the chip's text, and the
 * return value shows whether a countdown runs.
 */
package com.galridex.reader.home

import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import org.robolectric.RuntimeEnvironment
import com.galridex.applicationlevel.ApplicationLevel
import com.galridex.reader.home.livesessions.LiveSessionTimerFactory
import com.google.android.material.R as MaterialR
import com.google.android.material.chip.Chip
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date

/** The status chip of a live-session card, as LiveSessionTimerFactory sets it. */
@RunWith(RobolectricTestRunner::class)
class LiveSessionChipTest {

    private val app = RuntimeEnvironment.getApplication() as ApplicationLevel
    /**
     * A Chip needs a MaterialComponents theme to resolve its styles, so the application is wrapped
     * in one. A new chip for each call keeps the cases from sharing text.
     */
    private fun chip() = Chip(ContextThemeWrapper(app, MaterialR.style.Theme_MaterialComponents_Light))

    @Test
    fun liveSessionShowsLiveAndStartsNoTimer() {
        val chip = chip()
        val timer = LiveSessionTimerFactory.create(true, app, chip, false, "live", Date())
        assertNull(timer)
        assertEquals("Live now", chip.text.toString())
        assertEquals(View.VISIBLE, chip.visibility)
    }

    @Test
    fun endedSessionOffersTheRecordingOnlyWhenItIsReady() {
        val ready = chip()
        // The fourth argument decides between the two ended texts: true gives the recording text,
        // false the plain "Ended".
        LiveSessionTimerFactory.create(true, app, ready, true, "ended", Date())
        assertEquals("Recording available", ready.text.toString())

        val notReady = chip()
        LiveSessionTimerFactory.create(true, app, notReady, false, "ended", Date())
        assertEquals("Ended", notReady.text.toString())
    }

    @Test
    fun scheduledSessionCountsDownOnlyWithinItsLastDay() {
        val soon = chip()
        // 3 600 000 ms puts the start one hour ahead, inside the last day, so a timer comes back
        // and the chip's countdown begins with 0.
        val timer = LiveSessionTimerFactory.create(false, app, soon, false, "scheduled", Date(System.currentTimeMillis() + 3_600_000L))
        assertNotNull(timer)
        // Cancelled at once so the countdown stops ticking and writing to the chip after the
        // assertion.
        timer!!.cancel()
        assertTrue(soon.text.toString().startsWith("Starts in 0"))

        val later = chip()
        // 3 × 86 400 000 ms puts the start three days ahead, past the last day, so no timer is
        // made and the chip's text is never set.
        assertNull(LiveSessionTimerFactory.create(false, app, later, false, "scheduled", Date(System.currentTimeMillis() + 3 * 86_400_000L)))
        assertTrue(later.text.isNullOrEmpty())
    }
}
