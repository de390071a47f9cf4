/*
 * Holds ten negative int constants behind the singleton a.
 */
package com.tonyodev.fetchmigrator.fetch1;

import annotations.NonNull;

public final class c_2 {

    @NonNull
    public static final c_2 a = new c_2();

    /**
     * These are the same ten values as d_2.k through d_2.t, but under other letters. For example,
     * f here is -107, which is d_2.l, not d_2.f.
     */
    public static final int b = -102;

    public static final int c = -104;

    public static final int d = -105;

    public static final int e = -106;

    public static final int f = -107;

    public static final int g = -108;

    public static final int h = -110;

    public static final int i = -111;

    public static final int j = -113;

    public static final int k = -117;

    private c_2() {
        //no instance
    }

}
