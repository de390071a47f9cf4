/*
 * Represents a login outcome as exactly one of idle, success carrying raw JSON text, or error.
 */
package com.galridex.reader.onboarding.mvi

import com.galridex.reader.retrofit.ErrorInfo

sealed class LoginState {
    object Idle : LoginState()

    data class Success(val loginJson: String) : LoginState()

    data class Error(val error: ErrorInfo) : LoginState()
}
