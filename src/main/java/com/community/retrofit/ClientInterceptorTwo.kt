package com.community.retrofit

import com.community.utils.Community
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Headers for the client built from a stored URL (block/unblock): the bearer token and the
 * device id.
 */
class ClientInterceptorTwo : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        Community.token?.let { builder.header("Authorization", "Bearer $it") }
        Community.deviceId?.let { builder.header("x-device-id", it) }
        return chain.proceed(builder.build())
    }
}
