/*
 * Tests the control panel controller. The first test covers prepare and requestClear. Prepare must
 * register exactly one listener on the meeting module's conference-instance events and leave the
 * panel visible. ToggleControlPanel events flip the panel, while ClickPosition events leave it as
 * it is. After requestClear the listener is gone and toggles no longer change anything. The second
 * test repeats activate and release, then checks the five-second auto-hide after a toggle shows
 * the panel.
 */
package us.zoom.component.businessline.meeting.layout.common.controller

import android.app.Application
import android.os.Looper
import kotlinx.coroutines.MainScope
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import us.zoom.component.businessline.meeting.events.ZmMeetingEventBus
import us.zoom.proguard.CustomEvent
import us.zoom.proguard.MeetingSdkImpl

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ZmMeetingControlPageControllerTest {

    @Test
    fun toggleEventsFlipThePanelWhilePrepared() {
        val sdk = MeetingSdkImpl()
        val bus = ZmMeetingEventBus()
        val controller = ZmMeetingControlPageController(sdk, bus, RuntimeEnvironment.getApplication())
        // The events object is captured before prepare so the listener count can be compared
        // before and after requestClear.
        val events = sdk.meetingModule().confInstEvents()
        val scope = MainScope()
        // Emits a toggle and idles the main looper, so the flip has happened by the time the
        // caller asserts.
        fun toggle() {
            bus.emitCustomEventInScope(scope, CustomEvent.ToggleControlPanel)
            shadowOf(Looper.getMainLooper()).idle()
        }

        controller.prepare()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, events.listenerCount)
        assertTrue(controller.panelState.value.visible)

        toggle()
        assertFalse(controller.panelState.value.visible)
        // A click position is not a toggle: the hidden panel must stay hidden.
        bus.emitCustomEventInScope(scope, CustomEvent.ClickPosition(1f, 1f))
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(controller.panelState.value.visible)
        toggle()
        assertTrue(controller.panelState.value.visible)

        // After requestClear the listener count drops back to 0, and a later toggle leaves the
        // panel exactly as it was.
        controller.requestClear()
        assertEquals(0, events.listenerCount)
        toggle()
        assertTrue(controller.panelState.value.visible)
    }

    /** A panel shown by a toggle hides itself after five seconds, also once the page has left the screen and come back. */
    @Test
    fun shownPanelHidesAfterFiveSecondsAfterThePageReturns() {
        val sdk = MeetingSdkImpl()
        val bus = ZmMeetingEventBus()
        val controller = ZmMeetingControlPageController(sdk, bus, RuntimeEnvironment.getApplication())
        // Activate, release and activate again checks that a second activation still receives
        // events and still runs the hide timer.
        controller.activate()
        controller.release()
        controller.activate()
        // Two flips bring the panel back to visible, and the second flip is a show, the case the
        // timer applies to.
        repeat(2) { bus.emitCustomEventInScope(MainScope(), CustomEvent.ToggleControlPanel) }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(controller.panelState.value.visible)
        // Advances the main looper clock by exactly five seconds.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
        assertFalse(controller.panelState.value.visible)
    }
}
