/*
 * Delivers a stored RealtimeKitError to an optional callback when invoked within a coroutine
 * scope, skipping the call when it is null.
 */
package com.mireto.realtimekit.controllers

import com.mireto.realtimekit.errors.RealtimeKitError
import kotlinx.coroutines.CoroutineScope

private class InvokeResultCallbackCoroutine(
    private val callback: ((RealtimeKitError) -> Unit)?,
    private val result: RealtimeKitError
) {
    suspend operator fun CoroutineScope.invoke() {
        callback?.invoke(result)
    }
}
