/*
 * Tracks a recording's lifecycle state and drives it through ApiClient calls, telling
 * RecordingListener subscribers about each state change. The suspend operations start, stop, pause
 * and resume each check the permitted flag, then the current state, then call the API and step the
 * state through a transitional value to a settled one. Each operation turns any Exception into a
 * Failure result. Subclasses supply onInit, which runs when init is called, and report server-side
 * changes through the protected onRecording hooks, which write the same state field. The
 * recordingInfo handle is set by start, or fetched on first need by the other operations.
 */
package com.mireto.realtimekit.recording

import com.mireto.realtimekit.events.EventEmitter
import com.mireto.realtimekit.network.ApiClient
import com.mireto.realtimekit.observability.RtkLogger
import com.mireto.realtimekit.utils.Result
import kotlinx.coroutines.CoroutineScope
import app.permissions.RecordingInfo

/**
 * Subclasses must implement onInit. Because permitted is fixed at construction, a controller built
 * without permission fails every operation with PermissionDenied.
 */
abstract class RecordingController2 internal constructor(
  private val apiClient: ApiClient,
  private val permitted: Boolean,
  private val scope: CoroutineScope,
) : EventEmitter<RecordingListener>(), RecordingController {

  /**
   * Starts IDLE and is assigned only inside setState.
   */
  private var currentState: RecordingState = RecordingState.IDLE

  abstract fun onInit();

  fun init() {
    onInit()
  }

  override val state: RecordingState
    get() = currentState

  /**
   * Skips same-state updates so listeners hear only real transitions; for example, a second
   * onRecordingPeerJoined while already RECORDING emits nothing.
   */
  private fun setState(newState: RecordingState) {
    val oldState = currentState
    if (oldState == newState) return

    currentState = newState
    emitEvent { notifyStateChanged(oldState, newState, it) }
  }

  private fun notifyStateChanged(
    oldState: RecordingState,
    newState: RecordingState,
    eventListener: RecordingListener
  ) {
    eventListener.onStateChanged(oldState, newState)
  }

  /**
   * Stays uninitialized until startRecording returns or another operation fetches it; the
   * isInitialized checks guard every read.
   */
  private lateinit var recordingInfo: RecordingInfo

  protected fun onRecordingPaused() {
    RtkLogger.log("RealtimeKitRecording::onRecordingPaused::")
    setState(RecordingState.PAUSED)
  }
  protected fun onRecordingPeerJoined() {
    RtkLogger.log(
      "RealtimeKitRecording::onRecordingPeerJoined::"
    )
    setState(RecordingState.RECORDING)
  }
  protected fun onRecordingPeerLeft() {
    RtkLogger.log("RealtimeKitRecording::onRecordingPeerLeft::")
    setState(RecordingState.IDLE)
  }
  protected fun getScope() = scope

  override suspend fun start(): Result<Unit, RecordingError> =
    try {
      RtkLogger.info("RealtimeKitRecording::start::")
      if (!permitted) {
        RtkLogger.log(
          "RealtimeKitRecording::start::not_permitted"
        )
        Result.Failure(RecordingError.PermissionDenied)
      } else {
        // start has no state precondition. STARTING is set before the network call, so listeners
        // see it even if startRecording throws and the catch then resets the state to IDLE.
        setState(RecordingState.STARTING)
        recordingInfo = apiClient.startRecording()
        Result.Success(Unit)
      }
    } catch (e: Exception) {
      RtkLogger.errorWithException("RecordingController::start", e)
      setState(RecordingState.IDLE)
      Result.Failure(RecordingError.OperationFailedError("Recording start exception."))
    }

  override suspend fun stop(): Result<Unit, RecordingError> =
    try {
      RtkLogger.info("RealtimeKitRecording::stop::")
      if (!permitted) {
        RtkLogger.log("RealtimeKitRecording::stop::not_permitted")
        Result.Failure(RecordingError.PermissionDenied)
      } else if (currentState != RecordingState.RECORDING && currentState != RecordingState.PAUSED) {
        Result.Failure(RecordingError.RecordingNotFound)
      } else {
        if (!::recordingInfo.isInitialized) {
          recordingInfo = apiClient.getActiveRecording()
        }

        // The state may have changed while the recording info was being fetched.
        if (currentState == RecordingState.RECORDING || currentState == RecordingState.PAUSED) {
          setState(RecordingState.STOPPING)
          apiClient.setSessionState(recordingInfo)
          setState(RecordingState.IDLE)
          Result.Success(Unit)
        } else {
          Result.Failure(RecordingError.RecordingNotFound)
        }
      }
    } catch (e: Exception) {
      RtkLogger.errorWithException("RealtimeKitRecording::stop", e)
      // A failed stop leaves the state RECORDING, also when it was stopping a paused recording.
      setState(RecordingState.RECORDING)
      Result.Failure(RecordingError.OperationFailedError("Recording stop exception."))
    }

  override suspend fun pause(): Result<Unit, RecordingError> =
    try {
      RtkLogger.info("RealtimeKitRecording::pause::")
      if (!permitted) {
        RtkLogger.log("RealtimeKitRecording::pause::not_permitted")
        Result.Failure(RecordingError.PermissionDenied)
      } else if (currentState != RecordingState.RECORDING) {
        RtkLogger.log("RealtimeKitRecording::pause::not_recording")
        Result.Failure(RecordingError.RecordingNotFound)
      } else {
        if (!::recordingInfo.isInitialized) {
          recordingInfo = apiClient.getActiveRecording()
        }

        // Rechecked after the possible suspension in getActiveRecording; if the state has left
        // RECORDING by then, no pause request is sent.
        if (currentState == RecordingState.RECORDING) {
          setState(RecordingState.STOPPING)
          apiClient.pauseRecording(recordingInfo)
          setState(RecordingState.PAUSED)
          Result.Success(Unit)
        } else {
          Result.Failure(RecordingError.RecordingNotFound)
        }
      }
    } catch (e: Exception) {
      RtkLogger.errorWithException("RealtimeKitRecording::pause", e)
      // Any failure while pausing, including one in getActiveRecording, restores RECORDING.
      setState(RecordingState.RECORDING)
      Result.Failure(RecordingError.OperationFailedError("Recording pause exception."))
    }

  override suspend fun resume(): Result<Unit, RecordingError> =
    try {
      RtkLogger.info("RealtimeKitRecording::resume::")
      if (!permitted) {
        RtkLogger.log(
          "RealtimeKitRecording::resume::not_permitted"
        )
        Result.Failure(RecordingError.PermissionDenied)
      } else if (currentState != RecordingState.IDLE &&
        currentState != RecordingState.PAUSED
      ) {
        RtkLogger.log(
          "RealtimeKitRecording::resume::nothing to resume"
        )
        Result.Failure(RecordingError.RecordingNotFound)
      } else {
        if (!::recordingInfo.isInitialized) {
          recordingInfo = apiClient.getActiveRecording()
        }

        if (currentState == RecordingState.IDLE || currentState == RecordingState.PAUSED) {
          setState(RecordingState.STARTING)
          apiClient.updateSessionState(recordingInfo)
          setState(RecordingState.RECORDING)
          Result.Success(Unit)
        } else {
          Result.Failure(RecordingError.RecordingNotFound)
        }
      }
    } catch (e: Exception) {
      RtkLogger.errorWithException("RealtimeKitRecording::resume", e)
      // A failed resume ends IDLE even when it started from PAUSED.
      setState(RecordingState.IDLE)
      Result.Failure(RecordingError.OperationFailedError("Recording resume exception."))
    }
}
