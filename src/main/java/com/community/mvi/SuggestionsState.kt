/*
 * Suggestion outcomes: idle, an API error, or success whose suggestions payload may itself be
 * null.
 */
package com.community.mvi

import com.community.retrofit.ApiErrorInfo
import com.galridex.reader.community.MessageSuggestions

sealed class SuggestionsState {
    object Idle : SuggestionsState()
    data class Error(val error: ApiErrorInfo) : SuggestionsState()
    data class Success(val messageSuggestions: MessageSuggestions?) : SuggestionsState()
}
