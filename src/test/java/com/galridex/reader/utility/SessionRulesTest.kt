/*
 * Tests two SessionUtility rules. Setup resets the singleton by reflection so that getInstance
 * binds to this test's application. For course validity, a non-forced save is accepted when
 * nothing is stored or the new day count is lower, and refused when it is higher; a forced save
 * overwrites. For membership, a lapsed member record counts as neither active nor expired until
 * the organisation record enables and sells membership. After that it is expired, and a later
 * expiry date makes it active.
 */
package com.galridex.reader.utility

import org.robolectric.RuntimeEnvironment
import com.galridex.applicationlevel.ApplicationLevel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Session rules of SessionUtility: course validity, and membership from the records that the start loads (the launcher: AppStartTest, SessionLogoutTest). */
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
        // Because 40 is greater than 30, the save is refused and the stored 30 is kept.
        assertFalse(session.saveCourseValidity("c1", 40, false))
        assertEquals(30, session.getCourseValidityDays("c1"))
        assertTrue(session.saveCourseValidity("c1", 20, false))
        assertEquals(20, session.getCourseValidityDays("c1"))
        // With force set to true, a larger count of 90 replaces 20.
        assertTrue(session.saveCourseValidity("c1", 90, true))
        assertEquals(90, session.getCourseValidityDays("c1"))

        session.removeCourseValidity("c1")
        assertNull(session.getCourseValidityDays("c1"))
    }

    /** The learner's membership (their record) lapses only while the organisation (its record) sells one. */
    @Test
    fun membershipExpiresOnlyWhileTheOrganisationSellsIt() {
        // This session is built by hand rather than as a rule, so its backend must be stopped in
        // the finally block.
        val login = LoggedInSession()
        session = login.session
        try {
            val state = login.backend.state
            // The membership ends 1,000 ms before the backend's current time.
            state.memberships["u-asha"] = state.now - 1_000
            login.fetchUser()
            // The organisation does not yet sell membership, so the lapsed record counts as
            // neither active nor expired.
            assertFalse(session.hasActiveMembership())
            assertFalse(session.isMembershipExpired())

            state.org["membershipEnabled"] = true
            state.org["membershipSubscriptionStatus"] = "active"
            // openApp reloads the organisation record, picking up the two flags just set.
            login.openApp()
            assertTrue(session.isMembershipActive())
            assertTrue(session.isMembershipExpired())

            // 86,400,000 ms is one day after the backend's current time; fetchUser stores the
            // refreshed record.
            state.memberships["u-asha"] = state.now + 86_400_000
            login.fetchUser()
            assertTrue(session.hasActiveMembership())
            assertFalse(session.isMembershipExpired())
        } finally {
            login.backend.stop()
        }
    }
}
