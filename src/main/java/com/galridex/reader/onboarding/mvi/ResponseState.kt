/*
 * Three-way outcome whose Success carries the response as a String; Idle is empty and Error wraps
 * ErrorInfo.
 */
package com.galridex.reader.onboarding.mvi

import com.galridex.reader.retrofit.ErrorInfo

sealed class ResponseState {
    object Idle : ResponseState()
    data class Success(val response: String) : ResponseState()
    data class Error(val error: ErrorInfo) : ResponseState()
}
