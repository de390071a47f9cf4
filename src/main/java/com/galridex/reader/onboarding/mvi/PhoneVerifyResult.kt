/*
 * Models a phone verification outcome: Idle carries nothing, Success holds VerifyEmailPhone, Error
 * holds ErrorInfo.
 */
package com.galridex.reader.onboarding.mvi

import com.galridex.reader.retrofit.ErrorInfo

sealed class PhoneVerifyResult {
    object Idle : PhoneVerifyResult()
    data class Success(val verifyEmailPhone: VerifyEmailPhone) : PhoneVerifyResult()
    data class Error(val error: ErrorInfo) : PhoneVerifyResult()
}
