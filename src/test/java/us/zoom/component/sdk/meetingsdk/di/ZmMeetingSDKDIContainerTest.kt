/*
 * Checks that ZmMeetingSDKDIContainer hands out one controls container and one conference control
 * per container, exposes the application set in AndroidContext, and that the conference control
 * reports fixed initial, idle and numbered statuses.
 */
package us.zoom.component.sdk.meetingsdk.di

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import us.zoom.util.AndroidContext

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ZmMeetingSDKDIContainerTest {

    @Test
    fun controlsShareOneLifetimeAndReportConfStatuses() {
        // AndroidContext is set before the container is built; the appContext check below expects
        // this same application.
        AndroidContext.initialize(RuntimeEnvironment.getApplication())
        val container = ZmMeetingSDKDIContainer()
        val controls = container.controlsContainer
        // A second read returns the same object, so the controls are created once per container.
        assertSame(controls, container.controlsContainer)
        assertSame(RuntimeEnvironment.getApplication(), container.appContext)

        val conf = controls.confInstCtrl
        assertSame(conf, controls.confInstCtrl)
        assertEquals(1, conf.getInitialStatus().confInstType)
        assertEquals(65535, conf.getIdleStatus().data)
        // assertEquals uses equals, so status four must match a freshly created status with
        // arguments 4 and 0 by value, not by identity.
        assertEquals(conf.createStatus(4, 0), conf.getStatusFour())
        assertNull(conf.getFactoryStatus())
        // Two calls return the same native share manager instance.
        assertSame(controls.shareCtrl.getShareMgrNative(), controls.shareCtrl.getShareMgrNative())
    }
}
