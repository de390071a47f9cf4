package com.mireto.realtimekit.socket.handlers;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import annotations.NonNull;
import annotations.Nullable;

/**
 * All members but getEvents suspend; getEvents takes no Continuation, so it can be called from
 * non-coroutine code.
 */
public interface SessionStateHandler {
    @Nullable
    Object getProducer(@NonNull String producerId, @NonNull Continuation<? super Producer> continuation);

    @Nullable
    Object getProducers(@NonNull Continuation<? super List<Producer>> continuation);

    @Nullable
    Object getStatus(@NonNull Continuation<? super SessionStatus> continuation);

    @Nullable
    Object join(@NonNull String roomId, @NonNull Continuation<? super Unit> continuation);

    @Nullable
    Object leave(@NonNull Continuation<? super Unit> continuation);

    @NonNull
    kotlinx.coroutines.flow.i_2<RoomSocketEvent> getEvents();
}
