/*
 * Models an email verification outcome: Idle carries nothing, Success holds VerifyEmailPhone,
 * Error holds ErrorInfo.
 */
package com.galridex.reader.onboarding.mvi

import com.galridex.reader.retrofit.ErrorInfo

sealed class EmailVerifyResult {
    object Idle : EmailVerifyResult()
    data class Success(val verifyEmailPhone: VerifyEmailPhone) : EmailVerifyResult()
    data class Error(val error: ErrorInfo) : EmailVerifyResult()
}
