/*
 * Exposes start, stop, pause and resume as callback-based calls. Each call runs the suspending
 * controller method on a caller-supplied scope and delivers the result through the main scope.
 * Listener registration comes from ListenerRegistry, with the controller returned as the emitter.
 * State reads go straight to the controller.
 */
package com.mireto.realtimekit.recording

import com.mireto.realtimekit.events.ListenerRegistry
import com.mireto.realtimekit.utils.CoroutineUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * RTK Recording SDK
 */
class RtkRecording internal constructor(
    internal val recordingController: RecordingController2,
    /**
     * Scope on which every recording operation is launched.
     */
    private val serialScope: CoroutineScope,
) : ListenerRegistry<RecordingListener>() {

    override fun getEmitter(): RecordingController2 = recordingController

    /**
     * Created once per instance. MainScope uses the main dispatcher, and it is the receiver passed
     * to dispatchResult for every callback.
     */
    private val scope: CoroutineScope = MainScope()

    fun getState() = recordingController.state

    /** Pause recording. */
    fun pause(onResult: (RecordingError?) -> Unit) {
        serialScope.launch {
            val r = recordingController.pause()
            with(CoroutineUtils) { scope.dispatchResult(r, onResult) }
        }
    }

    /** Resume recording. */
    fun resume(onResult: (RecordingError?) -> Unit) {
        serialScope.launch {
            val r = recordingController.resume()
            with(CoroutineUtils) { scope.dispatchResult(r, onResult) }
        }
    }

    /** Start recording. */
    fun start(onResult: (RecordingError?) -> Unit) {
        serialScope.launch {
            val r = recordingController.start()
            with(CoroutineUtils) { scope.dispatchResult(r, onResult) }
        }
    }

    /** Stop recording. */
    fun stop(onResult: (RecordingError?) -> Unit) {
        serialScope.launch {
            val r = recordingController.stop()
            with(CoroutineUtils) { scope.dispatchResult(r, onResult) }
        }
    }

    /** Map representation of the recording state. */
    fun toMap(): Map<String, Any> = hashMapOf(
        "recordingState" to getState()
    )
}
