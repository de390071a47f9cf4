package com.mireto.realtimekit.waitingroom.hive;

import com.mireto.realtimekit.utils.Result;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import annotations.NonNull;
import annotations.Nullable;

public interface WaitingRoomHiveClient {

    @NonNull
    kotlinx.coroutines.flow.i_2<WaitlistEvent> getEvents();

    @Nullable
    Object getWaitingList(@NonNull Continuation<? super List<WaitlistedParticipant>> continuation);

    /**
     * Admit and reject return a Result whose error side is an Exception, and both take a list of
     * peer ID strings.
     */
    @Nullable
    Object admitParticipants(@NonNull List<String> peerIds, @NonNull Continuation<? super Result<Unit, ? extends Exception>> continuation);

    @Nullable
    Object rejectParticipants(@NonNull List<String> peerIds, @NonNull Continuation<? super Result<Unit, ? extends Exception>> continuation);

}
