package com.mireto.realtimekit.plugins;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import annotations.NonNull;
import annotations.Nullable;

public interface PluginMessageHandler {
    /**
     * Suspends; the Object return is Unit or Kotlin's suspension marker.
     */
    @Nullable
    Object handleMessage(@NonNull String message, @NonNull Continuation<? super Unit> continuation);
}
