/*
 * Runs BiometricActivity with Robolectric's BiometricManager reporting that it cannot
 * authenticate, and reads and clicks its Compose UI through the semantics tree. The tests cover
 * the setup screen, where OK opens security settings and Cancel signs out to the launcher screen.
 * They cover the restart with SHOW_PROMPT false after a failed or cancelled prompt while the lock
 * is on, and sign-out when the lock is off. They also check that the lock shows again when a live
 * class returns from the background. BIOMETRIC_ENABLED in PreferenceUtil switches the lock, so
 * each test sets it before building the activity.
 */
package com.belrozo.videobox.signin

import android.content.Intent
import android.hardware.biometrics.BiometricManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import androidx.biometric.BiometricPrompt
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.galridex.reader.activity.ZoomLiveClassActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import us.zoom.libtools.storage.PreferenceUtil
import us.zoom.proguard.BiometricHelper
import us.zoom.videomeetings.R
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class BiometricActivityTest {

    /**
     * Captured per test instance and restored after each test over any handler set during it.
     */
    private val savedHandler = Thread.getDefaultUncaughtExceptionHandler()

    @After
    fun restoreHandler() = Thread.setDefaultUncaughtExceptionHandler(savedHandler)

    @Before
    fun noBiometricsEnrolled() {
        // PreferenceUtil must be initialized before any test saves a preference.
        PreferenceUtil.initialize(RuntimeEnvironment.getApplication())
        // The device stand-in (Robolectric's BiometricManager) reports enrolled biometrics by default.
        val manager = RuntimeEnvironment.getApplication().getSystemService(BiometricManager::class.java)
        // Makes the manager report that biometrics cannot be used, which is the path all these
        // tests expect.
        Shadow.extract<ShadowBiometricManager>(manager).setCanAuthenticate(false)
    }

    /**
     * Depth-first walk that adds each Compose host's unmerged semantics tree in pre-order.
     */
    private fun nodes(root: View): List<SemanticsNode> {
        val out = mutableListOf<SemanticsNode>()
        fun walkNode(n: SemanticsNode) { out += n; n.children.forEach { walkNode(it) } }
        fun walkView(v: View) {
            if (v is ViewRootForTest) walkNode(v.semanticsOwner.unmergedRootSemanticsNode)
            if (v is ViewGroup) for (i in 0 until v.childCount) walkView(v.getChildAt(i))
        }
        walkView(root)
        return out
    }

    /**
     * One string for each node that has Text, with its entries joined by ", ".
     */
    private fun texts(all: List<SemanticsNode>) =
        all.mapNotNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString { t -> t.text } }

    private fun click(all: List<SemanticsNode>, label: String) {
        // Matches the first clickable node that has a direct child whose Text contains label
        // exactly, so the label must sit one level below the button; first throws otherwise.
        val button = all.first { n ->
            n.config.getOrNull(SemanticsActions.OnClick) != null && n.children.any { c ->
                c.config.getOrNull(SemanticsProperties.Text)?.any { it.text == label } == true
            }
        }
        // There is no looper drain here; each caller idles itself where the result needs it.
        button.config[SemanticsActions.OnClick].action!!.invoke()
    }

    @Test
    fun lockRefusesWithoutEnrolment() {
        PreferenceUtil.saveBooleanValue(BiometricHelper.BIOMETRIC_ENABLED, true)
        val activity = Robolectric.buildActivity(BiometricActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val all = nodes(activity.window.decorView)
        // No biometrics enrolled: the setup screen asks for them; there is no retry and no way on.
        assertTrue(texts(all).contains(activity.getString(R.string.zm_biometric_require_697820)))
        assertFalse(texts(all).contains(activity.getString(R.string.zm_biometric_retry_697820)))

        // OK only opens the device's security settings; the lock stays.
        click(all, activity.getString(R.string.zm_biometric_ok_697820))
        // OK's only visible effect is the started security settings intent.
        assertEquals(Settings.ACTION_SECURITY_SETTINGS, shadowOf(activity).nextStartedActivity.action)
        assertFalse(activity.isFinishing)

        // Cancel signs out and goes back to the app's start screen.
        click(all, activity.getString(R.string.zm_biometric_cancel_697820))
        // Advances the main looper 600 ms so that work posted with a delay after Cancel runs
        // before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        assertTrue(activity.isFinishing)
        val welcome: Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertNotNull(welcome)
        // The started intent must target the same component as the package's launcher intent.
        assertEquals(
            activity.packageManager.getLaunchIntentForPackage(activity.packageName)!!.component,
            welcome!!.component
        )
    }

    @Test
    fun failedAttemptShowsRetryWhileLockIsOnElseSignsOut() {
        PreferenceUtil.saveBooleanValue(BiometricHelper.BIOMETRIC_ENABLED, true)
        val locked = Robolectric.buildActivity(BiometricActivity::class.java).setup().get()
        // Invoked directly on the activity, without any prompt shown.
        locked.onAuthenticationFailed()
        val retry = shadowOf(locked).nextStartedActivity
        assertEquals(BiometricActivity::class.java.name, retry.component!!.className)
        // getBooleanExtra defaults to true, so this passes only when the extra is present and
        // false.
        assertFalse(retry.getBooleanExtra("SHOW_PROMPT", true))
        assertTrue(locked.isFinishing)

        // The prompt's own cancel button ends it with an error: the retry screen opens too.
        val cancelled = Robolectric.buildActivity(BiometricActivity::class.java).setup().get()
        // ERROR_NEGATIVE_BUTTON is the error code for the prompt's negative button being pressed.
        cancelled.onBiometricAuthenticateError(BiometricPrompt.ERROR_NEGATIVE_BUTTON, "Cancel")
        assertFalse(shadowOf(cancelled).nextStartedActivity!!.getBooleanExtra("SHOW_PROMPT", true))
        assertTrue(cancelled.isFinishing)

        PreferenceUtil.saveBooleanValue(BiometricHelper.BIOMETRIC_ENABLED, false)
        val unlocked = Robolectric.buildActivity(BiometricActivity::class.java).setup().get()
        unlocked.onAuthenticationFailed()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        // With the lock off, a failure signs out: after 600 ms the activity is finishing and
        // another activity has been started.
        assertTrue(unlocked.isFinishing)
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }

    @Test
    fun returningToTheAppShowsTheLockAgain() {
        PreferenceUtil.saveBooleanValue(BiometricHelper.BIOMETRIC_ENABLED, true)
        val app = RuntimeEnvironment.getApplication()
        // Opening a live class starts the meeting business line, which follows the app going to the background.
        val join = Intent(app, ZoomLiveClassActivity::class.java).putExtra("ZOOM_MEETING_ID", "8812345")
        val live = Robolectric.buildActivity(ZoomLiveClassActivity::class.java, join).setup()
        // Clears the starts caused by building the live class, so the next started activity is the
        // one the restart triggers.
        shadowOf(app).clearNextStartedActivities()
        // pause and stop, then restart, take the live class to the background and back.
        live.pause().stop()
        live.restart()
        val lock = shadowOf(app).nextStartedActivity
        assertEquals(BiometricActivity::class.java.name, lock.component!!.className)

        // Without enrolled biometrics the lock screen asks for them and stays.
        val screen = Robolectric.buildActivity(BiometricActivity::class.java, lock).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The lock built from the restart intent shows the enrolment request and stays open.
        assertTrue(texts(nodes(screen.window.decorView)).contains(screen.getString(R.string.zm_biometric_require_697820)))
        assertFalse(screen.isFinishing)
    }
}
