/*
 * Subscribes a recording controller to socket-service broadcasts for recording started, stopped
 * and paused, and forwards each one to the matching handler inherited from RecordingController2.
 * The three listener objects are held as fields and registered with the socket by onInit, each
 * keyed by a PeerRoomSocketCommand id. Each listener first decodes the binary payload as a
 * RecordingEvent and then calls the parent handler. Any exception is logged instead of reaching
 * the socket service.
 */
package com.mireto.realtimekit.recording

import com.mireto.realtimekit.network.ApiClient
import com.mireto.realtimekit.observability.RtkLogger
import com.mireto.realtimekit.socket.socketservice.PeerRoomSocketCommand
import com.mireto.realtimekit.socket.socketservice.SocketDataListener
import com.mireto.realtimekit.socket.socketservice.SockratesSocketService
import kotlinx.coroutines.CoroutineScope
import socket.recording.RecordingEvent

class RecordingController3(
    apiClient: ApiClient,
    isAllowedToStartPause: Boolean,
    private val socket: SockratesSocketService,
    scope: CoroutineScope
) : RecordingController2(apiClient, isAllowedToStartPause, scope) {

    override fun onInit() {
        RtkLogger.warn("RealtimeKitRecording::using socket-service-recording::")
        socket.addDataListener(PeerRoomSocketCommand.RECORDING_STARTED.id, recordingStartedListener)
        socket.addDataListener(PeerRoomSocketCommand.RECORDING_STOPPED.id, recordingStoppedListener)
        socket.addDataListener(PeerRoomSocketCommand.RECORDING_PAUSED.id, recordingPausedListener)
    }

    private val recordingStartedListener = object : SocketDataListener {
        override fun onData(dataType: Int, data: String?, message: ByteArray?) {
            // A null message skips decoding and still triggers the started handler. A decode
            // failure throws before the handler, so that broadcast changes nothing.
            try {
                // Decoding validates the payload; a malformed one is logged below
                message?.let { RecordingEvent.ADAPTER.decode(it) }
                // The super@ qualifier calls RecordingController2's implementation directly from
                // inside the anonymous object.
                super@RecordingController3.onRecordingPeerJoined()
            } catch (ex: Exception) {
                RtkLogger.error("RecordingController: Error in recording started broadcast $ex")
            }
        }
    }

    private val recordingStoppedListener = object : SocketDataListener {
        override fun onData(dataType: Int, data: String?, message: ByteArray?) {
            try {
                message?.let { RecordingEvent.ADAPTER.decode(it) }
                // Stopped broadcasts map to the peer-left handler, with the same
                // decode-then-forward order and error handling.
                super@RecordingController3.onRecordingPeerLeft()
            } catch (ex: Exception) {
                RtkLogger.error("RecordingController: Error in recording stopped broadcast $ex")
            }
        }
    }

    private val recordingPausedListener = object : SocketDataListener {
        override fun onData(dataType: Int, data: String?, message: ByteArray?) {
            try {
                message?.let { RecordingEvent.ADAPTER.decode(it) }
                super@RecordingController3.onRecordingPaused()
            } catch (ex: Exception) {
                RtkLogger.error("RecordingController: Error in recording paused broadcast $ex")
            }
        }
    }
}
