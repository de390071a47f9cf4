/*
 * Turns a Result into a callback on a new coroutine in the receiver scope: null on success, the
 * error value on failure.
 */
package com.mireto.realtimekit.utils

import com.mireto.realtimekit.errors.ErrorInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal object CoroutineUtils {
    internal fun <ErrorT : ErrorInfo> CoroutineScope.dispatchResult(
        result: Result<Unit, ErrorT>,
        onResult: (ErrorT?) -> Unit
    ) = launch {
        when (result) {
            is Result.Success -> onResult(null)
            is Result.Failure -> onResult(result.value)
        }
    }
}
