/*
 * Provides one eagerly created instance behind a private constructor; beyond that instance and a
 * constant flag it declares nothing.
 */
package com.community.utils;

import androidx.compose.runtime.internal.StabilityInferred;

import androidx.annotation.NonNull;

@StabilityInferred(parameters = 1)
public final class CommunitySingleton {
    public static final int stableFlag = 0;

    @NonNull
    public static final CommunitySingleton instance = new CommunitySingleton();

    private CommunitySingleton() {
    }
}
