package com.mireto.realtimekit.media;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import functions.BlockFunction0;

import com.mireto.media.webrtc.transport.MediaTransport;
import com.mireto.realtimekit.errors.RealtimeKitError;

import annotations.NonNull;
import annotations.Nullable;

import kotlin.coroutines.Continuation;

public interface MediaRoomClient {

    @Nullable
    Object addParticipants(@NonNull List<String> peerIds, @NonNull Continuation<? super Unit> continuation);

    @Nullable
    Object removeParticipant(@NonNull String peerId, @NonNull Continuation<? super Unit> continuation);

    @Nullable
    Object connect(@NonNull String authToken, @NonNull Continuation<? super Unit> continuation);

    @Nullable
    Object leaveRoom(@NonNull Continuation<? super Unit> continuation);

    @Nullable
    Object setPreset(@NonNull String presetName, @NonNull Continuation<? super Unit> continuation);

    /**
     * Both callbacks may be null. The defaults helper passes null for any callback left out.
     */
    @Nullable
    Object joinRoom(
            @Nullable BlockFunction0<Unit> onJoined,
            @Nullable Function1<? super RealtimeKitError, Unit> onError,
            @NonNull Continuation<? super Unit> continuation
    );

    void init();

    @Nullable
    Object connectTransport(@NonNull MediaTransport transport, @NonNull Continuation<? super Unit> continuation);

    @Nullable
    Object selectDevice(@NonNull String deviceId, @NonNull Continuation<? super Unit> continuation);

    @Nullable
    Object joinMediaRoomExt(
            boolean refreshToken,
            @NonNull Continuation<? super Unit> continuation
    );

    /**
     * Static bridges that fill in omitted arguments. Bit n of i marks parameter n, counting from
     * 0, as omitted.
     */
    final class RoomNodeControllerDefaults {
        public static Object joinMediaRoomExt(MediaRoomClient client, boolean refreshToken, Continuation continuation, int i, Object obj) {
            // A non-null last argument signals a super call with defaults, which these bridges
            // reject.
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: joinMediaRoomExt");
            }
            // If bit 0 is set, refreshToken was omitted and defaults to false.
            if ((i & 1) != 0) {
                refreshToken = false;
            }
            return client.joinMediaRoomExt(refreshToken, continuation);
        }

        public static Object joinMediaRoom(MediaRoomClient client, BlockFunction0 block, Function1 onError, Continuation continuation, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: joinRoom");
            }
            // Bits 0 and 1 mark onJoined and onError as omitted. For example, i = 3 drops both
            // callbacks to null.
            if ((i & 1) != 0) {
                block = null;
            }
            if ((i & 2) != 0) {
                onError = null;
            }
            return client.joinRoom(block, onError, continuation);
        }
    }
}
