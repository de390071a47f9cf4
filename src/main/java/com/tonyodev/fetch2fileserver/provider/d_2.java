/*
 * Declares execute, a, a boolean test b on an n_2 download, and a non-null getId.
 */
package com.tonyodev.fetch2fileserver.provider;

import com.tonyodev.fetch2core.n_2;

import annotations.NonNull;

public interface d_2 {

    void execute();

    void a();

    boolean b(@NonNull n_2 download);

    @NonNull
    String getId();

}
