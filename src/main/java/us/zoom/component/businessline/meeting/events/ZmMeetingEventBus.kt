/*
 * Routes custom, dialog and feature display events, each over its own shared flow, so subscribers
 * of one kind never see another. Collectors pass a scope and a block and get back a Job whose
 * cancellation ends the subscription; emitters either suspend directly or launch the emit into a
 * given scope.
 */
package us.zoom.component.businessline.meeting.events

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import us.zoom.proguard.CustomEvent
import us.zoom.proguard.EventBus

class ZmMeetingEventBus : EventBus {

    companion object {
        private const val TAG = "ZmMeetingEventBus"
    }

    /**
     * Default shared flows keep no replay or buffer: an event reaches only collectors subscribed
     * at emit time and is dropped if there are none.
     */
    private val customEventFlow: MutableSharedFlow<CustomEvent> = MutableSharedFlow()
    private val dialogEventFlow: MutableSharedFlow<ZmMeetingDialogEvent> = MutableSharedFlow()
    private val featureEventFlow: MutableSharedFlow<ZmFeatureDisplayEvent> = MutableSharedFlow()

    override fun collectCustomEvents(scope: CoroutineScope, block: suspend (CustomEvent) -> Unit): Job {
        return customEventFlow.onEach { event ->
            block(event)
        }.launchIn(scope)
    }

    override fun collectDialogEvents(scope: CoroutineScope, block: suspend (ZmMeetingDialogEvent) -> Unit): Job {
        return dialogEventFlow.onEach { event ->
            block(event)
        }.launchIn(scope)
    }

    override fun collectFeatureDisplayEvents(scope: CoroutineScope, block: suspend (ZmFeatureDisplayEvent) -> Unit): Job {
        return featureEventFlow.onEach { event ->
            block(event)
        }.launchIn(scope)
    }

    /**
     * Launching lets the caller return at once; separate launches give no ordering guarantee
     * between their events.
     */
    override fun emitCustomEventInScope(scope: CoroutineScope, event: CustomEvent): Job {
        return scope.launch {
            customEventFlow.emit(event)
        }
    }

    override fun emitDialogEventInScope(scope: CoroutineScope, event: ZmMeetingDialogEvent): Job {
        return scope.launch {
            dialogEventFlow.emit(event)
        }
    }

    override fun emitFeatureDisplayEventInScope(scope: CoroutineScope, event: ZmFeatureDisplayEvent): Job {
        return scope.launch {
            featureEventFlow.emit(event)
        }
    }

    /**
     * Suspends until every current collector has taken the event, since the flow has no buffer.
     */
    override suspend fun emitCustomEvent(event: CustomEvent) {
        customEventFlow.emit(event)
    }

    override suspend fun emitDialogEvent(event: ZmMeetingDialogEvent) {
        dialogEventFlow.emit(event)
    }

    override suspend fun emitFeatureDisplayEvent(event: ZmFeatureDisplayEvent) {
        featureEventFlow.emit(event)
    }
}
