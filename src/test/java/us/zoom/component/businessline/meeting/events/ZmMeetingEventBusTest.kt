/*
 * Checks that the bus delivers each event only to the collectors of its own kind: custom, dialog
 * or feature display. It does this through both the suspending emit functions and the
 * emit-in-scope variants, and checks the order of arrival.
 */
package us.zoom.component.businessline.meeting.events

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import us.zoom.proguard.CustomEvent

class ZmMeetingEventBusTest {

    @Test
    fun eachCollectorGetsOnlyItsKindOfEvent() {
        val bus = ZmMeetingEventBus()
        // With Dispatchers.Unconfined, collectors and scoped emits start on the calling thread
        // right away. The lists are therefore already filled when the assertions run, with no
        // looper or delay involved.
        val scope = CoroutineScope(Dispatchers.Unconfined)
        val custom = mutableListOf<CustomEvent>()
        val dialogs = mutableListOf<ZmMeetingDialogEvent>()
        val features = mutableListOf<ZmFeatureDisplayEvent>()
        bus.collectCustomEvents(scope) { custom += it }
        bus.collectDialogEvents(scope) { dialogs += it }
        bus.collectFeatureDisplayEvents(scope) { features += it }

        // The plain emit functions are suspending, so runBlocking is needed to call them from this
        // non-suspending test.
        runBlocking {
            bus.emitCustomEvent(CustomEvent.ClickPosition(3f, 4f))
            bus.emitDialogEvent(ZmMeetingDialogEvent.DismissDialogEvent)
        }
        bus.emitCustomEventInScope(scope, CustomEvent.ToggleControlPanel)
        bus.emitFeatureDisplayEventInScope(scope, ZmFeatureDisplayEvent.ToggleFeatureEvent(ZmFeatureDisplayEvent.Action.TOGGLE))

        // Events must arrive in emission order: the ClickPosition sent through the suspending call
        // comes before the ToggleControlPanel sent in scope.
        assertEquals(listOf(CustomEvent.ClickPosition(3f, 4f), CustomEvent.ToggleControlPanel), custom)
        assertEquals(listOf<ZmMeetingDialogEvent>(ZmMeetingDialogEvent.DismissDialogEvent), dialogs)
        assertEquals(ZmFeatureDisplayEvent.Action.TOGGLE, features.single().action)
        // Cancelling the scope stops all three collectors started above.
        scope.cancel()
    }
}
