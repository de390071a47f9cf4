package com.galridex.reader.utility

import org.robolectric.RuntimeEnvironment
import com.galridex.applicationlevel.ApplicationLevel
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Session rules of SessionUtility: course validity and membership (the launcher: AppStartTest, SessionLogoutTest). */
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
