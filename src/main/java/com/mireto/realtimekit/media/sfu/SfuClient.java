package com.mireto.realtimekit.media.sfu;

import com.mireto.media.webrtc.consumer.Consumer;
import com.mireto.media.webrtc.consumer.ConsumerId;
import com.mireto.media.webrtc.device.StreamDirection;
import com.mireto.media.webrtc.producer.Producer;
import com.mireto.media.webrtc.producer.ProducerInfo;
import com.mireto.media.webrtc.producer.ProducerType;
import com.mireto.realtimekit.socket.handlers.SfuSocketHandler;
import com.evtavia.webrtckmp.c_2;
import com.evtavia.webrtckmp.o0_2;
import com.evtavia.webrtckmp.u2_2;

import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;

import kotlinx.coroutines.flow.SharedFlow;

import network.models.IceServerData;

import annotations.NonNull;
import annotations.Nullable;

import kotlin.coroutines.Continuation;

import webrtc.events.WebRtcActionEvent;

/**
 * Adds transport, producer and consumer control to SfuSession. Suspending methods return a value
 * or a suspension marker and complete through the continuation.
 */
public interface SfuClient extends SfuSession {

    @Nullable
    Object leaveRoom(@NonNull Continuation<? super Unit> continuation);

    @Nullable
    Object produce(
            @NonNull ProducerType type,
            @NonNull o0_2 description,
            @NonNull Continuation<? super Unit> continuation
    );

    void reset();

    /**
     * consumerId may be null.
     */
    @Nullable
    Object resumeConsumer(
            @Nullable String consumerId,
            @NonNull Continuation<? super Unit> continuation
    );

    @NonNull
    Map<ConsumerId, Consumer> getConsumers();

    @Nullable
    Object startRecording(@NonNull Continuation<? super Unit> continuation);

    @Nullable
    Object configureDevice(
            @NonNull StreamDirection direction,
            @NonNull List<IceServerData> routerRtpCapabilities,
            @NonNull Continuation<? super Unit> continuation
    );

    void release();

    /**
     * paused may be null, so implementations must handle a missing value.
     */
    void setProducerPaused(
            @NonNull ProducerType type,
            @Nullable Boolean paused
    );

    @Nullable
    Object closeProducers(
            @NonNull List<ProducerInfo> producerInfos,
            @NonNull Continuation<? super Unit> continuation
    );

    void reconnect();

    @NonNull
    SfuSocketHandler getSocketHandler();

    /**
     * paused is optional. The defaults helper passes null when it is omitted.
     */
    @Nullable
    Object closeConsumers(
            @NonNull List<ConsumerId> consumerId,
            @Nullable Boolean paused,
            @NonNull Continuation<? super Unit> continuation
    );

    @NonNull
    SharedFlow<WebRtcActionEvent> getEvents();

    void init();

    @NonNull
    Map<ProducerType, Producer> getProducers();

    @NonNull
    Pair<c_2, u2_2> getMediaStates();

    /**
     * The description may be null.
     */
    @Nullable
    Object setRemoteDescription(
            @Nullable o0_2 description,
            @NonNull Continuation<? super Unit> continuation
    );

    @Nullable
    Object createOffer(@NonNull Continuation<? super Unit> continuation);

    /**
     * Either description may be null.
     */
    @Nullable
    Object renegotiate(
            @Nullable o0_2 localDescription,
            @Nullable o0_2 remoteDescription,
            @NonNull Continuation<? super Unit> continuation
    );

    @Nullable
    Object connectTransports(@NonNull Continuation<? super Unit> continuation);

    @Nullable
    Object updateSession(
            @Nullable o0_2 localDescription,
            @Nullable o0_2 remoteDescription,
            @NonNull Continuation<? super Unit> continuation
    );

    @Nullable
    Object closeConsumer(
            @NonNull String consumerId,
            @Nullable Boolean paused,
            @NonNull Continuation<? super Unit> continuation
    );

    /**
     * iceServers may be null. The defaults helper passes null when the argument is omitted.
     */
    @Nullable
    Object setupTransports(
            @Nullable List<IceServerData> iceServers,
            @NonNull Continuation<? super Unit> continuation
    );

    @Nullable
    Object setAnswer(
            @Nullable o0_2 answer,
            @NonNull Continuation<? super Unit> continuation
    );

    /**
     * Bridges for omitted arguments. Bit n of i marks parameter n as omitted, and a non-null obj
     * marks a super call, which is rejected.
     */
    final class SfuClientDefaults {
        // closeConsumer-o0W_KFA
        public static Object closeConsumer(SfuClient client, String str, Boolean bool, Continuation continuation, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: closeConsumer-o0W_KFA");
            }
            // Mask 2 is the second parameter, paused. consumerId has no default and is always
            // passed through.
            if ((i & 2) != 0) {
                bool = null;
            }
            return client.closeConsumer(str, bool, continuation);
        }

        public static Object closeConsumers(SfuClient client, List list, Boolean bool, Continuation continuation, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: closeConsumers");
            }
            // Only paused can be omitted, and the consumer list is always required. For example, i
            // = 2 passes null for paused.
            if ((i & 2) != 0) {
                bool = null;
            }
            return client.closeConsumers(list, bool, continuation);
        }

        public static Object setupTransports(SfuClient client, List list, Continuation continuation, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: setupTransports");
            }
            // If bit 0 is set, iceServers was omitted, so transports are set up with a null list.
            if ((i & 1) != 0) {
                list = null;
            }
            return client.setupTransports(list, continuation);
        }
    }
}
