package com.mireto.realtimekit.livestream;

import kotlin.Unit;

import annotations.NonNull;
import annotations.Nullable;

import kotlin.coroutines.Continuation;

/**
 * Livestream control. Each suspending call returns its result or a suspension marker, and
 * completion arrives through the continuation.
 */
public interface LivestreamController {

    @Nullable
    Object start(@NonNull Continuation<? super Unit> continuation);

    @NonNull
    RtkLivestreamData getStatus();

    @Nullable
    Object pause(@NonNull Continuation<? super Unit> continuation);

    @Nullable
    Object resume(@NonNull Continuation<? super Unit> continuation);

    @Nullable
    Object stop(@NonNull Continuation<? super Unit> continuation);

}
