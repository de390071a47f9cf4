package com.mireto.realtimekit.plugins;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import pe.l_2;
import pe.m_2;

public interface PluginEventDispatcher {
    /**
     * Suspends and returns Unit, so the caller gets no value back from a dispatch.
     */
    @m_2
    Object dispatchEvent(@l_2 Plugin plugin, @l_2 Continuation<? super Unit> continuation);
}
