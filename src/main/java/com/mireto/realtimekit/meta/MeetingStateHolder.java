/*
 * Holds a media connection state and a nullable callback that takes a peer role and a transport
 * connection state; the setter accepts wider function types than the getter returns.
 */
package com.mireto.realtimekit.meta;

import kotlin.Unit;

import annotations.NonNull;
import annotations.Nullable;

public interface MeetingStateHolder {

    void setOnStateChanged(@Nullable kotlin.jvm.functions.Function2<? super PeerRole, ? super MediaConnectionState.TransportConnectionState, Unit> function);

    @NonNull
    MediaConnectionState getState();

    @Nullable kotlin.jvm.functions.Function2<PeerRole, MediaConnectionState.TransportConnectionState, Unit> getOnStateChanged();
}
