package com.mireto.realtimekit.waitingroom;

import com.mireto.realtimekit.participants.RemoteParticipant;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import pe.l_2;
import pe.m_2;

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
     * @return A list of {@link RemoteParticipant} objects representing waiting participants.
     */
    @l_2
    List<RemoteParticipant> getParticipants();

    /**
     * Admits a specific participant.
     * <p>
     * This is a suspending function and should be called within a coroutine context.
     * </p>
     *
     * @param participant The {@link RemoteParticipant} to be admitted.
     * @param continuation Coroutine continuation for asynchronous execution.
     */
    @m_2
    Object admitParticipant(@l_2 RemoteParticipant participant,
                            @l_2 Continuation<? super Unit> continuation);

    /**
     * Rejects a specific participant's request to join.
     * <p>
     * This is a suspending function and should be called within a coroutine context.
     * </p>
     *
     * @param participant The {@link RemoteParticipant} to be rejected.
     * @param continuation Coroutine continuation for asynchronous execution.
     */
    @m_2
    Object rejectParticipant(@l_2 RemoteParticipant participant,
                             @l_2 Continuation<? super Unit> continuation);

    /**
     * Admits all waiting participants.
     * <p>
     * This is a suspending function and should be called within a coroutine context.
     * </p>
     *
     * @param continuation Coroutine continuation for asynchronous execution.
     */
    @m_2
    Object admitAll(@l_2 Continuation<? super Unit> continuation);
}
