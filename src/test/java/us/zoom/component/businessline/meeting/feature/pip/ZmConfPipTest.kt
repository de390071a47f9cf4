/*
 * Walks a full floating-window round trip for a joined meeting with the overlay permission
 * granted. Back finishes the meeting screen and shows a window with the meeting title and its
 * controls. The window's Unmute turns audio on and the label switches to Mute. Tapping the window
 * starts the meeting screen again, and once that screen is up the window is gone. A second back
 * followed by the window's Leave ends the meeting and closes the window. Because the floating
 * window is not part of any activity, its views are reached through the window manager's global
 * list of root views.
 */
package us.zoom.component.businessline.meeting.feature.pip

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.galsalin.pip.utils.ZmPipEntrance
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSettings
import us.zoom.component.businessline.meeting.ZmMainMeetingActivity
import us.zoom.component.businessline.meeting.api.enums.IZmMeetingState
import us.zoom.proguard.AppConfigProvider
import us.zoom.proguard.ZmMeetingCore
import us.zoom.util.AndroidContext

/**
 * Picture-in-picture on a phone (tablets never use it). Its window and state live for the whole process, so this test
 * keeps to its own class (each test class runs in its own JVM).
 */
@RunWith(RobolectricTestRunner::class)
class ZmConfPipTest {

    /**
     * Runs five rounds of 100 ms on the main looper, so that chained posted work completes.
     */
    private fun idle() = repeat(5) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) }

    /**
     * Reads the private mViews field of the hidden WindowManagerGlobal singleton through
     * reflection. That field holds the root view of every window added through WindowManager,
     * including the floating one. Only visible views are walked, and skipping an invisible view
     * also skips all of its children.
     */
    private fun windowTextViews(): List<TextView> {
        val wmg = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        val field = wmg.javaClass.getDeclaredField("mViews").apply { isAccessible = true }
        val out = mutableListOf<TextView>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView) out += v
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        @Suppress("UNCHECKED_CAST")
        (field.get(wmg) as List<View>).forEach { walk(it) }
        return out
    }

    private fun windowTexts(): List<String> = windowTextViews().map { it.text.toString() }

    /**
     * single throws if no visible TextView, or more than one, has exactly this text, so a missing
     * or ambiguous label fails the test.
     */
    private fun shown(text: String): View = windowTextViews().single { it.text.toString() == text }

    @Test
    fun backInAReadyMeetingGoesOnInAFloatingWindowUntilTheMeetingScreenReturns() {
        val app = RuntimeEnvironment.getApplication()
        AndroidContext.initialize(app)
        ZmMeetingCore.reset()
        AppConfigProvider.release()
        ShadowSettings.setCanDrawOverlays(true)
        ZmMeetingCore.join("8812345", "Physics live", "Me", asHost = false)
        val meeting = Robolectric.buildActivity(ZmMainMeetingActivity::class.java).setup().get()
        idle()

        @Suppress("DEPRECATION")
        meeting.onBackPressed()
        idle()
        assertTrue(meeting.isFinishing)
        assertTrue(ZmPipEntrance.isPipWindowShowing())
        // containsAll checks presence only, not order or count.
        assertTrue(windowTexts().containsAll(listOf("Physics live", "Unmute", "Start Video", "Leave", "Close")))
        shown("Unmute").performClick()
        idle()
        // The !! fails the test if the core has no current participant.
        assertTrue(ZmMeetingCore.myself()!!.audioOn)
        assertTrue(windowTexts().contains("Mute"))

        // A tap on the window brings the meeting screen back, and the window goes.
        shown("Physics live").rootView.performClick()
        // The activity start is read from the application's shadow, not from the finished meeting
        // activity, which means the window starts it through the application context.
        val back = shadowOf(app).nextStartedActivity
        assertEquals(ZmMainMeetingActivity::class.java.name, back.component?.className)
        // The new screen is built from the started intent, so it receives whatever extras the
        // window put in it.
        val again = Robolectric.buildActivity(ZmMainMeetingActivity::class.java, back).setup().get()
        idle()
        assertFalse(ZmPipEntrance.isPipWindowShowing())

        // Back once more: the window's Leave leaves the meeting, and the window closes.
        @Suppress("DEPRECATION")
        again.onBackPressed()
        idle()
        shown("Leave").performClick()
        idle()
        assertEquals(IZmMeetingState.Ended, ZmMeetingCore.state.value)
        assertFalse(ZmPipEntrance.isPipWindowShowing())
    }
}
