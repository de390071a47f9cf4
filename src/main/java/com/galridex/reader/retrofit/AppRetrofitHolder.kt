package com.galridex.reader.retrofit

import com.facebook.stetho.okhttp3.StethoInterceptor
import com.google.gson.GsonBuilder
import com.galridex.applicationlevel.ApplicationLevel
import com.galridex.reader.utility.ApiUrlProvider
import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * Retrofit initialization class
 */
class AppRetrofitHolder {
    val applicationLevel by lazy {
        ApplicationLevel.getInstance()
    }

    /**
     * Factory for creating Retrofit instances
     */
    companion object RetrofitFactory {
        /**
         * Get a Retrofit instance with base URL
         */
        val baseRetrofit: Retrofit
            get() = createRetrofit(ApiUrlProvider.getServiceUrl("BASE_URL"))

        /**
         * Get a Retrofit instance with micro service URL
         */
        val microRetrofit: Retrofit
            get() = createRetrofit(ApiUrlProvider.getServiceUrl("MICRO_URL"))

        /**
         * Get a Retrofit instance with micro content service URL
         */
        val microContentRetrofit: Retrofit
            get() = createRetrofit(ApiUrlProvider.getServiceUrl("MICRO_CONTENT_URL"))


        /**
         * Runs call callbacks on the main thread, as Retrofit does on Android by default (the callbacks touch views).
         */
        val mainThreadExecutor = Executor { command -> Handler(Looper.getMainLooper()).post(command) }

        /**
         * Creates a Retrofit instance with the provided base URL
         */
        fun createRetrofit(baseUrl: String): Retrofit {
            // Each call builds a new client and Retrofit, so every getter access creates a fresh
            // instance.
            val logging = OkHttpClient.Builder()
            val loggingInterceptor = HttpLoggingInterceptor()

            // Set the desired logging level
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE)
            // The logging interceptor is set to NONE and logs nothing; Stetho observes traffic as
            // a network interceptor.
            logging.addInterceptor(loggingInterceptor)
                .addNetworkInterceptor(StethoInterceptor())
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
            // Application interceptors run in the order added, so this runs after logging.
            logging.addInterceptor(
                RetrofitInterceptor()
            )

            // serializeNulls writes null fields as JSON null instead of omitting them.
            val gson = GsonBuilder()
                .serializeNulls()
                .create()

            // Scalars is registered first, so String and primitive bodies bypass Gson; Gson
            // handles the rest.
            return Retrofit.Builder().baseUrl(baseUrl)
                .addCallAdapterFactory(NetworkResponseCallAdapterFactory())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(logging.build())
                .callbackExecutor(mainThreadExecutor)
                .build()
        }
    }
}
