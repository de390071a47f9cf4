/*
 * Builds Retrofit instances for the community API, each with a new OkHttpClient using 30-second
 * connect, read and write timeouts. Every instance also gets a Gson that writes nulls, scalar and
 * Gson converters, and MyCallAdapterFactory. createRetrofit targets Community.baseUrl, or the
 * default in baseUrl when that is null, and adds ClientInterceptorOne. createRetrofitForUrl takes
 * an explicit URL and adds ClientInterceptorTwo instead, and both deliver callbacks on
 * AppRetrofitHolder.mainThreadExecutor.
 */
package com.community.retrofit

import com.community.utils.Community
import com.galridex.reader.retrofit.AppRetrofitHolder
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.util.concurrent.TimeUnit

class RetrofitClient {

    companion object {

        /**
         * Fallback read only when Community.baseUrl is null; if both are null, createRetrofit
         * throws at the !!.
         */
        var baseUrl: String? = "https://community-backend.example/api/"

        fun createRetrofitFromStoredUrl(): Retrofit? {
            // Returns null instead of throwing when no stored URL exists, so callers must chain
            // with ?..
            return if (Community.baseUrl != null) createRetrofitForUrl(Community.baseUrl!!) else null
        }

        fun createRetrofit(withLogging: Boolean = true): Retrofit {
            val builder = OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)

            if (withLogging) {
                val loggingInterceptor = HttpLoggingInterceptor()
                loggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
                builder.addInterceptor(loggingInterceptor)
            }

            // Stetho is added as a network interceptor, so it sees the request as sent on the
            // wire, after application interceptors such as ClientInterceptorOne have run.
            builder.addNetworkInterceptor(StethoInterceptor())
                .addInterceptor(ClientInterceptorOne())

            val gson = GsonBuilder()
                .serializeNulls()
                .create()

            val retrofit = Retrofit.Builder()
                .baseUrl(Community.baseUrl ?: baseUrl!!)
                .addCallAdapterFactory(MyCallAdapterFactory())
                .callbackExecutor(AppRetrofitHolder.mainThreadExecutor)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(builder.build())
                .build()

            return retrofit
        }

        fun createRetrofitForUrl(baseUrl: String): Retrofit {
            val builder = OkHttpClient.Builder()
                .addNetworkInterceptor(StethoInterceptor())

            val loggingInterceptor = HttpLoggingInterceptor()
            loggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
            builder.addInterceptor(loggingInterceptor)

            builder.connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)

            // Applied for every instance built here, whatever URL is passed.
            builder.addInterceptor(ClientInterceptorTwo())

            val gson = GsonBuilder()
                .serializeNulls()
                .create()

            val retrofit = Retrofit.Builder()
                .baseUrl(baseUrl)
                .addCallAdapterFactory(MyCallAdapterFactory())
                .callbackExecutor(AppRetrofitHolder.mainThreadExecutor)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(builder.build())
                .build()

            return retrofit
        }
    }
}
