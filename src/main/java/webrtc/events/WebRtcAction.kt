/*
 * Payload-only media actions for a WebRTC session: joining, SDP offer and answer, producers and
 * consumers, stats, muting, SFU request/answer pairs and lifecycle commands. None of the
 * subclasses has behaviour.
 */
package webrtc.events

import com.evtavia.webrtckmp.IceCandidate
import com.evtavia.webrtckmp.SessionDescription
import com.mireto.media.ConnectResult
import com.mireto.media.webrtc.consumer.Consumer
import com.mireto.media.webrtc.consumer.ConsumerParams
import com.mireto.media.webrtc.producer.Producer
import com.mireto.media.webrtc.producer.ProducerId
import com.mireto.media.webrtc.producer.ProducerInfo
import com.mireto.media.webrtc.transport.MediaTransport

sealed class WebRtcAction : MediaEvent() {
    /**
     * Both fields default to null, so JoinAction() with no arguments is valid.
     */
    class JoinAction(val name : String? = null, val config : ConnectResult? = null) : WebRtcAction()
    class OfferAction(val sdp : SessionDescription) : WebRtcAction()
    class AnswerAction(val sdp : SessionDescription) : WebRtcAction()
    class StateChangedAction(val state : ConnectionState) : WebRtcAction()

    class ProducersAction(val producers : List<ProducerInfo>) : WebRtcAction()

    /**
     * Pairs an SDP with ConsumerParams keyed by ProducerId.
     */
    class ConsumersAction(val sdp : SessionDescription, val consumersMap: Map<ProducerId, ConsumerParams>) : WebRtcAction()
    /**
     * RawAction, StatsAction and InfoAction all carry the same Map<String, Any?> shape, so only
     * the subclass type tells them apart.
     */
    class RawAction(val map : Map<String, Any?>) : WebRtcAction()
    class CandidateAction(val candidate : IceCandidate) : WebRtcAction()
    class ConsumerAddedAction(val consumer: Consumer) : WebRtcAction()
    class ProducerAddedAction(val producer: Producer) : WebRtcAction()

    class StatsAction(val map : Map<String, Any?>) : WebRtcAction()
    class InfoAction(val map : Map<String, Any?>) : WebRtcAction()

    class TransportAction(val transport: MediaTransport) : WebRtcAction()

    /**
     * When no argument is given, the action means unmuted.
     */
    class MuteAction(val muted : Boolean = false) : WebRtcAction()

    class RenegotiateAction(val sdp: SessionDescription) : WebRtcAction()

    class RestartAction(val sdp: SessionDescription) : WebRtcAction()

    //region SFU signalling: what a media transport sends to the server and the answers it awaits
    class ConnectAction(val config: SessionDescription) : WebRtcAction()
    class ConnectAnswer(val answer: SessionDescription) : WebRtcAction()
    class Produce(val data: Map<String, Any?>) : WebRtcAction()
    class ProduceAnswer(val data: Map<String, Any?>) : WebRtcAction()
    class ConsumePeer(val producers: List<ProducerInfo>) : WebRtcAction()
    /**
     * This holds the same field types as ConsumersAction but in reverse order, so positional
     * arguments cannot be copied between them unchanged.
     */
    class ConsumePeerAnswer(val consumers: Map<ProducerId, ConsumerParams>, val sessionDescription: SessionDescription) : WebRtcAction()
    class Renegotiate(val sessionDescription: SessionDescription) : WebRtcAction()
    class RenegotiateAnswer(val sessionDescription: SessionDescription) : WebRtcAction()
    //endregion

    //region Base Actions
    object CloseAction : WebRtcAction()
    /**
     * These lifecycle objects are payload-free singletons; compare them by identity or with is.
     */
    object StopAction : WebRtcAction()
    object StartAction : WebRtcAction()
    //endregion
}
