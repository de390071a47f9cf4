/*
 * Runs the block directly in the calling coroutine's current context.
 */
package com.mireto.realtimekit.internal.sockrates

internal suspend fun runOnMain(
  block: () -> Unit,
) {
  block()
}
