/*
 * Gson maps a server error JSON object onto these nullable fields.
 */
package com.community.retrofit

import com.google.gson.annotations.SerializedName

class ErrorBody(
    @SerializedName("status") val status: String? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("error") val error: String? = null,
    @SerializedName("errorCode") val errorCode: Int? = null
)
