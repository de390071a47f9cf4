/*
 * Mirrors PhoneVerifyResult case for case, so a when over it must handle Idle, Success and Error.
 */
package com.galridex.reader.onboarding.mvi

import com.galridex.reader.retrofit.ErrorInfo

sealed class PhoneVerifyState {
    object Idle : PhoneVerifyState()
    data class Success(val verifyEmailPhone: VerifyEmailPhone) : PhoneVerifyState()
    data class Error(val error: ErrorInfo) : PhoneVerifyState()
}
