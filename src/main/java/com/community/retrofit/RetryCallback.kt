/*
 * Base Retrofit callback that sorts each result into deliverSuccess or deliverError, which
 * subclasses implement. When shouldRetry is set, a network failure is retried by enqueueing a
 * clone of the call. retryCount is kept on this instance and shared across those clones, because
 * every clone is enqueued with this same callback. A non-2xx response is never retried.
 */
package com.community.retrofit

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.util.Log
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.IOException

abstract class RetryCallback<T>(val activity: Activity? = null, val shouldRetry: Boolean = false) :
    Callback<T> {
    abstract fun deliverSuccess(response: Response<T>?)

    private fun onErrorResponse(code: Int, response: Response<T>) {
    }

    private fun handleSuccess(response: Response<T>) {
        deliverSuccess(response)
    }

    abstract fun deliverError(error: ApiErrorInfo?)

    private var retryCount = 0

    override fun onFailure(call: Call<T>, t: Throwable) {
        Log.d(TAG, "onFailure: " + t.message)
        // The post-increment compares the old value. retryCount goes 0, 1 and 2 on the first three
        // failures, which all retry, and on the fourth failure 3 < 3 fails. That allows at most
        // four attempts in total, and a cancelled call is never retried.
        if (shouldRetry && !call.isCanceled && retryCount++ < MAX_RETRIES) {
            Log.v(TAG, "Retrying... ($retryCount out of 3)")
            // onFailure runs on OkHttp's thread, which has no Looper: the retry is posted to the
            // main thread and starts after 1000 ms.
            Handler(Looper.getMainLooper()).postDelayed({ retryCall(this, call) }, 1000.toLong())
        } else {
            // A network failure has no HTTP status, so only the throwable's message is filled in
            // and errorCode keeps its default.
            val errorInfo = ApiErrorInfo()
            errorInfo.errorMessage = t.message
            deliverError(errorInfo)
        }
    }

    private fun enqueueClone(call: Call<T>) {
        // The original call has already run and cannot be enqueued again, so a fresh clone is sent
        // with this same callback.
        call.clone().enqueue(this)
    }

    @Throws(IOException::class)
    fun readErrorBody(response: Response<T>): String? {
        val errorBody = response.errorBody()
        return errorBody?.string()
    }

    override fun onResponse(call: Call<T>, response: Response<T>) {
        try {
            // isSuccessful means a status code from 200 to 299.
            if (response.isSuccessful) {
                handleSuccess(response)
            } else {
                val errorInfo = ApiErrorInfo()
                errorInfo.errorCode = response.code()
                // Reading the error body can throw IOException, which the catch below turns into
                // an error with the status code and the exception's message.
                errorInfo.errorMessage = readErrorBody(response)
                onErrorResponse(response.code(), response)
                deliverError(errorInfo)
            }
        } catch (e: IOException) {
            Log.e(TAG, "onResponse: could not read error body", e)
            val errorInfo = ApiErrorInfo()
            errorInfo.errorCode = response.code()
            errorInfo.errorMessage = e.message
            deliverError(errorInfo)
        }
    }

    companion object {
        private val TAG = RetryCallback::class.java.name
        private const val MAX_RETRIES = 3
        private fun <T> retryCall(retryCallback: RetryCallback<T>, call: Call<T>) {
            retryCallback.enqueueClone(call)
        }
    }
}
