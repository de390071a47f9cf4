package com.mireto.realtimekit.observability;

import java.util.List;

import annotations.NonNull;

/**
 * Offers info and error only; this interface has no debug or warn entry point.
 */
public interface EventLogger {

    void logInfo(@NonNull String message);

    void logError(@NonNull String message);

    @NonNull
    List<RtkTrace> getLogs();
}
