/*
 * Represents a registration outcome as exactly one of idle, success holding raw user JSON text, or
 * error.
 */
package com.galridex.reader.onboarding.mvi

import com.galridex.reader.retrofit.ErrorInfo

sealed class RegisterState {
    object Idle : RegisterState()

    data class Success(val userJson: String) : RegisterState()

    data class Error(val error: ErrorInfo) : RegisterState()
}
