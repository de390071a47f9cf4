package com.community.retrofit

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.IOException

/**
 * Turns the delegate call's outcome into a NetworkResponse: a 2xx becomes SuccessBody, any other
 * status or a failure becomes ApiError with the parsed error body (code -1 for a network failure).
 */
class NetworkResponseCallback<S : Any, E : Any>(
    private val callback: Callback<NetworkResponse<S, E>?>,
    private val networkResponseCall: NetworkResponseCall<S, E>
) : Callback<S> {

    override fun onResponse(call: Call<S>, response: Response<S>) {
        if (response.isSuccessful) {
            callback.onResponse(networkResponseCall, Response.success(NetworkResponse.SuccessBody(response.body())))
        } else {
            val errorBody = networkResponseCall.parseErrorBody(response)
            callback.onResponse(networkResponseCall, Response.success(NetworkResponse.ApiError(errorBody, response.code())))
        }
    }

    override fun onFailure(call: Call<S>, t: Throwable) {
        val message = if (t is IOException) "Network error: ${t.message}" else t.message
        callback.onResponse(networkResponseCall, Response.success(NetworkResponse.ApiError(ErrorBody(message = message), -1)))
    }
}
