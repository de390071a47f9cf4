/*
 * Request parameters for looking up one live session's metadata by id.
 */
package com.galridex.reader.home.livesessions

sealed class LiveSessionMetaRequest {
    data class GetLiveSessionMetaById(val isLoggedIn: Boolean? = false, val liveSessionId: String? = null) :
        LiveSessionMetaRequest()
}
