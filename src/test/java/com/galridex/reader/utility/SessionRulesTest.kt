package com.galridex.reader.utility

import org.robolectric.RuntimeEnvironment
import com.galridex.applicationlevel.ApplicationLevel
import com.galridex.reader.onboarding.activities.EmailPhoneLoginActivity
import com.galridex.reader.onboarding.activities.LoginActivity
import com.galridex.reader.home.activities.HomeActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Session rules of SessionUtility: the launcher's routing, course validity and membership. */
@RunWith(RobolectricTestRunner::class)
class SessionRulesTest {

    private lateinit var session: SessionUtility

    @Before
    fun setUp() {
        // SessionUtility is a process-wide singleton: drop the one bound to an earlier test's application.
        SessionUtility::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        session = SessionUtility.getInstance(RuntimeEnvironment.getApplication() as ApplicationLevel)
    }

    @Test
    fun launcherSendsLoggedOutUserToLoginScreenAndLoggedInUserHome() {
        val out = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        assertEquals(EmailPhoneLoginActivity::class.java.name, shadowOf(out).nextStartedActivity.component?.className)
        assertTrue(out.isFinishing)

        session.setLoggedIn(true)
        val `in` = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        assertEquals(HomeActivity::class.java.name, shadowOf(`in`).nextStartedActivity.component?.className)
    }

    @Test
    fun courseValidityOnlyShrinksUnlessForced() {
        assertNull(session.getCourseValidityDays("c1"))
        assertTrue(session.saveCourseValidity("c1", 30, false))
        assertFalse(session.saveCourseValidity("c1", 40, false))
        assertEquals(30, session.getCourseValidityDays("c1"))
        assertTrue(session.saveCourseValidity("c1", 20, false))
        assertEquals(20, session.getCourseValidityDays("c1"))
        assertTrue(session.saveCourseValidity("c1", 90, true))
        assertEquals(90, session.getCourseValidityDays("c1"))

        session.removeCourseValidity("c1")
        assertNull(session.getCourseValidityDays("c1"))
    }

    @Test
    fun membershipExpiresOnlyWhileTheOrganisationSellsIt() {
        session.saveUserJson(JSONObject().put("membership", JSONObject().put("status", "Stopped")).toString())
        assertFalse(session.hasActiveMembership())
        assertFalse(session.isMembershipExpired())

        session.saveOrganisationData(
            JSONObject().put("response", JSONObject().put("_id", "org1").put("name", "Demo").put("type", "store")
                .put("alias", "demo").put("membershipEnabled", true)
                .put("membershipSubscriptionStatus", "active")).toString(), 1
        )
        assertTrue(session.isMembershipActive())
        assertTrue(session.isMembershipExpired())

        session.saveUserJson(JSONObject().put("membership", JSONObject().put("status", "Active")).toString())
        assertTrue(session.hasActiveMembership())
        assertFalse(session.isMembershipExpired())
    }
}
