package com.galridex.start

import com.galridex.reader.onboarding.activities.EmailPhoneLoginActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The README's start: launches the app and prints the first screen's texts; a logged-out start lands on the login screen. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class AppStartTest {
    @Test
    fun loggedOutStartShowsTheLoginScreen() {
        val screen = AppStart.launch()
        println("First screen: ${screen.activity.javaClass.name}")
        screen.texts.forEach { println("  $it") }
        println("Saved ${screen.png}")
        screen.backend.stop()
        assertTrue(screen.activity is EmailPhoneLoginActivity)
        assertTrue(screen.png.length() > 0)
    }
}
