/*
 * Joins a meeting with the overlay permission denied and presses back on the meeting screen. The
 * test expects the screen to stay open and to start the system's overlay-permission screen for a
 * result. The permission is then granted and a RESULT_CANCELED result is delivered. The test still
 * expects the screen to finish and the floating window to appear, so going on must depend on the
 * permission state, not on the result code.
 */
package us.zoom.component.businessline.meeting.feature.pip

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.provider.Settings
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
import us.zoom.proguard.AppConfigProvider
import us.zoom.proguard.ZmMeetingCore
import us.zoom.util.AndroidContext

/** Picture-in-picture on a phone before the overlay permission is granted: in its own class, as ZmConfPipTest says why. */
@RunWith(RobolectricTestRunner::class)
class ZmConfPipPermissionTest {

    /**
     * Runs five rounds of 100 ms on the main looper, 500 ms in all, so that tasks which post
     * further tasks also get to run.
     */
    private fun idle() = repeat(5) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) }

    /** Back keeps the meeting screen while settings asks for the permission; granted there, the screen closes into the window. */
    @Test
    fun backWithoutOverlayPermissionAsksForItAndGoesOnInAFloatingWindowOnReturn() {
        val app = RuntimeEnvironment.getApplication()
        AndroidContext.initialize(app)
        // The meeting core and the config provider are reset before joining so that state from
        // earlier tests in the same process cannot leak in.
        ZmMeetingCore.reset()
        AppConfigProvider.release()
        ShadowSettings.setCanDrawOverlays(false)
        // The system's settings screen for the permission.
        val settingsScreen = ComponentName("com.android.settings", "com.android.settings.OverlaySettings")
        // Registers an activity that matches ACTION_MANAGE_OVERLAY_PERMISSION with a "package"
        // data URI in the default category. This gives the intent the meeting screen starts an
        // activity to resolve to in Robolectric's package manager.
        shadowOf(app.packageManager).addActivityIfNotPresent(settingsScreen)
        shadowOf(app.packageManager).addIntentFilterForActivity(settingsScreen, IntentFilter(Settings.ACTION_MANAGE_OVERLAY_PERMISSION).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("package")
        })
        ZmMeetingCore.join("8812345", "Physics live", "Me", asHost = false)
        val meeting = Robolectric.buildActivity(ZmMainMeetingActivity::class.java).setup().get()
        idle()

        @Suppress("DEPRECATION")
        meeting.onBackPressed()
        idle()
        assertFalse(meeting.isFinishing)
        // Reads the intent the meeting screen started for a result. The next lines deliver the
        // result for this same intent.
        val settings = shadowOf(meeting).nextStartedActivityForResult
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.intent.action)
        ShadowSettings.setCanDrawOverlays(true)
        // The permission is granted before the result arrives, so the activity sees it as granted
        // when it handles the return.
        shadowOf(meeting).receiveResult(settings.intent, Activity.RESULT_CANCELED, null)
        idle()
        assertTrue(meeting.isFinishing)
        assertTrue(ZmPipEntrance.isPipWindowShowing())
    }
}
