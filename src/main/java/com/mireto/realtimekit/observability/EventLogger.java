package com.mireto.realtimekit.observability;

import java.util.List;

import pe.l_2;

/**
 * Offers info and error only; this interface has no debug or warn entry point.
 */
public interface EventLogger {

    void logInfo(@l_2 String message);

    void logError(@l_2 String message);

    @l_2
    List<RtkTrace> getLogs();
}
