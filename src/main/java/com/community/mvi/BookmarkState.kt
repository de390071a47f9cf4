/*
 * Bookmark request outcomes for the view: idle before any result, failed with its API error, or
 * the returned response.
 */
package com.community.mvi

import com.community.retrofit.ApiErrorInfo
import com.galridex.reader.community.MessageBookMarkMessageResponse

sealed class BookmarkState {
    object Idle : BookmarkState()
    data class Error(val error: ApiErrorInfo) : BookmarkState()
    data class Success(val messageBookMarkMessageResponse: MessageBookMarkMessageResponse) : BookmarkState()
}
