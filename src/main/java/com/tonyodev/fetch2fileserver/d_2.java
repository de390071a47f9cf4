/*
 * Declares five methods that each take a String id and a b_2 boltHeader. d is the only one that
 * returns a value, a w_2 that may be null.
 */
package com.tonyodev.fetch2fileserver;

import com.tonyodev.fetch2core.f_2;
import com.tonyodev.fetch2core.n_2;
import com.tonyodev.fetch2core.w_2;
import com.tonyodev.fetch2core.x_2;

import com.tonyodev.fetch2core.server.b_2;

import annotations.NonNull;
import annotations.Nullable;

public interface d_2 {

    /**
     * Fully qualified because the simple name d_2 here means this interface itself.
     */
    void a(@NonNull String id, @NonNull b_2 boltHeader,
           @NonNull com.tonyodev.fetch2core.server.d_2 bundleGroup,
           @NonNull x_2 outputCarouselAdapter);

    void b(@NonNull String id, @NonNull final b_2 boltHeader);

    @Nullable
    w_2 d(@NonNull final String id, @NonNull final b_2 boltHeader,
          @NonNull final n_2 download, long startPosition);

    void f(@NonNull String id, @NonNull final f_2 preSendMetadata,
           @NonNull final b_2 boltHeader);

    void g(@NonNull String id, @NonNull final b_2 boltHeader);
}
