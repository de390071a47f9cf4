package com.mireto.realtimekit.errors;

import pe.l_2;

/**
 * No range or uniqueness of codes is enforced at this level.
 */
public interface ErrorInfo {
    @l_2
    String getMessage();

    int getCode();
}
