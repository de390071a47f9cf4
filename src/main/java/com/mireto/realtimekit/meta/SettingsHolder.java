package com.mireto.realtimekit.meta;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import annotations.NonNull;
import annotations.Nullable;

public interface SettingsHolder {

    @NonNull SocketConnectionState getSettings();
    /**
     * The listener takes the same SocketConnectionState type that getSettings returns.
     */
    void setOnSettingsChanged(@Nullable Function1<? super SocketConnectionState, Unit> function);
    @Nullable Function1<SocketConnectionState, Unit> getOnSettingsChanged();
}
