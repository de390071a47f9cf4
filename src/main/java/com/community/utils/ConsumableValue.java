/*
 * Hands out a wrapped value once through getContentIfNotHandled, while peekContent returns it
 * every time; the consumed flag is the only changing state.
 */
package com.community.utils;

import androidx.compose.runtime.internal.StabilityInferred;

import androidx.annotation.Nullable;

@StabilityInferred(parameters = 0)
public final class ConsumableValue<T> {
    public static final int stableFlag = 8;
    private boolean consumed;
    private final T content;

    public ConsumableValue(T content) {
        this.content = content;
    }

    @Nullable
    public final T getContentIfNotHandled() {
        T t;
        // A null content also yields null on the first take, which cannot be told apart from an
        // already consumed value.
        if (this.consumed) {
            t = null;
        } else {
            this.consumed = true;
            t = this.content;
        }
        return t;
    }

    public final T peekContent() {
        return this.content;
    }
}
