/*
 * Main feed load outcomes: idle before a result, an API error on failure, or the fetched main
 * response.
 */
package com.community.mvi

import com.community.retrofit.ApiErrorInfo
import com.galridex.reader.community.MessageMainResponse

sealed class MainFeedState {
    object Idle : MainFeedState()
    data class Error(val error: ApiErrorInfo) : MainFeedState()
    data class Success(val messageMainResponse: MessageMainResponse) : MainFeedState()
}
