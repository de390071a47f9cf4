package com.galridex.reader.retrofit

/**
 * A sealed class to represent network responses
 */
sealed class NetworkResponse<out T : Any, out U : Any> {
    /**
     * Success response with body
     * @param body the successful data of type [T]
     */
    data class Success<T : Any>(val body: T?) : NetworkResponse<T, Nothing>()

    /**
     * Failure response with body
     * @param body the parsed error body
     * @param code the HTTP status code
     */
    data class ApiError<U : Any>(val body: ErrorBody?, val code: Int) : NetworkResponse<Nothing, U>()

}
