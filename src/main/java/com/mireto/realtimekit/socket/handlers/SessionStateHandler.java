package com.mireto.realtimekit.socket.handlers;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import pe.l_2;
import pe.m_2;

/**
 * All members but getEvents suspend; getEvents takes no Continuation, so it can be called from
 * non-coroutine code.
 */
public interface SessionStateHandler {
    @m_2
    Object getProducer(@l_2 String producerId, @l_2 Continuation<? super Producer> continuation);

    @m_2
    Object getProducers(@l_2 Continuation<? super List<Producer>> continuation);

    @m_2
    Object getStatus(@l_2 Continuation<? super SessionStatus> continuation);

    @m_2
    Object join(@l_2 String roomId, @l_2 Continuation<? super Unit> continuation);

    @m_2
    Object leave(@l_2 Continuation<? super Unit> continuation);

    @l_2
    kotlinx.coroutines.flow.i_2<RoomSocketEvent> getEvents();
}
