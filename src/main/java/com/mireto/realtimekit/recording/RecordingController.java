package com.mireto.realtimekit.recording;

import com.mireto.realtimekit.utils.Result;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import annotations.NonNull;
import annotations.Nullable;

/**
 * getState is read directly; each action suspends and reports failure as the RecordingError side
 * of its Result.
 */
public interface RecordingController {
    @NonNull
    RecordingState getState();

    @Nullable
    Object pause(@NonNull Continuation<? super Result<Unit, ? extends RecordingError>> continuation);

    @Nullable
    Object resume(@NonNull Continuation<? super Result<Unit, ? extends RecordingError>> continuation);

    @Nullable
    Object start(@NonNull Continuation<? super Result<Unit, ? extends RecordingError>> continuation);

    @Nullable
    Object stop(@NonNull Continuation<? super Result<Unit, ? extends RecordingError>> continuation);
}
