package com.mireto.realtimekit.socket.handlers;

import com.mireto.realtimekit.socket.socketservice.SocketDataListener;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.serialization.json.JsonObject;

import media.edge.MediaSection;

import annotations.NonNull;
import annotations.Nullable;

public interface RoomSocketHandler {
    /**
     * All ten listeners share one type, so swapping two arguments still compiles; keep the order
     * the implementation expects.
     */
    void configure(@NonNull SocketDataListener listener1, @NonNull SocketDataListener listener2, @NonNull SocketDataListener listener3, @NonNull SocketDataListener listener4, @NonNull SocketDataListener listener5, @NonNull SocketDataListener listener6, @NonNull SocketDataListener listener7, @NonNull SocketDataListener listener8, @NonNull SocketDataListener listener9, @NonNull SocketDataListener listener10);

    @Nullable
    Object getRoomInfo(@NonNull Continuation<? super MediaSection> continuation);

    @Nullable
    Object sendEvent(@NonNull String eventName, @NonNull JsonObject payload, @NonNull Continuation<? super Unit> continuation);

    @Nullable
    Object broadcast(@NonNull String eventName, @NonNull List<String> peerIds, @NonNull JsonObject payload, @NonNull Continuation<? super Unit> continuation);

    @Nullable
    Object joinRoom(@NonNull String roomId, @NonNull String displayName, boolean videoEnabled, @NonNull Continuation<? super Unit> continuation);

    public static final class RoomHandlerDefaults {

        /**
         * Serves Kotlin default arguments: bit 1 defaults roomId and bit 4 sets videoEnabled to
         * false. displayName (bit 2) has no default and is always passed through.
         */
        public static Object joinRoom$default(RoomSocketHandler receiver, String roomId, String displayName, boolean videoEnabled, Continuation continuation, int mask, Object superCall) {
            // A non-null superCall means a super call, which this helper cannot serve.
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: joinRoom");
            }
            if ((mask & 1) != 0) {
                roomId = "";
            }
            if ((mask & 4) != 0) {
                videoEnabled = false;
            }
            return receiver.joinRoom(roomId, displayName, videoEnabled, continuation);
        }
    }
}
