/*
 * Checks UiRouterNavigationPermissionProviderCheck.hasPermission for the whiteboard, docs and
 * another page, with the messenger's permission level set on its shared instance.
 */
package com.belrozo.videobox.provider

import android.app.Application
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import us.zoom.module.api.navigation.ExportablePageEnum
import us.zoom.proguard.UiRouterNavigationParams
import us.zoom.zimmsg.module.IMMessengerInstance

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UiRouterNavigationPermissionProviderCheckTest {

    private val check = UiRouterNavigationPermissionProviderCheck()
    private val ctx get() = RuntimeEnvironment.getApplication()

    /**
     * The level lives on a shared instance, so it goes back to 0 after each test.
     */
    @After
    fun reset() { IMMessengerInstance.getInstance().permissionLevel = 0 }

    @Test
    fun whiteboardNeedsTheMessengerLevelToMeetTheLimit() {
        val params = UiRouterNavigationParams(ExportablePageEnum.WHITEBOARD.uiVal, limit = 2)
        IMMessengerInstance.getInstance().permissionLevel = 1
        // Level 1 is below limit 2 and is refused; level 2 equals the limit and passes.
        assertFalse(check.hasPermission(params, ctx))
        IMMessengerInstance.getInstance().permissionLevel = 2
        assertTrue(check.hasPermission(params, ctx))
    }

    @Test
    fun docsRefusesANegativeLimitAndOtherPagesPass() {
        // Here docs depends on the limit alone: -1 is refused and 0 passes.
        assertFalse(check.hasPermission(UiRouterNavigationParams(ExportablePageEnum.DOCS.uiVal, limit = -1), ctx))
        assertTrue(check.hasPermission(UiRouterNavigationParams(ExportablePageEnum.DOCS.uiVal, limit = 0), ctx))
        // A page that is neither whiteboard nor docs passes even with limit 99 and the level left
        // at its starting or reset value.
        assertTrue(check.hasPermission(UiRouterNavigationParams("meetings", limit = 99), ctx))
    }
}
