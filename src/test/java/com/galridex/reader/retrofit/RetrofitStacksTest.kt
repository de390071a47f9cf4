package com.galridex.reader.retrofit

import com.galridex.reader.core.di.NetworkModule
import com.galridex.reader.utility.LoggedInSession
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Response
import retrofit2.Retrofit
import java.time.Duration
import java.util.concurrent.atomic.AtomicInteger

/**
 * The app's two Retrofit stacks (AppRetrofitHolder for ReaderApiClient, NetworkModule for the Hilt screens) sign a
 * request to the stand-in backend alike (J-G1-37, J-G1-39); a callback with retries tries a failed call three more
 * times, a second apart, before it reports the error (J-G1-38).
 */
@RunWith(RobolectricTestRunner::class)
class RetrofitStacksTest {

    @get:Rule
    val fixture = LoggedInSession()

    /** The request as it left [retrofit]'s client for the backend's users/me, after the client's own interceptors. */
    private fun sent(retrofit: Retrofit): Request {
        var seen: Request? = null
        val client = (retrofit.callFactory() as OkHttpClient).newBuilder()
            .addNetworkInterceptor { chain -> chain.request().also { seen = it }.let(chain::proceed) }.build()
        client.newCall(Request.Builder().url(retrofit.baseUrl().resolve("users/me")!!).build()).execute()
            .use { assertEquals(200, it.code) }
        return seen!!
    }

    @Test
    fun bothStacksAddTheSameSessionParametersAndHeader() {
        val holder = sent(AppRetrofitHolder.baseRetrofit)
        val hilt = sent(NetworkModule.provideRetrofit(NetworkModule.provideOkHttpClient()))
        assertEquals(hilt.url.queryParameterNames, holder.url.queryParameterNames)
        hilt.url.queryParameterNames.forEach { assertEquals(it, hilt.url.queryParameter(it), holder.url.queryParameter(it)) }
        assertEquals(hilt.header("Authorization"), holder.header("Authorization"))
        assertEquals(fixture.app.authToken, holder.url.queryParameter("authToken"))
    }

    @Test
    fun aFailedCallIsRetriedThreeTimesThenReported() {
        val closedPort = java.net.ServerSocket(0).use { it.localPort }
        val base = AppRetrofitHolder.createRetrofit("https://127.0.0.1:$closedPort/readerapi/")
        val attempts = AtomicInteger()
        val retrofit = base.newBuilder().client((base.callFactory() as OkHttpClient).newBuilder()
            .addInterceptor { attempts.incrementAndGet(); it.proceed(it.request()) }.build()).build()
        var error: ErrorInfo? = null
        retrofit.create(ApiInterface::class.java).getUserData().enqueue(object : BaseRetrofitCallback<String>(retryEnabled = true) {
            override fun onSuccess(response: Response<String>?) = Unit
            override fun onError(errorInfo: ErrorInfo?) { error = errorInfo }
        })
        fixture.waitFor("the error", Duration.ofMillis(200)) { error != null }
        assertEquals(4, attempts.get())
    }
}
