/*
 * Lifecycle observer base class. Once its owner reaches ON_DESTROY, it removes itself and then
 * calls onDestroyed, so subclasses get one cleanup hook without detaching themselves.
 */
package us.zoom.zmsg.sessionaction

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

@StabilityInferred(parameters = 0)
abstract class CommunicationOberver : LifecycleEventObserver {

    abstract fun onDestroyed(owner: LifecycleOwner)

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event >= Lifecycle.Event.ON_DESTROY) {
            source.lifecycle.removeObserver(this@CommunicationOberver)
            onDestroyed(source)
        }

    }

}
