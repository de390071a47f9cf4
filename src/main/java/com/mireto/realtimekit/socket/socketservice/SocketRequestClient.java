package com.mireto.realtimekit.socket.socketservice;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface SocketRequestClient {
    /**
     * Must stay equal to the companion's copy; 65535 is also the largest minor packIds takes
     * without carrying into the major part.
     */
    int MAX_UNSIGNED_SHORT = 65535;
    @annotations.NonNull
    SocketRequestClientCompanion Companion = SocketRequestClientCompanion.$$INSTANCE;

    /**
     * Listeners are keyed by commandId; removeDataListener needs the same id to detach one.
     */
    void addDataListener(int commandId, @annotations.NonNull SocketDataListener socketDataListener);

    void addRateListener(@annotations.NonNull SocketRateListener socketRateListener);

    @annotations.Nullable
    Object connect(@annotations.NonNull Continuation<? super Unit> continuation);

    void clear();

    @annotations.Nullable
    Object disconnect(@annotations.NonNull Continuation<? super Unit> continuation);

    void leaveRoom(@annotations.NonNull String roomId);

    void removeDataListener(int commandId, @annotations.NonNull SocketDataListener socketDataListener);

    void removeRateListener(@annotations.NonNull SocketRateListener socketRateListener);

    @annotations.Nullable
    Object request(int commandId, @annotations.Nullable byte[] data, @annotations.Nullable String requestId, @annotations.Nullable Integer sequenceNumber, @annotations.Nullable Long timeout, @annotations.Nullable Integer priority, @annotations.NonNull Continuation<? super byte[]> continuation);

    @annotations.Nullable
    Object send(int commandId, @annotations.Nullable byte[] data, @annotations.Nullable String requestId, @annotations.NonNull Continuation<? super Unit> continuation);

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
