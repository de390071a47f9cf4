/*
 * Represents an entities request outcome: the loaded response, an API error, or an idle state
 * carrying no data.
 */
package com.community.mvi

import com.community.retrofit.ApiErrorInfo
import com.galridex.reader.community.EntitiesResponse

sealed class EntitiesResult {
    data class Success(val entitiesResponse: EntitiesResponse) : EntitiesResult()
    data class Error(val error: ApiErrorInfo) : EntitiesResult()
    object Idle : EntitiesResult()
}
