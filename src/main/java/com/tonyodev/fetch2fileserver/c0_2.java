/*
 * Declares four void methods, c, e, h and i, each taking an id, a b_2 boltHeader and an n_2
 * download. c also takes an int progress, and h takes a Throwable.
 */
package com.tonyodev.fetch2fileserver;

import com.tonyodev.fetch2core.n_2;

import com.tonyodev.fetch2core.server.b_2;

import annotations.NonNull;

public interface c0_2 {


    void c(@NonNull String id, @NonNull b_2 boltHeader,
           @NonNull n_2 download, int progress);


    void e(@NonNull String id, @NonNull b_2 boltHeader,
           @NonNull n_2 download);


    void h(@NonNull String id, @NonNull b_2 boltHeader,
           @NonNull n_2 download, @NonNull Throwable throwable);


    void i(@NonNull String id, @NonNull b_2 boltHeader,
           @NonNull n_2 download);

}
