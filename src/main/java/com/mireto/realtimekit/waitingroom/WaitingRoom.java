package com.mireto.realtimekit.waitingroom;

import com.mireto.realtimekit.participants.RtkRemoteParticipant;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import annotations.NonNull;
import annotations.Nullable;

/**
 * Represents a waiting room for managing participants within the RealtimeKit SDK.
 * <p>
 * Provides functionality to retrieve waiting participants and handle their admission or rejection.
 * </p>
 */
public interface WaitingRoom {

    /**
     * Retrieves the list of participants currently in the waiting room.
     *
     * @return A list of {@link RtkRemoteParticipant} objects representing waiting participants.
     */
    @NonNull
    List<RtkRemoteParticipant> getParticipants();

    /**
     * Admits a specific participant.
     * <p>
     * This is a suspending function and should be called within a coroutine context.
     * </p>
     *
     * @param participant The {@link RtkRemoteParticipant} to be admitted.
     * @param continuation Coroutine continuation for asynchronous execution.
     */
    @Nullable
    Object admitParticipant(@NonNull RtkRemoteParticipant participant,
                            @NonNull Continuation<? super Unit> continuation);

    /**
     * Rejects a specific participant's request to join.
     * <p>
     * This is a suspending function and should be called within a coroutine context.
     * </p>
     *
     * @param participant The {@link RtkRemoteParticipant} to be rejected.
     * @param continuation Coroutine continuation for asynchronous execution.
     */
    @Nullable
    Object rejectParticipant(@NonNull RtkRemoteParticipant participant,
                             @NonNull Continuation<? super Unit> continuation);

    /**
     * Admits all waiting participants.
     * <p>
     * This is a suspending function and should be called within a coroutine context.
     * </p>
     *
     * @param continuation Coroutine continuation for asynchronous execution.
     */
    @Nullable
    Object admitAll(@NonNull Continuation<? super Unit> continuation);
}
