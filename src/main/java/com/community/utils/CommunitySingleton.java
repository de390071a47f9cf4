package com.community.utils;

import androidx.compose.runtime.internal.StabilityInferred;

import pe.l_2;

@StabilityInferred(parameters = 1)
public final class CommunitySingleton {
    public static final int stableFlag = 0;

    @l_2
    public static final CommunitySingleton instance = new CommunitySingleton();

    private CommunitySingleton() {
    }
}
