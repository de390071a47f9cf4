/*
 * Models email or phone verification as idle, success carrying the VerifyEmailPhone result, or
 * failure carrying ErrorInfo.
 */
package com.galridex.reader.onboarding.mvi

import com.galridex.reader.retrofit.ErrorInfo

sealed class VerifyEmailPhoneState {
    object Idle : VerifyEmailPhoneState()
    data class Success(val verifyEmailPhone: VerifyEmailPhone) : VerifyEmailPhoneState()
    data class Error(val error: ErrorInfo) : VerifyEmailPhoneState()
}
