package com.mireto.realtimekit.plugins;

import com.mireto.realtimekit.utils.Result;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import annotations.NonNull;
import annotations.Nullable;

public interface PluginService {
    /**
     * Failure is reported as the Exception side of the Result; updatePlugin has no such channel
     * and returns only Unit.
     */
    @Nullable
    Object removePlugin(@NonNull String pluginId, @NonNull Continuation<? super Result<Unit, ? extends Exception>> continuation);

    @Nullable
    Object setPluginEnabled(@NonNull String pluginId, boolean enabled, @NonNull Continuation<? super Result<Unit, ? extends Exception>> continuation);

    @Nullable
    Object updatePlugin(@NonNull String pluginId, @NonNull PluginMessage pluginMessage, @NonNull Continuation<? super Unit> continuation);
}
