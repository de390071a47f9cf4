/*
 * Media-edge requests sent over the socket: creating transports, producing and consuming media,
 * toggling or closing producers and consumers, renegotiation, audio activity, leaving the room and
 * kicking peers. Calls that get a reply return its response type as nullable; the others return
 * nothing.
 */
package com.mireto.realtimekit.socket.handlers

import media.AudioActivityRequest
import media.CreateTransportRequest
import media.CreateTransportResponse
import media.RenegotiateRequest
import media.edge.ConsumePeerRequest
import media.edge.ConsumePeerResponse
import media.edge.CloseConsumersRequest
import media.edge.ConsumerToggleRequest
import media.edge.PeerLeaveRequest
import media.edge.PeerLeaveResponse
import media.edge.ProducerClosingRequest
import media.edge.ProducerClosingResponse
import media.edge.ProducerCreateRequest
import media.edge.ProducerCreateResponse
import media.edge.ProducerToggleRequest

interface MediaEdgeHandler {

    /**
     * Same signatures as in SessionStateHandler, so one class implementing both interfaces has a
     * single kickPeer and a single kickAll that serve both.
     */
    suspend fun kickPeer(peerId: String)
    suspend fun kickAll()
    suspend fun createTransport(request: CreateTransportRequest): CreateTransportResponse?
    suspend fun renegotiateSessionDescription(request: RenegotiateRequest)
    suspend fun sendAudioActivity(request: AudioActivityRequest)
    suspend fun leaveRoom(request: PeerLeaveRequest): PeerLeaveResponse?
    suspend fun toggleConsumer(request: ConsumerToggleRequest)
    suspend fun toggleProducer(request: ProducerToggleRequest)
    suspend fun closeConsumer(request: CloseConsumersRequest)
    suspend fun closeProducer(request: ProducerClosingRequest): ProducerClosingResponse?
    suspend fun produce(request: ProducerCreateRequest): ProducerCreateResponse?
    suspend fun consume(peers: List<ConsumePeerRequest>, roomId: String): ConsumePeerResponse?
}
