/*
 * Holds error fields that Gson maps from a failed response's JSON; each is nullable and defaults
 * to null.
 */
package com.galridex.reader.retrofit

import com.google.gson.annotations.SerializedName

data class ErrorBody(
    @SerializedName("status")
    val status: String? = null,

    @SerializedName("message")
    val message: String? = null,

    @SerializedName("errorCode")
    val errorCode: Int? = null,
    @SerializedName("type")
    val type: String? = null,

    )
