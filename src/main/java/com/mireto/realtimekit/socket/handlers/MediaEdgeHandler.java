package com.mireto.realtimekit.socket.handlers;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import media.Bandwidth;
import media.CreateTransportRequest;
import media.CreateTransportResponse;
import media.RenegotiateRequest;
import media.edge.AnalyticsConstants;
import media.edge.ConsumePeerRequest;
import media.edge.ConsumePeerResponse;
import media.edge.ConsumerToggleRequest;
import media.edge.Fmtp;
import media.edge.PeerLeaveRequest;
import media.edge.PeerLeaveResponse;
import media.edge.ProducerClosingResponse;
import media.edge.ProducerCreateRequest;
import media.edge.ProducerToggleRequest;
import media.edge.StatsRequest;

import pe.l_2;
import pe.m_2;

/**
 * Every method suspends: the Object return is either the type named by its continuation or
 * Kotlin's suspension marker. Calls typed Unit hand back no data, so only createTransport,
 * getCapabilities, getPeerStats, getStats and setRtpCapabilities yield a response.
 */
public interface MediaEdgeHandler {
    @m_2
    Object setPeerId(@l_2 String peerId, @l_2 Continuation<? super Unit> continuation);

    @m_2
    Object closeConsumer(@l_2 ProducerToggleRequest producerToggleRequest, @l_2 Continuation<? super Unit> continuation);

    @m_2
    Object closeProducer(@l_2 ConsumerToggleRequest consumerToggleRequest, @l_2 Continuation<? super Unit> continuation);

    @m_2
    Object connect(@l_2 Continuation<? super Unit> continuation);

    @m_2
    Object consume(@l_2 Bandwidth bandwidth, @l_2 Continuation<? super Unit> continuation);

    @m_2
    Object createTransport(@l_2 PeerLeaveRequest peerLeaveRequest, @l_2 Continuation<? super PeerLeaveResponse> continuation);

    @m_2
    Object getCapabilities(@l_2 CreateTransportRequest createTransportRequest, @l_2 Continuation<? super CreateTransportResponse> continuation);

    /**
     * Takes the whole request list plus one peerId in a single call.
     */
    @m_2
    Object getPeerStats(@l_2 List<ConsumePeerRequest> requests, @l_2 String peerId, @l_2 Continuation<? super ConsumePeerResponse> continuation);

    @m_2
    Object getStats(@l_2 StatsRequest statsRequest, @l_2 Continuation<? super Fmtp> continuation);

    @m_2
    Object produce(@l_2 RenegotiateRequest renegotiateRequest, @l_2 Continuation<? super Unit> continuation);

    @m_2
    Object setRtpCapabilities(@l_2 ProducerCreateRequest producerCreateRequest, @l_2 Continuation<? super ProducerClosingResponse> continuation);

    @m_2
    Object toggleProducer(@l_2 AnalyticsConstants analyticsConstants, @l_2 Continuation<? super Unit> continuation);
}
