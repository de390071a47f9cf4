package com.mireto.realtimekit.media.sfu;

import com.mireto.media.webrtc.consumer.Consumer;

import kotlin.Unit;

import annotations.NonNull;
import annotations.Nullable;

import kotlin.coroutines.Continuation;

/**
 * Suspending methods return their result or a suspension marker. The Boolean queries deliver their
 * answer through the continuation.
 */
public interface SfuSession {

    @Nullable
    Object startShareScreen(@NonNull Continuation<? super Unit> continuation);

    @Nullable
    Object connect(@NonNull Continuation<? super Unit> continuation);

    @Nullable
    Object isConnected(@NonNull Continuation<? super Boolean> continuation);

    /**
     * shareId may be null and the result is a Boolean. The defaults helper substitutes null when
     * shareId is omitted.
     */
    @Nullable
    Object stopShareScreen(
            @Nullable String shareId,
            @NonNull Continuation<? super Boolean> continuation
    );

    @Nullable
    Object isCameraOn(@NonNull Continuation<? super Boolean> continuation);

    @Nullable
    Object isMicOn(@NonNull Continuation<? super Boolean> continuation);

    @Nullable
    Object isRecording(@NonNull Continuation<? super Boolean> continuation);

    void switchCamera(@Nullable String cameraId);

    void setConsumerEnabled(
            @NonNull Consumer consumer,
            boolean enabled
    );

    @Nullable
    Object disconnect(@NonNull Continuation<? super Unit> continuation);

    @Nullable
    Object enableMic(@NonNull Continuation<? super Unit> continuation);

    @Nullable
    Object muteAll(@NonNull Continuation<? super Unit> continuation);

    /**
     * Bridges for omitted arguments. Bit 0 of i marks the first parameter as omitted, and a
     * non-null obj rejects super calls.
     */
    final class SfuSessionDefaults {
        public static Object stopShareScreen(SfuSession session, String str, Continuation continuation, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: stopShareScreen");
            }
            if ((i & 1) != 0) {
                str = null;
            }
            return session.stopShareScreen(str, continuation);
        }

        public static void switchCamera(SfuSession session, String str, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: switchCamera");
            }
            // If bit 0 is set, cameraId was omitted and switchCamera receives null.
            if ((i & 1) != 0) {
                str = null;
            }
            session.switchCamera(str);
        }
    }
}
