/*
 * Runs an optional no-argument callback when invoked within a coroutine scope; a null callback
 * does nothing.
 */
package com.mireto.realtimekit.controllers

import kotlinx.coroutines.CoroutineScope

internal class RunCallbackCoroutine(
    private val callback: (() -> Unit)?
) {
    suspend operator fun CoroutineScope.invoke() {
        callback?.invoke()
    }
}
