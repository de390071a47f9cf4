package com.mireto.realtimekit.plugins;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import pe.l_2;
import pe.m_2;

public interface PluginMessageHandler {
    /**
     * Suspends; the Object return is Unit or Kotlin's suspension marker.
     */
    @m_2
    Object handleMessage(@l_2 String message, @l_2 Continuation<? super Unit> continuation);
}
