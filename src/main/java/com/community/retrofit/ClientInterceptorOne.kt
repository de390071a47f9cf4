package com.community.retrofit

import com.community.utils.Community
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the community session headers (bearer token, api key, device id) to every request of the
 * community REST client.
 */
class ClientInterceptorOne : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        Community.token?.let { builder.header("Authorization", "Bearer $it") }
        Community.apiKey?.let { builder.header("x-api-key", it) }
        Community.deviceId?.let { builder.header("x-device-id", it) }
        builder.header("Accept", "application/json")
        return chain.proceed(builder.build())
    }
}
