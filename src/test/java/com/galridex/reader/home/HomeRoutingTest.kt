package com.galridex.reader.home

import org.robolectric.RuntimeEnvironment
import com.galridex.applicationlevel.ApplicationLevel
import com.galridex.reader.utility.AppUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import v8.ScreenType

/**
 * HomeActivity routes the "GO_TO_TAB" extra with ScreenType.valueOf, which throws for any name it
 * does not know: every value the app puts under GO_TO_TAB must be a ScreenType.
 */
@RunWith(RobolectricTestRunner::class)
class HomeRoutingTest {

    @Test
    fun everyTabTheAppSendsIsARoute() {
        val app = RuntimeEnvironment.getApplication() as ApplicationLevel
        val sent = listOf(
            "STORE", "LIBRARY", "GRAPHY_AI", "COMMUNITY_CHAT", "LIVE_SESSIONS",
            AppUtils.homeTab(app), AppUtils.defaultTab(app)
        )
        for (tab in sent) {
            assertEquals(tab, ScreenType.valueOf(tab).name)
        }
    }
}
