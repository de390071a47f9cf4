package com.mireto.realtimekit.recording;

import com.mireto.realtimekit.utils.Result;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import pe.l_2;
import pe.m_2;

/**
 * getState is read directly; each action suspends and reports failure as the RecordingError side
 * of its Result.
 */
public interface RecordingController {
    @l_2
    RecordingState getState();

    @m_2
    Object pause(@l_2 Continuation<? super Result<Unit, ? extends RecordingError>> continuation);

    @m_2
    Object resume(@l_2 Continuation<? super Result<Unit, ? extends RecordingError>> continuation);

    @m_2
    Object start(@l_2 Continuation<? super Result<Unit, ? extends RecordingError>> continuation);

    @m_2
    Object stop(@l_2 Continuation<? super Result<Unit, ? extends RecordingError>> continuation);
}
