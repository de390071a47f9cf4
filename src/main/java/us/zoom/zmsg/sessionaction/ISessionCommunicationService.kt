package us.zoom.zmsg.sessionaction

import androidx.fragment.app.Fragment
import us.zoom.proguard.CommunicationEvent

/** Publish/subscribe of session actions, bound to the subscriber fragment's lifecycle. */
interface ISessionCommunicationService {
    fun emit(action: SessionCommunicateAction, any: Any)

    fun subsribe(action: SessionCommunicateAction, fragment: Fragment, block: suspend (CommunicationEvent<Any>) -> Unit)
}
