package com.mireto.realtimekit.stage;

import com.mireto.realtimekit.participants.RemoteParticipant;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import pe.l_2;
import pe.m_2;

/**
 * Represents a session interface for managing participants and actions on the stage.
 * <p>
 * All methods that modify session state are suspendable functions and return {@link Unit}
 * upon completion.
 * </p>
 *
 * <p>
 * Use {@link #getParticipants()} to retrieve the current list of participants in the session.
 * </p>
 */
public interface StageSession {

    /**
     * Suspending methods follow the Kotlin coroutine convention: the returned Object is either the
     * result or a suspension marker, with completion delivered through the continuation.
     */
    @m_2
    Object rejoin(@l_2 Continuation<? super Unit> continuation);

    @m_2
    Object leave(@l_2 Continuation<? super Unit> continuation);

    /**
     * Participants are identified by peer ID strings.
     */
    @m_2
    Object addParticipants(@l_2 List<String> peerIds, @l_2 Continuation<? super Unit> continuation);

    /**
     * disconnect is the only state-changing call here that does not suspend.
     */
    void disconnect();

    @m_2
    Object removeParticipants(@l_2 List<String> peerIds, @l_2 Continuation<? super Unit> continuation);

    @m_2
    Object end(@l_2 Continuation<? super Unit> continuation);

    @m_2
    Object join(@l_2 Continuation<? super Unit> continuation);

    @l_2
    List<RemoteParticipant> getParticipants();

    @m_2
    Object kickParticipants(@l_2 List<String> peerIds, @l_2 Continuation<? super Unit> continuation);

}
