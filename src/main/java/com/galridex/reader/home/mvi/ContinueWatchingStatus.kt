/*
 * Groups loading, error and success types whose supertype is ContinueWatchingResult, so their
 * instances are ContinueWatchingResult values, not ContinueWatchingStatus ones.
 */
package com.galridex.reader.home.mvi

import com.galridex.reader.models.ContinueWatchingResponse
import com.galridex.reader.retrofit.ErrorInfo

sealed class ContinueWatchingStatus {
    object ContinueWatchingStatusLoading : ContinueWatchingResult()

    data class Error(val error: ErrorInfo) : ContinueWatchingResult()

    data class Success(val continueWatchingResponse: ContinueWatchingResponse) :
        ContinueWatchingResult()
}
