package webrtc.events

import com.evtavia.webrtckmp.IceCandidate
import com.evtavia.webrtckmp.s_2

sealed class SignalAction : MediaEvent() {
    class StateChangedSignal(val state : ConnectionState) : SignalAction()
    class DataSignal(val map : Map<String, Any?>) : SignalAction()
    class CandidateSignal(val candidate : IceCandidate) : SignalAction()
    /**
     * Carries the webrtckmp s_2 state, not the ConnectionState used by StateChangedSignal.
     */
    class ConnectionStateSignal(val state : s_2) : SignalAction()

    object EmptySignal : SignalAction()
}
