/*
 * Models a password-reset outcome as idle, a success holding the reset data, or an error holding
 * ErrorInfo.
 */
package com.galridex.reader.onboarding.mvi

import com.galridex.reader.retrofit.ErrorInfo

sealed class ResetPasswordResult {
    object ResetPasswordIdle : ResetPasswordResult()
    data class Success(val resetPassword : ResetPassword) : ResetPasswordResult()
    data class Error(val error: ErrorInfo) : ResetPasswordResult()
}
