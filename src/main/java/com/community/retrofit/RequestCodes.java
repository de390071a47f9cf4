/*
 * Singleton exposing two fixed integer request codes, 10001 and 10002, through getters.
 */
package com.community.retrofit;

import androidx.compose.runtime.internal.StabilityInferred;

import androidx.annotation.NonNull;

@StabilityInferred(parameters = 1
)
public final class RequestCodes {
    public static final int stable = 0;
    @NonNull
    public static final RequestCodes instance = new RequestCodes();
    private static final int firstRequestCode = 10001;
    private static final int secondRequestCode = 10002;

    /**
     * Private, so the static instance is the only object of this class.
     */
    private RequestCodes() {
    }

    public final int getSecondRequestCode() {
        return secondRequestCode;
    }

    public final int getFirstRequestCode() {
        return firstRequestCode;
    }
}
