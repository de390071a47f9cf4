/*
 * Holds the password-change reply, whose status and message may each be null.
 */
package com.galridex.reader.feature_setting.model

data class ChangePasswordApiResponse(
    val status: String?,
    val message: String?,
)
