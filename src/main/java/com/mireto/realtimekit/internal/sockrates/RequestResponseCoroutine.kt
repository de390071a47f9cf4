/*
 * Suspends until the deferred completes and wraps its message as a success; a failed or cancelled
 * deferred throws instead.
 */
package com.mireto.realtimekit.internal.sockrates

import com.mireto.realtimekit.proto.ProtoMessage
import com.mireto.realtimekit.utils.Result
import kotlinx.coroutines.CompletableDeferred

internal suspend fun awaitResponse(
  deferred: CompletableDeferred<ProtoMessage>,
): Result.Success<ProtoMessage> = Result.Success(deferred.await())
