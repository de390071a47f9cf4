/*
 * Tracks an action with no payload: Idle before it, Done on success, Error with ErrorInfo.
 */
package com.galridex.reader.onboarding.mvi

import com.galridex.reader.retrofit.ErrorInfo

sealed class IdleState {
    object Idle : IdleState()
    object Done : IdleState()
    data class Error(val error: ErrorInfo) : IdleState()
}
