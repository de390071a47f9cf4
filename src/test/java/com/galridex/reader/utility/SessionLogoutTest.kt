package com.galridex.reader.utility

import com.galridex.learn.reader.R
import com.galridex.reader.activity.SwitchOrgActivity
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
        // Home, then the account tab.
        val host = fixture.openApp()
        assertEquals(com.galridex.reader.home.activities.HomeActivity::class.java.name, host.javaClass.name)
        host.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.account
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val label = app.getLocalizedString(com.galridex.learn.reader.R.string.logout, "logout")
        var row: android.view.View? = findText(host.window.decorView, label)
        while (row != null && !row.hasOnClickListeners()) row = row.parent as? android.view.View
        val userId = app.userId
        backend.state.fcmTokens[userId] = "fcm-old"
        session.setFcmPushToken("fcm-old")
        row!!.performClick()

        waitFor("the logout call") { backend.requests.contains("POST /readerapi/users/$userId/logout") }
        // Two screens, as the first commit opens them: the organisation switch, then the login page.
        val started = ArrayList<android.content.Intent>()
        waitFor("the login screen") { generateSequence { shadowOf(host).nextStartedActivity }.forEach { started += it }; started.size == 2 }
        val login = started.single { it.component?.className == LoginActivity::class.java.name }
        val picker = started.single { it.component?.className == SwitchOrgActivity::class.java.name }
        // The push-token call went out still signed in: it succeeded, so the login screen shows no error.
        assertTrue(login.getBooleanExtra("is_logout", false))
        assertTrue(backend.requests.contains("POST /readerapi/fcm/token"))
        assertNull(login.getStringExtra("ERROR_MESSAGE"))
        assertTrue(backend.state.loggedOut.contains(userId))
        assertNull(backend.state.fcmTokens[userId])
        assertFalse(session.isLoggedIn())
        assertTrue(app.authToken.isNullOrEmpty())
        assertEquals("", session.getLoginCredentials()["email"])
        assertEquals("", session.organisationJson)

        // The organisation switch: an empty domain is refused; another academy's domain is loaded as at the start (its
        // record saved, its host used) and the learner logs in to it.
        val other = stubs.backend.Backend.start()
        try {
            other.state.org["_id"] = "org-physics"
            other.state.org["name"] = "Physics Academy"
            val switch = Robolectric.buildActivity(SwitchOrgActivity::class.java, picker).setup().get()
            switch.findViewById<android.view.View>(R.id.switchOrgContinue).performClick()
            assertEquals("Enter academy domain", switch.findViewById<android.widget.EditText>(R.id.switchOrgDomain).error)
            switch.findViewById<android.widget.EditText>(R.id.switchOrgDomain).setText(other.hostPort)
            switch.findViewById<android.view.View>(R.id.switchOrgContinue).performClick()
            val next = shadowOf(switch).nextStartedActivity
            assertEquals(LoginActivity::class.java.name, next.component?.className)
            val page = Robolectric.buildActivity(LoginActivity::class.java, next).setup().get()
            waitFor("the other academy's login page") { page.findViewById<android.view.View>(R.id.loginWithPassword) != null }
            assertEquals("org-physics", session.organisationId)
            assertEquals(other.hostPort, app.orgDomain)
            assertTrue(other.requests.any { it.startsWith("GET /readerapi/organisations/") })

            // The learner logs in again, to the new academy, with email and password: Home.
            fixture.goOnline()
            page.findViewById<android.view.View>(R.id.loginWithPassword).performClick()
            val screen = Robolectric.buildActivity(com.galridex.reader.onboarding.activities.EmailPhoneLoginActivity::class.java,
                shadowOf(page).nextStartedActivity).setup().get()
            screen.findViewById<android.widget.EditText>(R.id.emailId).setText("learner@example.com")
            screen.findViewById<android.widget.EditText>(R.id.password).setText("secret123")
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
            screen.findViewById<android.view.View>(R.id.btnContinue).performClick()
            waitFor("Home") { generateSequence { shadowOf(screen).nextStartedActivity }.any { it.component?.className ==
                com.galridex.reader.home.activities.HomeActivity::class.java.name } }
            assertTrue(session.isLoggedIn())
            assertTrue(other.requests.any { it.startsWith("POST /readerapi/login") })
        } finally {
            other.stop()
        }
    }

    private fun findText(v: android.view.View, text: String): android.view.View? {
        if (v is android.widget.TextView && v.text?.toString() == text) return v
        if (v is android.view.ViewGroup) for (i in 0 until v.childCount) findText(v.getChildAt(i), text)?.let { return it }
        return null
    }
}
