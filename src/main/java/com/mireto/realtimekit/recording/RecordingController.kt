/*
 * Recording control: the current state plus suspend start, stop, pause and resume, each returning
 * a Result that carries a RecordingError on failure.
 */
package com.mireto.realtimekit.recording

import com.mireto.realtimekit.utils.Result

interface RecordingController {

    val state: RecordingState
    suspend fun pause(): Result<Unit, RecordingError>
    suspend fun resume(): Result<Unit, RecordingError>
    suspend fun start(): Result<Unit, RecordingError>
    suspend fun stop(): Result<Unit, RecordingError>
}
