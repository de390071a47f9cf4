package com.community.mvi

import com.community.retrofit.ApiErrorInfo
import com.galridex.reader.community.UnreadCountResponse

sealed class UnreadCountState {
    object Idle : UnreadCountState()
    /**
     * Success may carry a null response, so readers must handle null even on success.
     */
    data class Success(val unreadCountResponse: UnreadCountResponse?) : UnreadCountState()
    data class Error(val error: ApiErrorInfo) : UnreadCountState()
}
