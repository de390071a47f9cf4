/*
 * States of a continue-watching load held in MainViewState: loading, failed with error info, or
 * succeeded with the response.
 */
package com.galridex.reader.home.mvi

import com.galridex.reader.models.ContinueWatchingResponse
import com.galridex.reader.retrofit.ErrorInfo

sealed class ContinueWatchingResult {
    object ContinueWatchingLoading : ContinueWatchingResult()

    data class Error(val error: ErrorInfo) : ContinueWatchingResult()

    data class Success(val continueWatchingResponse: ContinueWatchingResponse) :
        ContinueWatchingResult()
}
