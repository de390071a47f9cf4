/*
 * Declares every method of the fetch2fileserver interfaces c0_2 and d_2 under the same letters and
 * parameters, and c_2's a as j, plus k, l and m. It does not extend those interfaces, so an e_2 is
 * not usable where one of them is expected.
 */
package com.tonyodev.fetch2fileserver.provider;

import com.tonyodev.fetch2core.f_2;
import com.tonyodev.fetch2core.n_2;
import com.tonyodev.fetch2core.w_2;
import com.tonyodev.fetch2core.x_2;
import com.tonyodev.fetch2core.server.b_2;

import annotations.NonNull;
import annotations.Nullable;

public interface e_2 {

    /**
     * Fully qualified because this package has its own d_2.
     */
    void a(@NonNull String id, @NonNull b_2 boltHeader,
           @NonNull com.tonyodev.fetch2core.server.d_2 bundleGroup,
           @NonNull x_2 outputCarouselAdapter);

    void b(@NonNull String id, @NonNull final b_2 boltHeader);

    void c(@NonNull String id, @NonNull b_2 boltHeader, @NonNull n_2 download,
           int progress);

    @Nullable
    w_2 d(@NonNull final String id, @NonNull final b_2 boltHeader,
          @NonNull final n_2 download, long startPosition);

    void e(@NonNull String id, @NonNull b_2 boltHeader,
           @NonNull n_2 download);

    void f(@NonNull String id, @NonNull final f_2 preSendMetadata,
           @NonNull final b_2 boltHeader);

    void g(@NonNull String id, @NonNull final b_2 boltHeader);

    void h(@NonNull String id, @NonNull b_2 boltHeader,
           @NonNull n_2 download, @NonNull Throwable throwable);

    void i(@NonNull String id, @NonNull b_2 boltHeader,
           @NonNull n_2 download);

    /**
     * Same parameters and boolean result as c_2.a.
     */
    boolean j(@NonNull final String id, @NonNull final String requestType,
              final @NonNull b_2 request);

    /**
     * Maps an int groupId and index to a String that must not be null.
     */
    @NonNull
    String k(int groupId, int index);

    /**
     * Returns null when there is no n_2 for the id.
     */
    @Nullable
    n_2 l(@NonNull String id);

    void m(final @NonNull String id);
}
