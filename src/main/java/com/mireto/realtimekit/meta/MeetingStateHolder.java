package com.mireto.realtimekit.meta;

import kotlin.Unit;

import pe.l_2;
import pe.m_2;

public interface MeetingStateHolder {

    /**
     * The callback gets the PeerRole together with the transport state that applies to it.
     */
    void setOnStateChanged(@m_2 ec.o_2<? super PeerRole, ? super MediaConnectionState.TransportConnectionState, Unit> function);

    @l_2
    MediaConnectionState getState();

    @m_2 ec.o_2<PeerRole, MediaConnectionState.TransportConnectionState, Unit> getOnStateChanged();
}
