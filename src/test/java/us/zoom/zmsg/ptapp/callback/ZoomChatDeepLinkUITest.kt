/*
 * ZoomChatDeepLinkUI is a shared object. The test observes one handler twice, sends one action and
 * one event, removes the handler, then sends a second action. The expected list holds one entry
 * for each call made before removal, so a repeated observe must not double delivery.
 */
package us.zoom.zmsg.ptapp.callback

import org.junit.Assert.assertEquals
import android.app.Application
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import us.zoom.zmsg.ptapp.IChatDeepLinkUIHandler

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ZoomChatDeepLinkUITest {

    @Test
    fun relaysActionsAndEventsToEachObserverOnceUntilRemoved() {
        val got = mutableListOf<String>()
        val handler = object : IChatDeepLinkUIHandler {
            override fun OnActionReceived(funcName: String, payLoad: String) { got += "action:$funcName:$payLoad" }
            override fun OnEventReceived(eventName: String, payLoad: String) { got += "event:$eventName:$payLoad" }
        }
        ZoomChatDeepLinkUI.observe(handler)
        ZoomChatDeepLinkUI.observe(handler)
        ZoomChatDeepLinkUI.OnActionReceived("openChannel", "{\"id\":\"c1\"}")
        ZoomChatDeepLinkUI.OnEventReceived("joined", "{}")
        ZoomChatDeepLinkUI.remove(handler)
        ZoomChatDeepLinkUI.OnActionReceived("openChannel", "{\"id\":\"c2\"}")

        // The c2 action, sent after remove, must be absent.
        assertEquals(listOf("action:openChannel:{\"id\":\"c1\"}", "event:joined:{}"), got)
    }
}
