package com.mireto.realtimekit.plugins;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import annotations.NonNull;
import annotations.Nullable;

public interface PluginEventDispatcher {
    /**
     * Suspends and returns Unit, so the caller gets no value back from a dispatch.
     */
    @Nullable
    Object dispatchEvent(@NonNull Plugin plugin, @NonNull Continuation<? super Unit> continuation);
}
