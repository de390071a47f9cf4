/*
 * Pin request outcomes: idle, failed with an API error, or the pin response.
 */
package com.community.mvi

import com.community.retrofit.ApiErrorInfo
import com.galridex.reader.community.MessagePinResponse

sealed class PinState {
    object Idle : PinState()
    data class Error(val error: ApiErrorInfo) : PinState()
    data class Success(val messagePinResponse: MessagePinResponse) : PinState()
}
