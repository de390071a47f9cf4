/*
 * Models the three outcomes a screen can render: loaded recent files, an API error, or nothing.
 */
package com.community.mvi

import com.community.retrofit.ApiErrorInfo
import com.galridex.reader.community.RecentFilesMainResponse

sealed class UiState {
    data class Success(val recentFilesMainResponse: RecentFilesMainResponse) : UiState()
    data class Error(val error: ApiErrorInfo) : UiState()
    object Empty: UiState()
}
