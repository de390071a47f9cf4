package com.mireto.realtimekit.waitingroom.hive;

import com.mireto.realtimekit.utils.Result;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import pe.l_2;
import pe.m_2;

public interface WaitingRoomHiveClient {

    @l_2
    kotlinx.coroutines.flow.i_2<WaitlistEvent> getEvents();

    @m_2
    Object getWaitingList(@l_2 Continuation<? super List<WaitlistedParticipant>> continuation);

    /**
     * Admit and reject return a Result whose error side is an Exception, and both take a list of
     * peer ID strings.
     */
    @m_2
    Object admitParticipants(@l_2 List<String> peerIds, @l_2 Continuation<? super Result<Unit, ? extends Exception>> continuation);

    @m_2
    Object rejectParticipants(@l_2 List<String> peerIds, @l_2 Continuation<? super Result<Unit, ? extends Exception>> continuation);

}
