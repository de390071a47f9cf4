/*
 * Provides one shared instance through INSTANCE, and the private constructor stops other code from
 * creating more.
 */
package com.galridex.reader.home.mvi;

import androidx.compose.runtime.internal.StabilityInferred;

import annotations.NonNull;

@StabilityInferred(parameters = 1)
public final class MviSingleton {
    public static final int $stable = 0;

    @NonNull
    public static final MviSingleton INSTANCE = new MviSingleton();

    private MviSingleton() {}
}
