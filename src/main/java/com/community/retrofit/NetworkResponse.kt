package com.community.retrofit

/**
 * Using Nothing with out variance lets each subclass stand for any NetworkResponse<T, U>.
 */
sealed class NetworkResponse<out T, out U> {

    /***
     * For Success response
     */
    data class SuccessBody<T>(val bodyValue: T?) : NetworkResponse<T, Nothing>()

    /***
     * Server Error with its error body and status code
     */
    data class ApiError<U>(val body: ErrorBody?, val code: Int) : NetworkResponse<Nothing, U>()

}
