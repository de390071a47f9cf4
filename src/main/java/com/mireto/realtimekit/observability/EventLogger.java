package com.mireto.realtimekit.observability;

import java.util.List;

import annotations.NonNull;

/**
 * Starts and ends named timers (traces).
 */
public interface EventLogger {

    void startTimer(@NonNull String message);

    void endTimer(@NonNull String message);

    @NonNull
    List<RtkTrace> getLogs();
}
