package com.mireto.realtimekit.internal.callstats;

import com.evtavia.webrtckmp.n1_2;

import callstats.models.ConsumerStatistics;
import callstats.models.Group2;
import callstats.models.InboundAudioRtp;
import callstats.models.InboundVideoRtp;
import network.models.IpDetailsResponsePayload;
import callstats.models.MediaAttribute;
import callstats.models.ProcessedStatsReport;
import callstats.models.ProducerStatistics;

import ice.IceServerList;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;

import annotations.NonNull;
import annotations.Nullable;

/**
 * The producer, consumer, transport and ICE-server types are generic, so each implementation
 * supplies its own. The transport and stream calls follow the Kotlin suspend convention with a
 * trailing Continuation.
 */
public interface MediaSoupBridge<ProducerType, ConsumerType, TransportType, IceServerType> {
    @Nullable
    Object connectTransport(@NonNull List<? extends IceServerType> list, @NonNull IceServerList iceServerList, @NonNull Continuation<? super Unit> continuation);

    @Nullable
    Object consumeStreams(@NonNull List<? extends IceServerType> list, @NonNull IceServerList iceServerList, @NonNull Continuation<? super Unit> continuation);

    void closeConsumer(ConsumerType consumertype);

    void closeProducer(ProducerType producertype);

    @NonNull
    List<ConsumerStatistics> extractProducers(@NonNull MediaAttribute mediaAttribute);

    @NonNull
    List<ProducerStatistics> extractTransports(@NonNull MediaAttribute mediaAttribute);

    @Nullable
    Object generateConsumerStreamMap(ConsumerType consumertype, boolean z, @NonNull Continuation<? super ConsumerStatistics> continuation);

    @Nullable
    Object generateProducerStreamMap(ProducerType producertype, boolean z, @NonNull Continuation<? super ProducerStatistics> continuation);

    @Nullable
    Object getConsumerStats(@NonNull List<? extends ConsumerType> list, @NonNull Continuation<? super List<ConsumerStatistics>> continuation);

    @Nullable
    Object getProducerStats(@NonNull List<? extends ProducerType> list, @NonNull Continuation<? super List<ProducerStatistics>> continuation);

    @Nullable
    Object getRtpCapabilities(@NonNull Continuation<? super IpDetailsResponsePayload> continuation);

    @Nullable
    Object getTransportState(TransportType transporttype, boolean z, boolean z2, @NonNull Continuation<? super ProcessedStatsReport> continuation);

    @Nullable
    Object getTransportStats(TransportType transporttype, @NonNull Continuation<? super List<n1_2>> continuation);

    @Nullable
    Object createRecvTransport(@NonNull List<? extends IceServerType> list, @NonNull IceServerList iceServerList, @NonNull Continuation<? super Unit> continuation);

    @Nullable
    Object createSendTransport(@NonNull List<? extends IceServerType> list, @NonNull IceServerList iceServerList, @NonNull Continuation<? super Unit> continuation);

    @NonNull
    MediaAttribute parseRTCReport(@NonNull List<n1_2> list, @NonNull List<String> list2, @Nullable String str);

    @Nullable
    Object resumeConsumer(ConsumerType consumertype, @NonNull Continuation<? super Unit> continuation);

    @Nullable
    Object resumeProducer(ProducerType producertype, @NonNull Continuation<? super Unit> continuation);

    void onRecvTransportCreated(@NonNull String transportId, @NonNull Group2 remoteStream, @NonNull InboundVideoRtp rtp);

    void onSendTransportCreated(@NonNull String transportId, @NonNull Group2 remoteStream, @NonNull InboundAudioRtp rtp);

    public static final class MediaSoupBridgeDefaults {
        // Applies the Kotlin default arguments selected by the bit mask.
        public static Object generateConsumerStreamMap$default(MediaSoupBridge mediaSoupBridge, Object obj, boolean z, Continuation continuation, int i, Object obj2) {
            // A non-null final argument marks a super call with defaults, which is not supported,
            // so it throws.
            if (obj2 != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: generateConsumerStreamMap");
            }
            // Bit 0 stands for obj, which has no default. Bit 1 (value 2) marks z as omitted, so z
            // becomes false. For example, mask 2 calls generateConsumerStreamMap(obj, false,
            // continuation).
            if ((i & 2) != 0) {
                z = false;
            }
            return mediaSoupBridge.generateConsumerStreamMap(obj, z, continuation);
        }

        /**
         * This uses the same mask rules as generateConsumerStreamMap$default. Value 2 sets z to
         * false, and a non-null last argument throws.
         */
        public static Object generateProducerStreamMap$default(MediaSoupBridge mediaSoupBridge, Object obj, boolean z, Continuation continuation, int i, Object obj2) {
            if (obj2 != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: generateProducerStreamMap");
            }
            if ((i & 2) != 0) {
                z = false;
            }
            return mediaSoupBridge.generateProducerStreamMap(obj, z, continuation);
        }

        public static MediaAttribute parseRTCReport$default(MediaSoupBridge mediaSoupBridge, List list, List list2, String str, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: parseRTCReport");
            }
            // Bit 1 (value 2) omits list2, which becomes an empty list. Bit 2 (value 4) omits str,
            // which becomes null. Mask 6 applies both defaults. The first list has no default and
            // must always be passed.
            if ((i & 2) != 0) {
                list2 = CollectionsKt.emptyList();
            }
            if ((i & 4) != 0) {
                str = null;
            }
            return mediaSoupBridge.parseRTCReport(list, list2, str);
        }
    }
}
