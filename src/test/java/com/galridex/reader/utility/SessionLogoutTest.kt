package com.galridex.reader.utility

import androidx.fragment.app.FragmentActivity
import com.galridex.learn.reader.R
import com.galridex.reader.activity.SwitchOrgActivity
import com.galridex.reader.fragments.AccountFragment
import com.galridex.reader.onboarding.activities.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A session logged in against the stand-in backend: logging out from the account screen ends it on the device and on the
 * backend (J-G2-12), and offers the organisation switch (J-G2-13).
 */
@RunWith(RobolectricTestRunner::class)
class SessionLogoutTest {

    @get:Rule
    val fixture = LoggedInSession()
    private val backend get() = fixture.backend
    private val app get() = fixture.app
    private val session get() = fixture.session

    private fun waitFor(what: String, done: () -> Boolean) = fixture.waitFor(what, done)

    @Test
    fun logoutFromTheAccountScreenEndsTheSession() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        host.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light)
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, AccountFragment.newInstance()).commitNow()
        val label = app.getLocalizedString(com.galridex.learn.reader.R.string.logout, "logout")
        var row: android.view.View? = findText(host.window.decorView, label)
        while (row != null && !row.hasOnClickListeners()) row = row.parent as? android.view.View
        val userId = app.userId
        backend.state.fcmTokens[userId] = "fcm-old"
        session.setFcmPushToken("fcm-old")
        row!!.performClick()

        waitFor("the logout call") { backend.requests.contains("POST /readerapi/users/$userId/logout") }
        waitFor("the login screen") { shadowOf(host).peekNextStartedActivity()?.getBooleanExtra("is_logout", false) == true }
        // The push-token call went out still signed in: it succeeded, so the login screen shows no error.
        assertTrue(backend.requests.contains("POST /readerapi/fcm/token"))
        assertNull(shadowOf(host).peekNextStartedActivity().getStringExtra("ERROR_MESSAGE"))
        assertEquals(LoginActivity::class.java.name, shadowOf(host).nextStartedActivity.component?.className)
        assertTrue(backend.state.loggedOut.contains(userId))
        assertNull(backend.state.fcmTokens[userId])
        assertFalse(session.isLoggedIn())
        assertTrue(app.authToken.isNullOrEmpty())
        assertEquals("", session.getLoginCredentials()["email"])

        // The organisation goes with the session: the app opens the organisation switch, where a typed academy is chosen.
        val picker = generateSequence { shadowOf(host).nextStartedActivity }.first { it.component?.className == SwitchOrgActivity::class.java.name }
        assertEquals("", session.organisationJson)
        val switch = Robolectric.buildActivity(SwitchOrgActivity::class.java, picker).setup().get()
        switch.findViewById<android.widget.EditText>(R.id.switchOrgDomain).setText("physics.example")
        switch.findViewById<android.view.View>(R.id.switchOrgContinue).performClick()
        assertEquals("physics.example", app.orgDomain)
        assertEquals(LoginActivity::class.java.name, shadowOf(switch).nextStartedActivity.component?.className)
    }

    private fun findText(v: android.view.View, text: String): android.view.View? {
        if (v is android.widget.TextView && v.text?.toString() == text) return v
        if (v is android.view.ViewGroup) for (i in 0 until v.childCount) findText(v.getChildAt(i), text)?.let { return it }
        return null
    }
}
