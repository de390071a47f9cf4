/*
 * Runs BusinessLineInitializer under Robolectric with a MeetingCtrlOptions that reports a chosen
 * business line. It then checks the steps AppInitializer recorded, the VoiceEngineCompat
 * in-meeting flag, the stored application context and the crash handler that was put in place.
 * Only the Meeting business line is expected to set the in-meeting flag.
 */
package us.zoom.component.blbase.blcore

import android.app.Application
import android.content.Context
import com.belrozo.cmmlib.crash.ZmJavaCrashHandler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.webrtc.voiceengine.VoiceEngineCompat
import us.zoom.proguard.AppInitializer
import us.zoom.proguard.MeetingCtrlOptions
import us.zoom.util.AndroidContext

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BusinessLineInitializerTest {
    /**
     * The handler is captured when the test instance is built and restored after each test,
     * because initialize replaces the process-wide default handler.
     */
    private val saved = Thread.getDefaultUncaughtExceptionHandler()

    @After
    fun restoreHandler() {
        Thread.setDefaultUncaughtExceptionHandler(saved)
    }

    /**
     * The initializer sees the business line only as its enum ordinal.
     */
    private fun options(bl: IZmBusinessLine) = object : MeetingCtrlOptions {
        override fun getBusinessLineOrdinal(context: Context) = bl.ordinal
    }

    @Test
    fun meetingProcessStartsInMeetingAndWritesCrashes() {
        val app = RuntimeEnvironment.getApplication()
        // steps is shared, so it is cleared to hold only this run's steps.
        AppInitializer.steps.clear()
        BusinessLineInitializer(options(IZmBusinessLine.Meeting)).initialize(app, "pt")

        assertEquals(listOf("runtime", "logging", "network"), AppInitializer.steps)
        assertTrue(VoiceEngineCompat.isInMeeting)
        assertEquals(app, AndroidContext.getContext())

        // The cast fails the test if initialize installed some other handler.
        val handler = Thread.getDefaultUncaughtExceptionHandler() as ZmJavaCrashHandler
        handler.uncaughtException(Thread.currentThread(), IllegalStateException("boom"))
        val crash = handler.crashFile()
        assertEquals("zVideoApp.crash", crash.name)
        assertTrue(crash.readText().contains("boom"))
    }

    @Test
    fun otherBusinessLinesAreNotInMeeting() {
        BusinessLineInitializer(options(IZmBusinessLine.Chat)).initialize(RuntimeEnvironment.getApplication(), "pt")
        assertFalse(VoiceEngineCompat.isInMeeting)
    }
}
