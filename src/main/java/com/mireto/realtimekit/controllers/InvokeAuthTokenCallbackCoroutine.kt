/*
 * Passes a stored InvalidAuthTokenError to an optional callback when invoked within a coroutine
 * scope; a null callback does nothing.
 */
package com.mireto.realtimekit.controllers

import com.mireto.realtimekit.errors.RealtimeKitError
import kotlinx.coroutines.CoroutineScope

private class InvokeAuthTokenCallbackCoroutine(
    private val callback: ((RealtimeKitError) -> Unit)?,
    private val error: RealtimeKitError.InvalidAuthTokenError
) {
    suspend operator fun CoroutineScope.invoke() {
        callback?.invoke(error)
    }
}
