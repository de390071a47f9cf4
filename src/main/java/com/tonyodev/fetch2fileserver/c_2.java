/*
 * Declares one boolean method, a, taking an id, a requestType string and a b_2 boltHeader.
 */
package com.tonyodev.fetch2fileserver;

import annotations.NonNull;

import com.tonyodev.fetch2core.server.b_2;

public interface c_2 {

    boolean a(@NonNull String id, @NonNull String requestType, @NonNull final b_2 boltHeader);

}
