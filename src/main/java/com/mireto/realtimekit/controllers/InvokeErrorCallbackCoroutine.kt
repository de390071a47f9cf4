/*
 * When invoked within a coroutine scope, hands a new UnknownMeetingError to the optional callback;
 * a null callback does nothing.
 */
package com.mireto.realtimekit.controllers

import com.mireto.realtimekit.errors.RealtimeKitError
import kotlinx.coroutines.CoroutineScope

private class InvokeErrorCallbackCoroutine(
    private val callback: ((RealtimeKitError) -> Unit)?
) {
    suspend operator fun CoroutineScope.invoke() {
        callback?.invoke(RealtimeKitError.UnknownMeetingError())
    }
}
