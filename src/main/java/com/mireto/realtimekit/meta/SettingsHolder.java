package com.mireto.realtimekit.meta;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import pe.l_2;
import pe.m_2;

public interface SettingsHolder {

    @l_2 SocketConnectionState getSettings();
    /**
     * The listener takes the same SocketConnectionState type that getSettings returns.
     */
    void setOnSettingsChanged(@m_2 Function1<? super SocketConnectionState, Unit> function);
    @m_2 Function1<SocketConnectionState, Unit> getOnSettingsChanged();
}
