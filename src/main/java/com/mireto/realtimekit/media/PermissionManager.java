package com.mireto.realtimekit.media;

import java.util.List;

import kotlin.Unit;

import functions.BlockFunction0;

import annotations.NonNull;
import annotations.Nullable;

import kotlin.coroutines.Continuation;

/**
 * Suspending methods return their value or a suspension marker, and results arrive through the
 * continuation.
 */
public interface PermissionManager {

    @NonNull
    List<Permission> getPermissions();

    boolean hasPermission(@NonNull DeviceType deviceType);

    /**
     * Completes with a Boolean through the continuation. The two flags select camera and
     * microphone.
     */
    @Nullable
    Object checkPermissions(boolean camera, boolean microphone, @NonNull Continuation<? super Boolean> continuation);

    @Nullable
    Object requestPermission(boolean camera, boolean microphone, @NonNull BlockFunction0<Unit> onGranted, @NonNull BlockFunction0<Unit> onDenied, @NonNull Continuation<? super Unit> continuation);


}
