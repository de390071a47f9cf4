package com.mireto.realtimekit.socket.socketservice;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface SocketRequestClient {
    /**
     * Must stay equal to the companion's copy; 65535 is also the largest minor packIds takes
     * without carrying into the major part.
     */
    int MAX_UNSIGNED_SHORT = 65535;
    @pe.l_2
    SocketRequestClientCompanion Companion = SocketRequestClientCompanion.$$INSTANCE;

    /**
     * Listeners are keyed by commandId; removeDataListener needs the same id to detach one.
     */
    void addDataListener(int commandId, @pe.l_2 SocketDataListener socketDataListener);

    void addRateListener(@pe.l_2 SocketRateListener socketRateListener);

    @pe.m_2
    Object connect(@pe.l_2 Continuation<? super Unit> continuation);

    void clear();

    @pe.m_2
    Object disconnect(@pe.l_2 Continuation<? super Unit> continuation);

    void leaveRoom(@pe.l_2 String roomId);

    void removeDataListener(int commandId, @pe.l_2 SocketDataListener socketDataListener);

    void removeRateListener(@pe.l_2 SocketRateListener socketRateListener);

    @pe.m_2
    Object request(int commandId, @pe.m_2 byte[] data, @pe.m_2 String requestId, @pe.m_2 Integer sequenceNumber, @pe.m_2 Long timeout, @pe.m_2 Integer priority, @pe.l_2 Continuation<? super byte[]> continuation);

    @pe.m_2
    Object send(int commandId, @pe.m_2 byte[] data, @pe.m_2 String requestId, @pe.l_2 Continuation<? super Unit> continuation);

    public static final class SocketRequestClientCompanion {
        public static final int MAX_UNSIGNED_SHORT = 65535;

        static final SocketRequestClientCompanion $$INSTANCE = new SocketRequestClientCompanion();

        private SocketRequestClientCompanion() {
        }
    }

    public static final class SocketRequestClientDefaults {

        /**
         * Bits 2, 4, 8, 0x10 and 0x20 default data, requestId, sequenceNumber, timeout and
         * priority to null; commandId (bit 1) has no default.
         */
        public static Object request$default(SocketRequestClient receiver, int commandId, byte[] data, String requestId, Integer sequenceNumber, Long timeout, Integer priority, Continuation continuation, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: request");
            }
            return receiver.request(commandId, (mask & 2) != 0 ? null : data, (mask & 4) != 0 ? null : requestId, (mask & 8) != 0 ? null : sequenceNumber, (mask & 0x10) != 0 ? null : timeout, (mask & 0x20) != 0 ? null : priority, continuation);
        }

        /**
         * Only bit 4 is honoured, defaulting requestId to null; data is passed through as given.
         */
        public static Object send$default(SocketRequestClient receiver, int commandId, byte[] data, String requestId, Continuation continuation, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: send");
            }
            return receiver.send(commandId, data, (mask & 4) != 0 ? null : requestId, continuation);
        }
    }
}
