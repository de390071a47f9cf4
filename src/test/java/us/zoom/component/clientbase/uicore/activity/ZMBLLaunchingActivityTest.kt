/*
 * Tests ZMBLLaunchingActivity by calling its requestDoingAction, taking the intent that call
 * starts from the application's shadow, and building the activity from that intent with
 * Robolectric. A show-prepare intent opens the waiting panel and leaves the activity open. A
 * launch intent delivered later as a new intent starts the target and finishes the activity, and a
 * launch intent at creation does the same. A back press reports an abort to the callback passed
 * with the request, then finishes.
 */
package us.zoom.component.clientbase.uicore.activity

import android.app.Activity
import android.app.Application
import android.content.Intent
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView

/**
 * Empty activity used only as the launch target; tests match its class name against the started
 * intent.
 */
class TargetBLActivity : Activity()

/**
 * Counts onAbortLaunching calls. Being an object, its count outlives a single test, so the
 * back-press test sets it to zero before use.
 */
object AbortRecorder : ZMBLLaunchingActivity.ILaunchingCallback {
    var aborted = 0
    override fun onAbortLaunching() { aborted++ }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ZMBLLaunchingActivityTest {

    /**
     * Read on each access from Robolectric, which supplies the plain Application named in the
     * config.
     */
    private val app: Application get() = RuntimeEnvironment.getApplication()

    /** The waiting panel's spinner animates forever: hold frames so the looper can go idle. */
    @Before
    fun holdFrames() {
        ShadowChoreographer.setPaused(true)
    }

    /** The intent requestDoingAction hands to the system. */
    private fun requested(action: String, callback: ZMBLLaunchingActivity.ILaunchingCallback? = null): Intent {
        // requestDoingAction starts the activity from the application context, so the intent lands
        // in the application's shadow queue; nextStartedActivity takes it off that queue, so each
        // call returns the intent of its own request.
        ZMBLLaunchingActivity.requestDoingAction(app, action, callback, TargetBLActivity::class.java)
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun showPrepareShowsWaitingPanelAndStaysOpen() {
        val intent = requested(ZMBLLaunchingActivity.ACTION_SHOW_PREPARE)
        // The request addresses ZMBLLaunchingActivity itself, not the target class passed in.
        assertEquals(ZMBLLaunchingActivity::class.java.name, intent.component?.className)
        val activity = Robolectric.buildActivity(ZMBLLaunchingActivity::class.java, intent).setup().get()
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        // The waiting panel is a ComposeView set as the content's first child.
        assertTrue(content.getChildAt(0) is ComposeView)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun launchActionStartsTargetAndNewIntentFinishes() {
        val prepare = requested(ZMBLLaunchingActivity.ACTION_SHOW_PREPARE)
        val controller = Robolectric.buildActivity(ZMBLLaunchingActivity::class.java, prepare).setup()
        val launch = requested(ZMBLLaunchingActivity.ACTION_LAUNCH_BL_ACTIVITY)
        // Delivers the launch request to the already running activity through its new-intent path,
        // as a second request would reach an open screen.
        controller.newIntent(launch)
        // The target is started from the activity, so it is read from the activity's shadow rather
        // than the application's.
        val started = shadowOf(controller.get()).nextStartedActivity
        assertEquals(TargetBLActivity::class.java.name, started.component?.className)
        assertTrue(controller.get().isFinishing)
    }

    @Test
    fun backPressAbortsThroughCallback() {
        AbortRecorder.aborted = 0
        val intent = requested(ZMBLLaunchingActivity.ACTION_SHOW_PREPARE, AbortRecorder)
        val activity = Robolectric.buildActivity(ZMBLLaunchingActivity::class.java, intent).setup().get()
        // onBackPressed is deprecated but is still the entry the test calls; the suppression only
        // silences the warning.
        @Suppress("DEPRECATION")
        activity.onBackPressed()
        // Exactly one abort is reported for one back press.
        assertEquals(1, AbortRecorder.aborted)
        assertTrue(activity.isFinishing)
    }

    /** Asked to launch with no launching screen open, it starts the target and closes instead of staying over the app. */
    @Test
    fun launchActionAtCreationStartsTargetAndCloses() {
        val launch = requested(ZMBLLaunchingActivity.ACTION_LAUNCH_BL_ACTIVITY)
        val activity = Robolectric.buildActivity(ZMBLLaunchingActivity::class.java, launch).setup().get()
        assertEquals(TargetBLActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertTrue(activity.isFinishing)
    }
}
