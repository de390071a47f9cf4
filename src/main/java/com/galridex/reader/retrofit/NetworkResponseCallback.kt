package com.galridex.reader.retrofit

import java.io.IOException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Turns the delegate call's outcome into a NetworkResponse: a 2xx reply is Success with its body,
 * any other reply is ApiError with the parsed error body and status, and a failed connection is
 * ApiError with code -1 and the exception's message.
 */
internal class NetworkResponseCallback<S : Any, E : Any>(
    private val callback: Callback<NetworkResponse<S, E>>,
    private val call: NetworkResponseCall<S, E>
) : Callback<S> {

    override fun onResponse(c: Call<S>, response: Response<S>) {
        val result: NetworkResponse<S, E> = if (response.isSuccessful) {
            NetworkResponse.Success(response.body())
        } else {
            NetworkResponse.ApiError(call.parseErrorBody(response), response.code())
        }
        callback.onResponse(call, Response.success(result))
    }

    override fun onFailure(c: Call<S>, t: Throwable) {
        val message = if (t is IOException) "Network error: ${t.message}" else t.message
        callback.onResponse(call, Response.success(NetworkResponse.ApiError(ErrorBody(message = message, errorCode = -1), -1)))
    }
}
