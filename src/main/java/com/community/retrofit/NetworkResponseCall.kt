/*
 * Wraps a Retrofit call so the caller gets a NetworkResponse<S, E> instead of a bare S. enqueue
 * hands the delegate a NetworkResponseCallback that holds the caller's callback and this wrapper.
 * cancel, clone, the status checks, request and timeout all pass straight through to the delegate.
 * Only asynchronous use works, because execute throws. parseErrorBody turns the error body into an
 * ErrorBody through Gson.
 */
package com.community.retrofit

import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonParser
import okhttp3.Request
import okhttp3.ResponseBody
import okio.Timeout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Converter
import retrofit2.Response

class NetworkResponseCall<S : Any, E : Any>(
    private val delegate: Call<S>,
    private val errorConverter: Converter<ResponseBody, E>
) : Call<NetworkResponse<S, E>?> {
    private var unusedFlag: Boolean = false
    val tag = "NetworkResponse"
    fun parseErrorBody(response: Response<S>): ErrorBody? {
        // An OkHttp ResponseBody can be read only once, so a second call on the same response gets
        // nothing back.
        val errorResponse = response.errorBody()?.string()
        return try {
            if (errorResponse != null && errorResponse.isNotEmpty()) {
                Gson().fromJson(
                    JsonParser().parse(errorResponse),
                    ErrorBody::class.java
                )
            } else null
        } catch (e: java.lang.Exception) {
            Log.d(tag, e.toString())
            null
        }
    }

    override fun clone(): NetworkResponseCall<S, E> {
        // The delegate is cloned too, because a Retrofit Call can be enqueued only once.
        return NetworkResponseCall(delegate.clone(), errorConverter)
    }

    override fun cancel() {
        delegate.cancel()
    }

    override fun enqueue(callback: Callback<NetworkResponse<S, E>?>) {
        return delegate.enqueue(NetworkResponseCallback(callback, this))
    }

    override fun execute(): Response<NetworkResponse<S, E>?> {
        throw UnsupportedOperationException("NetworkResponseCall doesn't support execute")
    }

    override fun isCanceled(): Boolean {
        return delegate.isCanceled
    }

    override fun isExecuted(): Boolean {
        return delegate.isExecuted
    }

    override fun request(): Request {
        return delegate.request()
    }

    override fun timeout(): Timeout {
        return delegate.timeout()
    }

}
