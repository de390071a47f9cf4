/*
 * Mirrors EmailVerifyResult case for case: Idle is empty, Success wraps VerifyEmailPhone, Error
 * wraps ErrorInfo.
 */
package com.galridex.reader.onboarding.mvi

import com.galridex.reader.retrofit.ErrorInfo

sealed class EmailVerifyState {
    object Idle : EmailVerifyState()
    data class Success(val verifyEmailPhone: VerifyEmailPhone) : EmailVerifyState()
    data class Error(val error: ErrorInfo) : EmailVerifyState()
}
