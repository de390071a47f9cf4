/*
 * Exposes the session communication service at a route path and holds no state of its own: emit
 * hands an action and its payload to SessionCommunicationLCenter.trigger, and subsribe registers a
 * suspending block for an action with SessionCommunicationLCenter.subscribe, scoped to the given
 * fragment.
 */
package us.zoom.zmsg.provider

import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.Fragment
import us.zoom.annotation.ZmRoute
import us.zoom.proguard.CommunicationEvent
import us.zoom.zmsg.sessionaction.ISessionCommunicationService
import us.zoom.zmsg.sessionaction.SessionCommunicateAction
import us.zoom.zmsg.view.action.SessionCommunicationLCenter

@ZmRoute(path = "/zmsg/service/sessionCommunication")
@StabilityInferred(parameters = 0)
class SessionCommunicationProvider : ISessionCommunicationService {

    override fun emit(action: SessionCommunicateAction, any: Any) {
        SessionCommunicationLCenter.trigger(action, any)
    }

    override fun subsribe(
        action: SessionCommunicateAction, fragment: Fragment, block: suspend (CommunicationEvent<Any>) -> Unit
    ) {
        SessionCommunicationLCenter.subscribe(action, fragment, block)
    }
}
