/*
 * Models an email sign-up result as exactly one of idle, success with its response, or failure
 * with ErrorInfo.
 */
package com.galridex.reader.onboarding.mvi

import com.galridex.reader.retrofit.ErrorInfo

sealed class EmailSignUpState {
    object Idle : EmailSignUpState()
    data class Success(val emailSignUpResponse: EmailSignUpResponse) : EmailSignUpState()
    data class Error(val error: ErrorInfo) : EmailSignUpState()
}
