/*
 * Wraps a Retrofit Call so that callers receive a NetworkResponse instead of a raw response.
 * Enqueue hands the delegate's result to a NetworkResponseCallback along with this call, and
 * parseErrorBody turns a failed response's body into an ErrorBody. State, cancellation, request
 * and timeout come from the delegate, and execute throws, so only enqueue can run it.
 */
package com.galridex.reader.retrofit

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

/**
 * Call implementation that wraps another Call and converts responses to NetworkResponse
 */
internal class NetworkResponseCall<S : Any, E : Any>(
    private val delegate: Call<S>,
    private val errorConverter: Converter<ResponseBody, E>
) : Call<NetworkResponse<S, E>> {

    val TAG = "NetworkResponse"

    override fun clone(): NetworkResponseCall<S, E> {
        // The delegate is cloned too, since a Retrofit Call can run only once.
        return NetworkResponseCall(delegate.clone(), errorConverter)
    }

    fun parseErrorBody(response: Response<S>): ErrorBody? {
        // string() consumes the error body, so the same response can't be parsed twice.
        val errorBody = response.errorBody()?.string()

        if (errorBody.isNullOrEmpty()) {
            return ErrorBody(message = "Unknown error", errorCode = response.code())
        }

        return try {
            val gson = Gson()

            // Try to parse as the nested format first
            val jsonElement = JsonParser.parseString(errorBody)

            // If it has an "error" property, extract from there
            val targetElement = if (jsonElement.isJsonObject && jsonElement.asJsonObject.has("error")) {
                // For {"error": {"message": "x"}} the inner object is mapped, while a flat object
                // is mapped as it stands.
                jsonElement.asJsonObject.getAsJsonObject("error")
            } else {
                jsonElement
            }

            // Map the JSON structure to the ErrorBody class
            gson.fromJson(targetElement, ErrorBody::class.java)

        } catch (e: Exception) {
            // Malformed JSON, or an "error" value that isn't an object, lands here, and the raw
            // text becomes the message.
            Log.d(TAG, "Error parsing error body: ${e.message}")
            // Fallback to basic error info
            ErrorBody(message = errorBody, errorCode = response.code())
        }
    }

    override fun enqueue(callback: Callback<NetworkResponse<S, E>>) {
        delegate.enqueue(NetworkResponseCallback(callback, this))
    }

    override fun isExecuted(): Boolean = delegate.isExecuted

    override fun execute(): Response<NetworkResponse<S, E>> =
        throw UnsupportedOperationException("NetworkResponseCall doesn't support execute")

    override fun isCanceled(): Boolean = delegate.isCanceled

    override fun cancel() {
        delegate.cancel()
    }

    override fun request(): Request = delegate.request()

    override fun timeout(): Timeout = delegate.timeout()
}
