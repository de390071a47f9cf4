/*
 * Passes Intents between screens through one in-process shared flow: trigger emits and subscribe
 * collects. Only OPEN_COMMENT is handled, and other actions do nothing in both methods. Each
 * fragment Lifecycle keeps at most one collecting job in the map, and an observer cancels and
 * removes that job when the lifecycle is destroyed.
 */
package us.zoom.zmsg.view.action

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import us.zoom.proguard.CommunicationEvent
import us.zoom.zmsg.sessionaction.CommunicationOberver
import us.zoom.zmsg.sessionaction.SessionCommunicateAction

/**
 * 通信中心
 */
object SessionCommunicationLCenter {

    private const val TAG = "SessionCommunicationLCenter"


    /**
     * With no replay or extra buffer, an event emitted while nobody collects is dropped, and emit
     * waits until every current collector has taken it.
     */
    private val events = MutableSharedFlow<CommunicationEvent<Any>>()


    /**
     * Holds one collecting job per fragment lifecycle, so each fragment runs only one collector at
     * a time.
     */
    private val jobs: HashMap<Lifecycle, Job> = HashMap()


    private val scope = CoroutineScope(Dispatchers.Main)


    fun trigger(action: SessionCommunicateAction, any: Any) {
        when (action) {
            SessionCommunicateAction.OPEN_COMMENT -> scope.launch {
                // A payload that is not an Intent is dropped without any notice.
                if (any is Intent) {
                    events.emit(CommunicationEvent(any))
                }
            }

            else -> {}
        }
    }


    fun subscribe(
        action: SessionCommunicateAction,
        fragment: Fragment,
        block: suspend (CommunicationEvent<Any>) -> Unit
    ) {
        val lifecycle = fragment.lifecycle
        when (action) {
            SessionCommunicateAction.OPEN_COMMENT ->{
                // The old job is cancelled before it is replaced, so calling subscribe again from
                // the same fragment does not deliver each event twice.
                jobs[lifecycle]?.cancel()
                jobs[lifecycle] = events
                    .onEach(block)
                    .launchIn(scope)

                // Each call adds another observer, and after the first one clears the entry on
                // destroy, the rest find nothing to cancel.
                lifecycle.addObserver(object :CommunicationOberver(){
                    override fun onDestroyed(source: LifecycleOwner) {
                        jobs[source.lifecycle]?.let {
                            it.cancel()
                            jobs.remove(source.lifecycle)
                        }
                    }
                })
            }


            else -> {}
        }

    }
}
