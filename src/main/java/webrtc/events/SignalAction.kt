/*
 * Signal-side media events carrying connection state changes, raw data maps, ICE candidates and
 * ICE gathering state.
 */
package webrtc.events

import com.evtavia.webrtckmp.IceCandidate
import com.evtavia.webrtckmp.IceGatheringState

sealed class SignalAction : MediaEvent() {
    class StateChangedSignal(val state : ConnectionState) : SignalAction()
    class DataSignal(val map : Map<String, Any?>) : SignalAction()
    class CandidateSignal(val candidate : IceCandidate) : SignalAction()
    /**
     * Carries the webrtckmp IceGatheringState, not the ConnectionState used by StateChangedSignal.
     */
    class ConnectionStateSignal(val state : IceGatheringState) : SignalAction()

    /**
     * A singleton with no payload, so match it with is or == rather than by its fields.
     */
    object EmptySignal : SignalAction()
}
