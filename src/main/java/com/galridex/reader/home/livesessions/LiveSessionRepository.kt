/*
 * Fetches a live session's metadata, choosing the logged-in or anonymous endpoint from the
 * request's flag and returning that call's typed network response.
 */
package com.galridex.reader.home.livesessions

import com.galridex.reader.models.LiveSessionModel
import com.galridex.reader.retrofit.ApiInterface
import com.galridex.reader.retrofit.AppRetrofitHolder
import com.galridex.reader.retrofit.ErrorInfo
import com.galridex.reader.retrofit.NetworkResponse

object LiveSessionRepository {
    suspend fun fetchLiveSessionMeta(params: LiveSessionMetaRequest.GetLiveSessionMetaById): NetworkResponse<LiveSessionModel, ErrorInfo> {
        val apiInterface =
            AppRetrofitHolder.baseRetrofit.create(ApiInterface::class.java)
        // Only an explicit true picks the logged-in call; false and null both use the anonymous
        // one.
        return if (params.isLoggedIn == true) {
            apiInterface.getLiveSessionMetaByIdForLoggedInUser(params.liveSessionId)
        } else {
            apiInterface.getLiveSessionMetaByid(params.liveSessionId)
        }
    }
}
