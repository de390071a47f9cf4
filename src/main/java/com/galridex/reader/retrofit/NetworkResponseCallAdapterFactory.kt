package com.galridex.reader.retrofit

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Lets ApiInterface declare `suspend fun x(): NetworkResponse<T, E>`: Retrofit wraps such calls in
 * a NetworkResponseCall. Any other return type is left to the default adapters.
 */
class NetworkResponseCallAdapterFactory : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (getRawType(returnType) != Call::class.java || returnType !is ParameterizedType) {
            return null
        }
        val callType = getParameterUpperBound(0, returnType)
        if (getRawType(callType) != NetworkResponse::class.java || callType !is ParameterizedType) {
            return null
        }
        val successType = getParameterUpperBound(0, callType)
        val errorType = getParameterUpperBound(1, callType)
        val errorConverter: Converter<ResponseBody, Any> =
            retrofit.nextResponseBodyConverter(null, errorType, annotations)
        return NetworkResponseCallAdapter<Any, Any>(successType, errorConverter)
    }
}
