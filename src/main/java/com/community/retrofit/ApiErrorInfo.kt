/*
 * Collects the message, code and parsed body of a failed network call.
 */
package com.community.retrofit

class ApiErrorInfo {
    var errorMessage: String? = null
    var errorCode: Int? = null
    var errorBody: ErrorBody? = null

    constructor()

    /**
     * Only an ApiError fills the fields; any other response leaves all three null.
     */
    constructor(error: NetworkResponse<*, *>) {
        if (error is NetworkResponse.ApiError<*>) {
            errorBody = error.body
            errorCode = error.code
            errorMessage = error.body?.message
        }
    }

}
