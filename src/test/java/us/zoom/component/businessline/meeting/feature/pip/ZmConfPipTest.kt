package us.zoom.component.businessline.meeting.feature.pip

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.galsalin.pip.utils.ZmPipEntrance
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSettings
import us.zoom.component.businessline.meeting.ZmMainMeetingActivity
import us.zoom.proguard.AppConfigProvider
import us.zoom.proguard.ZmMeetingCore
import us.zoom.util.AndroidContext

/**
 * Picture-in-picture on a phone (tablets never use it). Its window and state live for the whole process, so this test
 * keeps to its own class (each test class runs in its own JVM).
 */
@RunWith(RobolectricTestRunner::class)
class ZmConfPipTest {

    private fun idle() = repeat(5) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) }

    private fun windowTexts(): List<String> {
        val wmg = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        val field = wmg.javaClass.getDeclaredField("mViews").apply { isAccessible = true }
        val out = mutableListOf<String>()
        fun walk(v: View) {
            if (v is TextView && v.visibility == View.VISIBLE) out += v.text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        @Suppress("UNCHECKED_CAST")
        (field.get(wmg) as List<View>).filter { it.visibility == View.VISIBLE }.forEach { walk(it) }
        return out
    }

    @Test
    fun backInAReadyMeetingGoesOnInAFloatingWindowUntilTheMeetingScreenReturns() {
        AndroidContext.initialize(RuntimeEnvironment.getApplication())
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
        assertTrue(windowTexts().contains("Physics live"))

        Robolectric.buildActivity(ZmMainMeetingActivity::class.java).setup()
        idle()
        assertFalse(ZmPipEntrance.isPipWindowShowing())
    }
}
