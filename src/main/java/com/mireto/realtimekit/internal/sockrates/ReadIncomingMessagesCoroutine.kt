/*
 * Reads frames from a WebSocket session in a loop and hands binary, text and close frames to the
 * client. The loop runs until the coroutine is cancelled or a close frame arrives. An error while
 * handling one frame is reported, and the loop goes on. An error while reading the channel ends
 * the loop.
 */
package com.mireto.realtimekit.internal.sockrates

import com.mireto.realtimekit.observability.RtkLogger
import io.ktor.client.plugins.websocket.DefaultClientWebSocketSession
import io.ktor.websocket.Frame
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

internal suspend fun CoroutineScope.readIncomingMessages(
  session: DefaultClientWebSocketSession,
  client: WebSocketClient,
  errorHandler: ErrorHandler?,
) {
  try {
    while (isActive) {
      // Suspends until the next frame arrives; once the incoming channel is closed this throws,
      // which the outer catch handles.
      val frame = session.incoming.receive()
      try {
        when (frame) {
          is Frame.Binary -> client.handleBinaryFrame(frame, errorHandler)

          is Frame.Text -> client.handleTextFrame(frame, errorHandler)

          is Frame.Close -> {
            // Breaking out here means no frames are read after a close.
            client.handleCloseFrame(frame, errorHandler); break
          }

          else -> {
            RtkLogger.warn("Sockrates: other unknown frame received -> $frame"); continue
          }
        }
      } catch (err: IOException) {
        RtkLogger.error("Sockrates: error while decoding message -> ${err.message}")
        errorHandler?.onError(client, err)
      } catch (err: Exception) {
        RtkLogger.error("Sockrates: error while processing message -> ${err.message}")
        errorHandler?.onError(client, err)
      }
    }
  } catch (err: Exception) {
    RtkLogger.error("Sockrates: error while reading socket -> ${err.message}")
    client.onExceptionWhileReadingSocket(err, errorHandler)
  }
}
