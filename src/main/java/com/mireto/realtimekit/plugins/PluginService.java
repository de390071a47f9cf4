package com.mireto.realtimekit.plugins;

import com.mireto.realtimekit.utils.Result;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import pe.l_2;
import pe.m_2;

public interface PluginService {
    /**
     * Failure is reported as the Exception side of the Result; updatePlugin has no such channel
     * and returns only Unit.
     */
    @m_2
    Object removePlugin(@l_2 String pluginId, @l_2 Continuation<? super Result<Unit, ? extends Exception>> continuation);

    @m_2
    Object setPluginEnabled(@l_2 String pluginId, boolean enabled, @l_2 Continuation<? super Result<Unit, ? extends Exception>> continuation);

    @m_2
    Object updatePlugin(@l_2 String pluginId, @l_2 PluginMessage pluginMessage, @l_2 Continuation<? super Unit> continuation);
}
