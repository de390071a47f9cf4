/*
 * Never returns normally; it ends only by throwing when the coroutine is cancelled.
 */
package com.mireto.realtimekit.internal.sockrates

import kotlinx.coroutines.awaitCancellation

internal suspend fun <T> awaitTimeout(): T = awaitCancellation()
