/*
 * Models the three results of loading a live session: still loading, a loaded model, or an error
 * that carries ErrorInfo.
 */
package com.galridex.reader.home.livesessions

import com.galridex.reader.models.LiveSessionModel
import com.galridex.reader.retrofit.ErrorInfo

sealed class LiveSessionState {
    object Loading : LiveSessionState()
    data class Success(val liveSessionModel: LiveSessionModel) : LiveSessionState()
    data class Error(val error: ErrorInfo) : LiveSessionState()
}
