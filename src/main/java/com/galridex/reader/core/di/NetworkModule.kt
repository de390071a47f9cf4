package com.galridex.reader.core.di

import com.facebook.stetho.okhttp3.StethoInterceptor
import com.google.gson.GsonBuilder
import com.galridex.applicationlevel.ApplicationLevel
import com.galridex.reader.retrofit.NetworkResponseCallAdapterFactory
import com.galridex.reader.utility.ApiUrlProvider
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.util.concurrent.TimeUnit
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {

    /**
     * Deferred so ApplicationLevel.getInstance() runs only on first access, normally the first
     * intercepted request.
     */
    private val applicationLevelLazy = lazy { createApplicationLevel() }
    private val applicationLevel: ApplicationLevel
        get() = applicationLevelLazy.value

    /**
     * Common Retrofit builder to reduce duplication.
     *
     * @param baseUrl API base URL
     * @param client OkHttpClient to use
     * @return Configured Retrofit instance
     */
    private fun createRetrofit(baseUrl: String, client: OkHttpClient): Retrofit {
        // serializeNulls writes null properties as JSON null instead of omitting them from request
        // bodies.
        val gson = GsonBuilder().serializeNulls().create()
        // Retrofit uses the first converter that accepts a type, so Scalars handles String and
        // primitive bodies before Gson.
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(NetworkResponseCallAdapterFactory())
            .client(client)
            .build()
    }


    /**
     * Returns the application-level singleton.
     *
     * Invoked once by the lazy [applicationLevel] property.
     *
     * @return An instance of [ApplicationLevel].
     */
    private fun createApplicationLevel(): ApplicationLevel {
        return ApplicationLevel.getInstance()
    }


    /**
     * The three Retrofit instances share one OkHttpClient and differ only in base URL; the
     * qualifier picks which one is injected.
     */
    @Provides
    @Singleton
    @RetrofitQualifier
    fun provideRetrofit(client: OkHttpClient): Retrofit =
        createRetrofit(ApiUrlProvider.getServiceUrl("BASE_URL"), client)


    @Provides
    @Singleton
    @DcMessage
    fun provideMicroContentRetrofit(client: OkHttpClient): Retrofit =
        createRetrofit(ApiUrlProvider.getServiceUrl("MICRO_CONTENT_URL"), client)

    @Provides
    @Singleton
    @DcMessageChunk
    fun provideMicroRetrofit(client: OkHttpClient): Retrofit =
        createRetrofit(ApiUrlProvider.getServiceUrl("MICRO_URL"), client)

    /**
     * Creates and configures the OkHttpClient used for networking.
     *
     * - Uses Stetho interceptor for network inspection (Chrome DevTools)
     * - Configures timeouts for connect, read, and write operations
     * - Adds session query parameters and the Authorization header via [AuthInterceptorCms]
     */
    private fun createOkHttpClient(): OkHttpClient {
        // Level NONE makes this interceptor log nothing.
        val logging = HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.NONE
        }
        // Application interceptors run in the order added: logging, then auth. The Stetho network
        // interceptor sees the final request with the added parameters and header.
        return OkHttpClient.Builder()
            .addInterceptor(logging)
            .addNetworkInterceptor(StethoInterceptor())
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(AuthInterceptorCms())
            .build()
    }

    /**
     * Provides a singleton instance of OkHttpClient.
     *
     * Delegates the configuration logic to [createOkHttpClient].
     */
    @Provides
    @Singleton
    fun provideOkHttpClient(): OkHttpClient = createOkHttpClient()


    /**
     * Adds session query parameters and, when present, the Authorization header to every request.
     */
    class AuthInterceptorCms : Interceptor {

        override fun intercept(chain: Interceptor.Chain): Response {
            // Session values are read on every request, so a changed token or user applies to the
            // next call without rebuilding the client.
            val request = chain.request()

            // Default query params
            val urlBuilder = request.url.newBuilder()
                .addQueryParameter("orgId", applicationLevel.getOrgId())
                .addQueryParameter("userId", applicationLevel.userId)
                .addQueryParameter("authToken", applicationLevel.getAuthToken())
                .addQueryParameter("mobile", "mobile")
                .addQueryParameter("os", "android")
                .addQueryParameter("platform", "android")
                .addQueryParameter("version", applicationLevel.getVersion())

            // Build final URL
            val newUrl = urlBuilder.build()
            // addQueryParameter appends, so a parameter already in the URL ends up twice rather
            // than replaced.
            val newRequestBuilder = request.newBuilder().url(newUrl)

            // Add the micro token as Authorization header if available
            val token = applicationLevel.getMicroToken()
            // The Authorization header is only added when the token is non-null and non-empty.
            if (!token.isNullOrEmpty()) {
                // addHeader appends rather than replaces any Authorization header already on the
                // request.
                newRequestBuilder.addHeader(
                    "Authorization",
                    applicationLevel.getMicroToken()
                )
            }

            return chain.proceed(newRequestBuilder.build())
        }
    }
}
