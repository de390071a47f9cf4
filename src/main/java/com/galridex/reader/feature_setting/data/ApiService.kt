package com.galridex.reader.feature_setting.data

import com.galridex.reader.feature_setting.model.ChangePasswordApiResponse
import com.galridex.reader.retrofit.ErrorInfo
import com.galridex.reader.retrofit.NetworkResponse
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Path

interface ApiService {
    /**
     * Options go out as form fields of the body, not the URL; userId fills the path segment.
     */
    @FormUrlEncoded
    @POST("users/{userId}/changePassword")
    suspend fun changePassword(
        @Path("userId") userId: String? = null,
        @FieldMap options: Map<String, String>,
    ): NetworkResponse<ChangePasswordApiResponse, ErrorInfo>

    /**
     * Files the user's request to delete their account; the backend deletes it after its grace
     * period.
     */
    @POST("users/{userId}/deletionRequest")
    suspend fun requestAccountDeletion(
        @Path("userId") userId: String?
    ): NetworkResponse<Any, ErrorInfo>
}
