/*
 * Receives WebRTC log messages and forwards each one to the RtkLogger method of the matching
 * level, written as "tag: message".
 */
package com.mireto.realtimekit.media

import com.mireto.realtimekit.observability.RtkLogger
import realtimekit.org.webrtc.Loggable
import realtimekit.org.webrtc.Logging

internal object WebRtcLogger : Loggable {
    override fun onLogMessage(message: String, severity: Logging.Severity, tag: String) {
        when (severity) {
            Logging.Severity.LS_ERROR -> RtkLogger.error(message = "$tag: $message")
            Logging.Severity.LS_WARNING -> RtkLogger.warning(message = "$tag: $message")
            Logging.Severity.LS_INFO -> RtkLogger.info(message = "$tag: $message")
            Logging.Severity.LS_VERBOSE -> RtkLogger.verbose(message = "$tag: $message")
            // LS_NONE has no matching RtkLogger level, so such messages are dropped while the when
            // stays exhaustive.
            Logging.Severity.LS_NONE -> {}
        }
    }
}
