/*
 * Models a verification outcome as idle, a success holding the returned data, or an error holding
 * ErrorInfo.
 */
package com.galridex.reader.onboarding.mvi

import com.galridex.reader.retrofit.ErrorInfo

sealed class VerifyEmailPhoneResult {
    /**
     * A single shared object, so idle carries no data and all its references compare equal.
     */
    object VerifyEmailPhoneIdle : VerifyEmailPhoneResult()
    data class Success(val verifyEmailPhone : VerifyEmailPhone) : VerifyEmailPhoneResult()
    data class Error(val error: ErrorInfo) : VerifyEmailPhoneResult()
}
