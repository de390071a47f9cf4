/*
 * Publishes nineteen int constants twice, as interface fields and again inside the nested a_2
 * under the same letters and values. The single a_2 instance is exposed as a.
 */
package com.tonyodev.fetchmigrator.fetch1;

import annotations.NonNull;

public interface d_2 {

    /**
     * Interface fields are implicitly public static final compile-time constants, so callers
     * inline them and must be recompiled after a value changes. a_2 must keep the same value under
     * each letter.
     */
    int c = 900;

    int h = 905;

    int g = 904;

    int f = 903;

    int e = 902;

    int d = 901;

    int b = -900;

    int j = 600;

    int i = 601;

    /**
     * k to t hold the same ten values as c_2 in this package, mapped to other letters. For
     * example, d_2.k is -102 while c_2.k is -117.
     */
    int k = -102;

    int l = -107;

    int m = -108;

    int n = -106;

    int o = -105;

    int p = -104;

    int q = -110;

    int r = -111;

    int s = -113;

    int t = -117;

    /**
     * Public route to a_2.a, whose own field is package-private.
     */
    @NonNull
    public static final a_2 a = a_2.a;

    public final static class a_2 {

        static final a_2 a = new a_2();

        public static final int c = 900;

        public static final int h = 905;

        public static final int g = 904;

        public static final int f = 903;

        public static final int e = 902;

        public static final int d = 901;

        public static final int b = -900;

        public static final int j = 600;

        public static final int i = 601;

        public static final int k = -102;

        public static final int l = -107;

        public static final int m = -108;

        public static final int n = -106;

        public static final int o = -105;

        public static final int p = -104;

        public static final int q = -110;

        public static final int r = -111;

        public static final int s = -113;

        public static final int t = -117;

        private a_2() {
            //no instance
        }

    }

}
