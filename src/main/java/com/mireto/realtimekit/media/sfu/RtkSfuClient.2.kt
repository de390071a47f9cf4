package com.mireto.realtimekit.media.sfu

import com.mireto.media.webrtc.consumer.Consumer
import com.mireto.media.webrtc.consumer.ConsumerId
import com.mireto.media.webrtc.device.DeviceManager
import com.mireto.media.webrtc.producer.Producer
import com.mireto.media.webrtc.producer.ProducerId
import com.mireto.media.webrtc.producer.ProducerType
import com.mireto.media.webrtc.transport.MediaTransport
import com.mireto.realtimekit.media.sfu.audio.activity.AudioActivityReporter
import com.mireto.realtimekit.meta.MeetingStateHolder
import com.mireto.realtimekit.observability.RtkLogger
import com.mireto.realtimekit.socket.handlers.SfuSocketHandler
import media.SessionDescription as RtcSessionDescription
import com.evtavia.webrtckmp.r1_2
import com.evtavia.webrtckmp.u2_2
import kotlinx.coroutines.flow.d0_2
import kotlinx.coroutines.p0_2
import media.SessionDescription
import media.MediaRole
import media.edge.ProducerClosingRequest
import media.edge.ProducerClosingResponse
import webrtc.events.NodeType
import webrtc.events.WebRtcActionEvent

internal class RtkSfuClient(
	private val socketHandler: SfuSocketHandler,
	private val deviceManager: DeviceManager = DeviceManager(),
	private val dispatcherProvider: DispatcherProvider = DispatcherProviderImpl(),
	private val meetingStateHolder: MeetingStateHolder = RtkMeetingStateHolder,
	baseScope: p0_2? = null
) : SfuClient, MeetingStateHolder by meetingStateHolder {

	private var device: DeviceManager? = null
	private var sendTransport: MediaTransport? = null
	private var peerConnection: u2_2? = null
	private var audioActivityMonitor: AudioActivityReporter? = null
	private lateinit var config: NodeType
	/**
	 * Must be set before handleProducerClose runs, since both its error paths read it.
	 */
	private lateinit var logTag: String
	private lateinit var scope: p0_2
	private lateinit var mediaState: r1_2
	private lateinit var producerList: List<ProducerId>
	private lateinit var producers: Map<ProducerType, Producer>
	private lateinit var pendingProducerMap: Map<ProducerType, Producer>
	private lateinit var consumers: Map<ConsumerId, Consumer>
	private lateinit var eventFlow: d0_2<WebRtcActionEvent>

	/**
	 * Sends the local offer under the producer's id over the socket and passes the returned answer
	 * to callback. Callback runs at most once, and only when an answer is built. Failures are
	 * logged, not rethrown.
	 */
	private suspend fun handleProducerClose(
		producer: Producer,
		offer: RtcSessionDescription,
		callback: suspend (RtcSessionDescription) -> Any?
	) {
		val producerId = producer.id
		// The offer type is sent as its lowercased string form.
		val sdpType = offer.type.toString().lowercase()
		val requestDescription =
			SessionDescription(MediaRole.PUBLISHER, sdpType, offer.sdp)

		val request = ProducerClosingRequest(producerId, requestDescription)

		try {
			val closingResponse = socketHandler.getStats(request) as ProducerClosingResponse
			val responseDescription = closingResponse.description
			// With no description there is nothing to answer, so callback is never invoked.
			if (responseDescription == null) {
				RtkLogger.error("$logTag: Producer close error: SessionDescription from socket is null")
				return
			}
			// Cloudflare nodes answer with an SDP that has to be merged into the local offer
			val sdp = if (config == NodeType.CF) {
				mergeSdp(offer.sdp, responseDescription.sdp)
			} else {
				responseDescription.sdp
			}

			// An unparseable type throws here and lands in the catch below, so no answer is
			// delivered.
			val type = parseSdpType(responseDescription.type)!!
			val answer = RtcSessionDescription(type, sdp)
			callback(answer)
		} catch (exception: Exception) {
			RtkLogger.error("$logTag: Producer close error: $exception")
		}
	}

}
