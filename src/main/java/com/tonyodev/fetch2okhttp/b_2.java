/*
 * Builds an OkHttp CookieJar by wrapping the java.net CookieManager from i_2.j() in
 * JavaNetCookieJar. Each call creates a new wrapper object.
 */
package com.tonyodev.fetch2okhttp;

import com.tonyodev.fetch2core.i_2;

import java.net.CookieManager;

import okhttp3.CookieJar;
import okhttp3.JavaNetCookieJar;

import annotations.NonNull;

public final class b_2 {

    @NonNull
    public static final CookieJar a() {
        CookieManager cookieManager = i_2.j();
        return new JavaNetCookieJar(cookieManager);
    }
}
