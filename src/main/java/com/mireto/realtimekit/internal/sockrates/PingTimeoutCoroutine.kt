/*
 * Sends a ping, then waits one freshly reset backoff delay before continuing.
 */
package com.mireto.realtimekit.internal.sockrates

import kotlinx.coroutines.delay

internal suspend fun WebSocketClient.awaitPingTimeout() {
  sendPing()

  backoff.reset()
  delay(backoff.nextDelay())
  pingTimeoutCoroutine()
}
