/*
 * Completes a deferred with the first received message whose message ID matches the awaited one.
 */
package com.mireto.realtimekit.internal.sockrates

import com.mireto.realtimekit.proto.ProtoMessage
import kotlinx.coroutines.CompletableDeferred

internal class MessageAwaiter(
  private val messageId: String,
  private val client: WebSocketClient,
  private val deferred: CompletableDeferred<ProtoMessage>
) : SocketRatesListener {

  override fun onMessage(sender: WebSocketClient, id: Int, message: ProtoMessage) {
    // Non-matching messages are ignored and leave this listener registered.
    if (messageId == message.messageId) {
      client.removeResponseListener(id, this)
      deferred.complete(message)
    }
  }
}
