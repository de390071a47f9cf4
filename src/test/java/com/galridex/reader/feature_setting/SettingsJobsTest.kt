/*
 * Signs in a learner against a backend started for each test and drives the settings screens:
 * change password, delete profile and blocked users. signIn clears the cached SessionUtility, both
 * the static instance and the application's field. It then creates a session for u-asha and stores
 * its token and user id in the app. Screens are reached by clicking the row with a given label and
 * building the next activity from the intent the previous one started. await polls the main looper
 * until a condition holds.
 */
package com.galridex.reader.feature_setting

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.galridex.applicationlevel.ApplicationLevel
import com.galridex.learn.reader.R
import com.galridex.reader.feature_setting.ui.PasswordChangeActivity
import com.galridex.reader.feature_setting.ui.SettingsActivity
import com.galridex.reader.fragments.AccountFragment
import com.galridex.reader.home.activities.BlockedUsersActivity
import com.galridex.reader.home.activities.DeleteAccountBottomSheet
import com.galridex.reader.home.activities.DeleteRequestDialog
import com.galridex.reader.utility.SessionUtility
import androidx.fragment.app.FragmentActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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
 * Account tab -> Settings -> change password, blocked users and delete account, for a signed-in
 * learner against the stand-in backend.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsJobsTest {
    private lateinit var backend: Backend
    private lateinit var app: ApplicationLevel

    @Before
    fun signIn() {
        // Both caches are reset through reflection, so that no session object from an earlier test
        // is reused with the new backend.
        SessionUtility::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        app = RuntimeEnvironment.getApplication() as ApplicationLevel
        ApplicationLevel::class.java.getDeclaredField("sessionUtility").apply { isAccessible = true }.set(app, null)
        backend = Backend.start()
        backend.configureApp(app)
        // The token of the new session is stored in the app together with the matching user id.
        val session = backend.state.newSession("u-asha")
        app.setAuthToken(session["authToken"] as String)
        app.setUserId("u-asha")
    }

    @After
    fun stop() = backend.stop()

    /**
     * Checks done first and returns as soon as it holds; each round idles the main looper and
     * sleeps 20 ms, for up to 30 s, and the timeout message lists the backend's requests.
     */
    private fun await(what: String, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!done()) {
            if (System.currentTimeMillis() > deadline) throw AssertionError("timed out: $what; requests ${backend.requests}")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * Finds, depth first, the first TextView whose text matches exactly, then climbs parents to
     * the nearest view with a click listener, since the label itself need not carry one. If no
     * ancestor has a listener, the !! throws.
     */
    private fun clickRow(root: View, text: String) {
        fun find(v: View): View? = when {
            v is TextView && v.text.toString() == text -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        val row = find(root) ?: throw AssertionError("no row \"$text\"")
        var clickable: View? = row
        while (clickable != null && !clickable.hasOnClickListeners()) clickable = clickable.parent as? View
        clickable!!.performClick()
    }

    private fun openSettings(): SettingsActivity {
        // A bare FragmentActivity hosts AccountFragment, added with commitNow so that its view
        // exists before the row is clicked.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val account = AccountFragment.newInstance()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, account).commitNow()
        clickRow(account.requireView(), "Settings")
        // The Settings row must start SettingsActivity, and that same intent is then used to build
        // it.
        val next = shadowOf(host).nextStartedActivity
        assertEquals(SettingsActivity::class.java.name, next.component!!.className)
        return Robolectric.buildActivity(SettingsActivity::class.java, next).setup().get()
    }

    @Test
    fun changePasswordFromSettingsUpdatesTheAccount() {
        val settings = openSettings()
        clickRow(settings.window.decorView, "Change password")
        val next = shadowOf(settings).nextStartedActivity
        val screen = Robolectric.buildActivity(PasswordChangeActivity::class.java, next).setup().get()
        // A wrong current password comes first: the backend refuses it, the error becomes visible
        // with the backend's reason and the screen stays open.
        screen.findViewById<EditText>(R.id.edtCurrentPassword).setText("wrong")
        screen.findViewById<EditText>(R.id.edtNewPassword).setText("newsecret1")
        screen.findViewById<EditText>(R.id.edtConfirmPassword).setText("newsecret1")
        screen.findViewById<View>(R.id.btnChangePassword).performClick()
        val error = screen.findViewById<TextView>(R.id.txtPasswordError)
        await("refused") { error.visibility == View.VISIBLE }
        assertEquals("The current password is not correct", error.text.toString())
        // With the correct current password, the same screen submits again and finishes, after
        // which the backend accepts the new password.
        screen.findViewById<EditText>(R.id.edtCurrentPassword).setText("secret123")
        screen.findViewById<View>(R.id.btnChangePassword).performClick()
        await("changed") { screen.isFinishing }
        assertTrue(backend.state.checkPassword("u-asha", "newsecret1"))
    }

    @Test
    fun mismatchedNewPasswordsAreNotSent() {
        // This screen is opened directly, without passing through settings.
        val screen = Robolectric.buildActivity(PasswordChangeActivity::class.java).setup().get()
        screen.findViewById<EditText>(R.id.edtCurrentPassword).setText("secret123")
        screen.findViewById<EditText>(R.id.edtNewPassword).setText("newsecret1")
        screen.findViewById<EditText>(R.id.edtConfirmPassword).setText("newsecret2")
        screen.findViewById<View>(R.id.btnChangePassword).performClick()
        // The error is visible right after the click with no waiting, and no changePassword
        // request exists, so the mismatch is caught before any call.
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.txtPasswordError).visibility)
        assertTrue(backend.requests.none { it.contains("changePassword") })
    }

    @Test
    fun deleteAccountFilesTheRequestAfterConfirmation() {
        val settings = openSettings()
        clickRow(settings.window.decorView, "Delete profile")
        // Idling lets the bottom sheet tagged "delete_account" be added before it is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = settings.supportFragmentManager.findFragmentByTag("delete_account") as DeleteAccountBottomSheet
        sheet.requireView().findViewById<View>(R.id.delete_button).performClick()
        // After the backend files the request, a dialog tagged "delete_request" appears and the
        // user record holds a deletionRequest entry.
        await("request filed") { settings.supportFragmentManager.findFragmentByTag("delete_request") != null }
        assertNotNull(backend.state.users["u-asha"]!!["deletionRequest"])
        assertTrue(settings.supportFragmentManager.findFragmentByTag("delete_request") is DeleteRequestDialog)
    }

    @Test
    fun blockedUsersOpensFromSettings() {
        val settings = openSettings()
        clickRow(settings.window.decorView, "Blocked users")
        // Only the started intent is checked; the blocked users screen itself is never built.
        assertEquals(BlockedUsersActivity::class.java.name, shadowOf(settings).nextStartedActivity.component!!.className)
    }
}
