package com.mireto.realtimekit.host;

import com.mireto.realtimekit.utils.Result;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import annotations.NonNull;
import annotations.Nullable;

/**
 * Every method follows the Kotlin suspend convention. It takes a Continuation and returns Object,
 * which may be the suspension marker. The outcome is a Result holding either Unit or a HostError.
 */
public interface MediaControls {
    @Nullable
    Object requestPeerAudio(@NonNull String peerId, @NonNull Continuation<? super Result<Unit, ? extends HostError>> continuation);

    @Nullable
    Object requestLocalAudio(@NonNull Continuation<? super Result<Unit, ? extends HostError>> continuation);

    @Nullable
    Object muteAllAudio(@Nullable Boolean excludeHost, @NonNull Continuation<? super Result<Unit, ? extends HostError>> continuation);

    @Nullable
    Object requestVideoStop(@NonNull Continuation<? super Result<Unit, ? extends HostError>> continuation);

    @Nullable
    Object requestPeerVideo(@NonNull String peerId, @NonNull Continuation<? super Result<Unit, ? extends HostError>> continuation);

    @Nullable
    Object requestScreenShare(@NonNull String peerId, @NonNull Continuation<? super Result<Unit, ? extends HostError>> continuation);

    @Nullable
    Object requestRecording(@NonNull Continuation<? super Result<Unit, ? extends HostError>> continuation);

    @Nullable
    Object requestPeerRemoval(@NonNull String peerId, @NonNull Continuation<? super Result<Unit, ? extends HostError>> continuation);

    public static final class MediaControlsDefaults {
        // Applies the Kotlin default arguments selected by the bit mask.
        public static Object muteAllAudio$default(MediaControls mediaControls, Boolean bool, Continuation continuation, int i, Object obj) {
            // A non-null trailing argument marks a super call, which cannot take default
            // arguments, so it throws.
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: muteAllAudio");
            }
            // Bit 0 flags excludeHost as omitted, and its default is null.
            if ((i & 1) != 0) {
                bool = null;
            }
            return mediaControls.muteAllAudio(bool, continuation);
        }
    }
}
