/*
 * Packs an event ID, message ID and optional payload into a ProtoMessage, serializes it and sends
 * it as a binary frame. It returns success, or a failure that carries the caught exception.
 */
package com.mireto.realtimekit.internal.sockrates

import com.mireto.realtimekit.observability.RtkLogger
import com.mireto.realtimekit.proto.ProtoMessage
import com.mireto.realtimekit.utils.Result
import okio.ByteString.Companion.toByteString

internal suspend fun WebSocketClient.sendMessage(
  event: Int,
  messageId: String,
  bytes: ByteArray?
): Result<Unit, SendError> {
  try {
    val message = ProtoMessage(
      eventId = event,
      messageId = messageId,
      payload = bytes?.toByteString()
    )

    val serialized = serializeMessage(message)
    sendBinary(serialized)

    return Result.Success(Unit)
  } catch (err: Exception) {
    RtkLogger.error("Sockrates: failed to send {event: $event, messageId: $messageId} -> ${err.message}")
    return Result.Failure(
      SendError.Failed(
        messageId = event,
        type = messageId,
        cause = err
      )
    )
  }
}
