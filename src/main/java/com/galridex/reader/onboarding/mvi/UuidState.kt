/*
 * Idle, Success carrying a uuid String, or Error carrying ErrorInfo; being sealed, a when over it
 * can cover all three.
 */
package com.galridex.reader.onboarding.mvi

import com.galridex.reader.retrofit.ErrorInfo

sealed class UuidState {
    object Idle : UuidState()
    data class Success(val uuid: String) : UuidState()
    data class Error(val error: ErrorInfo) : UuidState()
}
