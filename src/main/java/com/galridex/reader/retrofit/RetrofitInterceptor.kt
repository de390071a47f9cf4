package com.galridex.reader.retrofit

import com.galridex.applicationlevel.ApplicationLevel
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the session to every request of AppRetrofitHolder's clients: orgId, userId and authToken as
 * query parameters, and the micro-service token as the Authorization header when there is one.
 */
class RetrofitInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val app = ApplicationLevel.getInstance()
        val url = request.url.newBuilder()
            .addQueryParameter("orgId", app.getOrgId())
            .addQueryParameter("userId", app.userId)
            .addQueryParameter("authToken", app.getAuthToken())
            .addQueryParameter("mobile", "mobile")
            .addQueryParameter("os", "android")
            .addQueryParameter("platform", "android")
            .addQueryParameter("version", app.getVersion())
            .build()
        val builder = request.newBuilder().url(url)
        val token = app.getMicroToken()
        if (token.isNotEmpty()) {
            builder.addHeader("Authorization", token)
        }
        return chain.proceed(builder.build())
    }
}
