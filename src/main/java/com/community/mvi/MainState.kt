/*
 * Idle, failed with an API error, or succeeded with a main response; a separate type from the feed
 * state.
 */
package com.community.mvi

import com.community.retrofit.ApiErrorInfo
import com.galridex.reader.community.MessageMainResponse

sealed class MainState {
    object Idle : MainState()
    data class Error(val error: ApiErrorInfo) : MainState()
    data class Success(val messageMainResponse: MessageMainResponse) : MainState()
}
