package webrtc.events

import com.evtavia.webrtckmp.IceCandidate
import com.evtavia.webrtckmp.SessionDescription

/**
 * Sealed, so a when over these can be exhaustive; adding a subclass breaks such when expressions
 * without an else.
 */
sealed class WebRtcAction : MediaEvent() {
    /**
     * Both fields default to null, so JoinAction() is valid.
     */
    class JoinAction(val name : String? = null, val config : com.mireto.media.b_2? = null) : WebRtcAction()
    class OfferAction(val sdp : SessionDescription) : WebRtcAction()
    class AnswerAction(val sdp : SessionDescription) : WebRtcAction()
    class StateChangedAction(val state : ConnectionState) : WebRtcAction()

    class ProducersAction(val producers : List<com.mireto.media.webrtc.producer.e_2>) : WebRtcAction()

    class ConsumersAction(val sdp : SessionDescription, val consumersMap: Map<com.mireto.media.webrtc.producer.c_2, com.mireto.media.webrtc.consumer.h_2>) : WebRtcAction()
    /**
     * RawAction, StatsAction and InfoAction carry the same map shape; only the class tells them
     * apart.
     */
    class RawAction(val map : Map<String, Any?>) : WebRtcAction()
    class CandidateAction(val candidate : IceCandidate) : WebRtcAction()
    class ConsumerAddedAction(val consumer: com.mireto.media.webrtc.consumer.a_2) : WebRtcAction()
    class ProducerAddedAction(val producer: com.mireto.media.webrtc.producer.b_2) : WebRtcAction()

    class StatsAction(val map : Map<String, Any?>) : WebRtcAction()
    class InfoAction(val map : Map<String, Any?>) : WebRtcAction()

    class TransportAction(val transport: com.mireto.media.webrtc.transport.c_2) : WebRtcAction()

    /**
     * MuteAction() with no argument carries false.
     */
    class MuteAction(val muted : Boolean = false) : WebRtcAction()

    class RenegotiateAction(val sdp: SessionDescription) : WebRtcAction()

    class RestartAction(val sdp: SessionDescription) : WebRtcAction()

    //region Base Actions
    object CloseAction : WebRtcAction()
    /**
     * Objects: one shared instance each, matched by identity.
     */
    object StopAction : WebRtcAction()
    object StartAction : WebRtcAction()
    //endregion
}
