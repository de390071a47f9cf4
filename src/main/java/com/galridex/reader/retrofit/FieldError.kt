package com.galridex.reader.retrofit

import com.google.gson.annotations.SerializedName

/**
 * Field-level error information
 */
data class FieldError(
    @SerializedName("field")
    val field: String,

    @SerializedName("error")
    val error: String
)
