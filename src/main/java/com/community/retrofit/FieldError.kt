/*
 * Pairs a field name with its error text, read from JSON via Gson.
 */
package com.community.retrofit

import com.google.gson.annotations.SerializedName

data class FieldError(
    @SerializedName("field") val field: String,
    @SerializedName("error") val error: String
)
