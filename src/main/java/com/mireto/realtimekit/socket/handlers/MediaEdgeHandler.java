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

import annotations.NonNull;
import annotations.Nullable;

/**
 * Every method suspends: the Object return is either the type named by its continuation or
 * Kotlin's suspension marker. Calls typed Unit hand back no data, so only createTransport,
 * getCapabilities, getPeerStats, getStats and setRtpCapabilities yield a response.
 */
public interface MediaEdgeHandler {
    @Nullable
    Object setPeerId(@NonNull String peerId, @NonNull Continuation<? super Unit> continuation);

    @Nullable
    Object closeConsumer(@NonNull ProducerToggleRequest producerToggleRequest, @NonNull Continuation<? super Unit> continuation);

    @Nullable
    Object closeProducer(@NonNull ConsumerToggleRequest consumerToggleRequest, @NonNull Continuation<? super Unit> continuation);

    @Nullable
    Object connect(@NonNull Continuation<? super Unit> continuation);

    @Nullable
    Object consume(@NonNull Bandwidth bandwidth, @NonNull Continuation<? super Unit> continuation);

    @Nullable
    Object createTransport(@NonNull PeerLeaveRequest peerLeaveRequest, @NonNull Continuation<? super PeerLeaveResponse> continuation);

    @Nullable
    Object getCapabilities(@NonNull CreateTransportRequest createTransportRequest, @NonNull Continuation<? super CreateTransportResponse> continuation);

    /**
     * Takes the whole request list plus one peerId in a single call.
     */
    @Nullable
    Object getPeerStats(@NonNull List<ConsumePeerRequest> requests, @NonNull String peerId, @NonNull Continuation<? super ConsumePeerResponse> continuation);

    @Nullable
    Object getStats(@NonNull StatsRequest statsRequest, @NonNull Continuation<? super Fmtp> continuation);

    @Nullable
    Object produce(@NonNull RenegotiateRequest renegotiateRequest, @NonNull Continuation<? super Unit> continuation);

    @Nullable
    Object setRtpCapabilities(@NonNull ProducerCreateRequest producerCreateRequest, @NonNull Continuation<? super ProducerClosingResponse> continuation);

    @Nullable
    Object toggleProducer(@NonNull AnalyticsConstants analyticsConstants, @NonNull Continuation<? super Unit> continuation);
}
